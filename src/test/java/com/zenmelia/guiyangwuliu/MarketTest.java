/*
 * Drives the driver's goods market through the app screens, on server data seeded by direct calls.
 * A shipper publishes goods with chosen fields and bidding times and other drivers bid; then a
 * driver logs in and the test checks the list tabs, paging, search filters, the bid form and the
 * driver's own bids. Each test puts its shipper in the shipper field, so detail() reads a goods
 * back through that account. advanceClock moves the server clock on to end bidding. rows() reads
 * the loaded list rows, while shown() reads only what the screen shows.
 */
package com.zenmelia.guiyangwuliu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.bid.MyBidActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.GoodsSupplyCenter;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.GoodsSupplyDetatilsActivity;
import com.zenmelia.guiyangwuliu.ui.wheelview.WheelView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's goods market, its search, the bid, and the driver's bids. */
public class MarketTest extends AppTest {

    /**
     * Milliseconds in a minute, used with at() and advanceClock; 24 * 60 * MINUTE is one day.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * Each test sets this before detail() is called, since detail() reads goods through this
     * account.
     */
    private UserObj shipper;

    // ---------------------------------------------------------------- market

    @Test
    public void marketTabsFilterByStatusAndPage() {
        shipper = register("13700000001", 2);
        // Its bidding time is 20 minutes back and it gets a bid just below; after the 15-minute
        // clock move it is the only goods tab 3 lists, shown as completed.
        String closing = publish(shipper, "weight", "100", "biddingTime", at(-20 * MINUTE));
        bid(register("13700000009", 3), closing, "0.3");
        for (int i = 1; i <= 11; i++) {
            publish(shipper, "weight", String.valueOf(i));
        }
        publish(shipper, "weight", "200", "biddingTime", at(24 * 60 * MINUTE));
        // Two hours back and never bid on, this is the only row of tab 4, shown as closed.
        publish(shipper, "weight", "300", "biddingTime", at(-120 * MINUTE));
        // The driver opens the market only after this move, so every tab is judged 15 minutes
        // later.
        StandInServer.advanceClock(15 * MINUTE);
        register("13700000002", 3);
        openMarket("13700000002");

        // The opening tab gives 10 rows a page. After one pull its 11th row is weight 1, the first
        // of the loop's goods, and a second pull adds nothing, so this tab holds 11 of the 14
        // goods.
        assertEquals(10, rows().size());
        pullUp();
        assertEquals("1", rows().get(10).getWeight());
        pullUp();
        assertEquals(11, rows().size());
        // Tab 1 holds all 14 goods: 10 on the first page and 4 more after one pull.
        host.tap("rl_topbar1");
        assertEquals(10, rows().size());
        pullUp();
        assertEquals(14, rows().size());
        host.tap("rl_topbar3");
        assertEquals(Arrays.asList("100"), weights());
        assertEquals("已完成", host.text("tv_goods_center_bid_state"));
        host.tap("rl_topbar4");
        assertEquals(Arrays.asList("300"), weights());
        assertEquals("已关闭", host.text("tv_goods_center_bid_state"));
    }

    // ---------------------------------------------------------------- search

    @Test
    public void eachSearchFilterNarrowsTheMarket() {
        shipper = register("13700000011", 2);
        publish(shipper, "weight", "1");
        // Weight 2 differs from the default only in its start district, so it alone drops out of
        // the start-address search below.
        publish(shipper, "weight", "2", "fromDistrictId", "520103");
        // Weight 3 is the only goods given these receive ids, so the end-address search keeps it
        // alone.
        publish(shipper, "weight", "3", "receiveProvinceId", "530000", "receiveCityId", "530100",
                "receiveDistrictId", "530102");
        publish(shipper, "weight", "4", "name", "煤炭");
        publish(shipper, "weight", "5", "carType", "冷藏车");
        publish(shipper, "weight", "6", "carLength", "17.5米");
        register("13700000012", 3);
        openMarket("13700000012");
        assertEquals(6, rows().size());

        // Start: province, city, district; back steps up one level at a time.
        host.tap("ll_search").tap("ll_startAddress").tap("ll_area", 0);
        assertEquals("选择城市", host.text("tv_title"));
        host.back();
        assertEquals("选择省份", host.text("tv_title"));
        host.tap("ll_area", 0).tap("ll_area", 1);
        assertEquals("选择县区", host.text("tv_title"));
        host.back();
        assertEquals("选择城市", host.text("tv_title"));
        host.tap("ll_area", 1).tap("ll_area", 1);
        assertEquals("贵州省贵阳市南明区", host.text("tv_startAddress"));
        host.tap("tv_search");
        // Weight 2 is gone, and the other rows come newest first, the reverse of their publish
        // order.
        assertEquals(Arrays.asList("6", "5", "4", "3", "1"), weights());

        // End: row 0 of the district list is the whole city.
        host.tap("ll_search").tap("ll_endAddress").tap("ll_area", 2).tap("ll_area", 1).tap("ll_area", 0);
        assertEquals("云南省昆明市", host.text("tv_endAddress"));
        host.tap("tv_search");
        assertEquals(Arrays.asList("3"), weights());

        // Goods: chips in MyViewGroup, "确定" with none chosen is refused.
        host.tap("ll_search").tap("ll_goodsname").tap("tv_right");
        assertEquals("你还没选择货品", host.toast());
        // Chips 1 and 3 give their names in tap order, joined by a comma.
        host.tap("tv_goodsName", 1).tap("tv_goodsName", 3).tap("tv_right");
        assertEquals("煤炭,粮食", host.text("tv_goodsname"));
        host.tap("tv_search");
        // Only weight 4, the goods named 煤炭, matches.
        assertEquals(Arrays.asList("4"), weights());

        // Car type and car length through their "其他" wheel.
        host.tap("ll_search").tap("ll_search_cartype");
        // Row 4 is the car-type list's 其他 row, and wheel item 3 gives 冷藏车, the type weight 5 was
        // published with.
        pickOther("tv_item_cartype", 4, 3);
        assertEquals("冷藏车", host.text("tv_search_cartype"));
        host.tap("tv_search");
        assertEquals(Arrays.asList("5"), weights());

        host.tap("ll_search").tap("ll_search_carlength");
        // Row 5 is the length list's 其他 row, and wheel item 4 gives 17.5米, weight 6's length.
        pickOther("tv_item_carlength", 5, 4);
        assertEquals("17.5米", host.text("tv_search_carlength"));
        host.tap("tv_search");
        assertEquals(Arrays.asList("6"), weights());

        // Nothing matches: the list gives way to tv_result.
        host.tap("ll_search").tap("ll_goodsname").tap("tv_goodsName", 3).tap("tv_right").tap("tv_search");
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.tv_result).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.lv_pull).getVisibility());
    }

    // ---------------------------------------------------------------- bidding

    @Test
    public void certifiedDriverBidsAndLowestLeads() {
        shipper = register("13700000021", 2);
        String goods = publish(shipper);
        // A rival bid of 0.45 is placed before the certified driver opens the goods.
        bid(register("13700000022", 3), goods, "0.45");
        // Only this driver is certified; uncertifiedDriverIsStopped shows a bid refused without
        // it.
        certify(register("13700000023", 3));
        openMarket("13700000023");
        host.tap("item_goods_center", 0);
        host.top(GoodsSupplyDetatilsActivity.class);

        host.tap("tv_confirm_bid");
        assertEquals("请填写竞标价格", host.toast());
        host.type("et_gsd_bid_price", "0.4").tap("tv_confirm_bid");
        assertEquals("投标成功", host.toast());
        // A successful bid hides the ll_isalreadybid block and refreshes the bid list, which now
        // includes the new row.
        assertEquals(View.GONE, host.top().findViewById(R.id.ll_isalreadybid).getVisibility());
        // The lower price comes first: 0.4 with the temporary-win status and 0.45 with none, and
        // the win price shows the lowest bid.
        assertEquals("0.4", text("tv_gsd_details_bid_price", 0));
        assertEquals("暂时中标", host.text("tv_bidstatus"));
        assertEquals("0.45", text("tv_gsd_details_bid_price", 1));
        assertEquals("", text("tv_bidstatus", 1));
        assertEquals("0.4", host.text("tv_gsd_bid_details_win_bid_price"));

        // A second bid by the same driver through the API still answers code 0, yet bidcounts
        // stays 2, so a repeat bid does not add to the count.
        JsonObject again = as(user(), "goods/Goodsbiding", "goodsId", goods, "bidPrice", "0.1",
                "biddingMethod", "1");
        assertEquals(0, again.get("code").getAsInt());
        assertEquals("2", detail(goods).get("bidcounts").getAsString());
    }

    @Test
    public void uncertifiedDriverIsStopped() {
        shipper = register("13700000031", 2);
        String goods = publish(shipper);
        register("13700000032", 3);
        openMarket("13700000032");
        // An uncertified driver is refused at the confirm tap, and the goods keeps zero bids.
        host.tap("item_goods_center", 0).type("et_gsd_bid_price", "0.4").tap("tv_confirm_bid");
        assertEquals("请先通过货车认证", host.toast());
        assertEquals("0", detail(goods).get("bidcounts").getAsString());
    }

    // ---------------------------------------------------------------- my bids

    @Test
    public void myBidsByStatusThenWonAfterClose() {
        shipper = register("13700000041", 2);
        String g1 = publish(shipper, "weight", "1");
        String g2 = publish(shipper, "weight", "2");
        UserObj d = register("13700000042", 3);
        UserObj e = register("13700000043", 3);
        // d is lowest on g1 (0.3 against 0.4) and higher on g2 (0.5 against 0.2), which gives d
        // one leading bid and one bid still open.
        bid(d, g1, "0.3");
        bid(e, g1, "0.4");
        bid(d, g2, "0.5");
        bid(e, g2, "0.2");
        login("13700000042");
        host.tap("ll_driver_bid");
        host.top(MyBidActivity.class);
        // The first tab lists both of d's bids, g2's open bid first.
        assertEquals(Arrays.asList("竞标中", "暂时中标"), shown("tv_bid_bid_state"));
        host.tap("rl_topbar2");
        assertEquals(Arrays.asList("暂时中标"), shown("tv_bid_bid_state"));
        // The goods line joins the name, the weight in tons and the distance; weight 1 marks it as
        // g1.
        assertEquals(Arrays.asList("钢材,1吨,700公里"), shown("tv_bid_goods"));
        host.tap("rl_topbar1");
        assertEquals(Arrays.asList("竞标中"), shown("tv_bid_bid_state"));
        assertEquals(Arrays.asList("0.5"), shown("tv_bid_bid_price"));

        // After 31 minutes both bidding periods are over: g1 is won at d's 0.3 and g2 is lost.
        StandInServer.advanceClock(31 * MINUTE);
        host.tap("rl_topbar3");
        assertEquals(Arrays.asList("已中标"), shown("tv_bid_bid_state"));
        assertEquals(Arrays.asList("0.3"), shown("tv_bid_bid_price"));
        host.tap("rl_topbar4");
        assertEquals(Arrays.asList("未中标"), shown("tv_bid_bid_state"));

        // Winning g1 created d's single order with status 1, and the goods stores that order's tid
        // as ordersId.
        JsonArray orders = as(user(), "orders/findMyOrderList", "orderStatus", "", "nextPage", "0",
                "pageSize", "10").getAsJsonArray("object");
        assertEquals(1, orders.size());
        assertEquals("1", orders.get(0).getAsJsonObject().get("orderStatus").getAsString());
        assertEquals(orders.get(0).getAsJsonObject().get("tid"), detail(g1).get("ordersId"));

        // With hold() in place, the replies to the tab 3 and tab 4 requests wait in held. Running
        // them last first lets tab 3's reply arrive after tab 4 is shown, and the list must still
        // be tab 4's.
        List<Runnable> held = hold();
        host.tap("rl_topbar3").tap("rl_topbar4");
        for (int i = held.size() - 1; i >= 0; i--) {
            held.get(i).run();
            host.settle();
        }
        assertEquals(Arrays.asList("未中标"), shown("tv_bid_bid_state"));
    }

    // ---------------------------------------------------------------- helpers

    /** Certifies the driver's vehicle with four uploaded photos; the stand-in audits at once. */
    private static void certify(UserObj driver) {
        JsonObject r = as(driver, "carAuthorized/saveCarAuthorized", "carNumber", "贵A12345",
                "carType", "高栏车", "carLength", "9.6米", "carSave", "30", "travelIcon", upload(),
                "operatingIcon", upload(), "licenseCode", upload(), "carheadPhoto", upload(), "isownsCar", "1");
        // audioStatus is 2 straight after saving, the state under which
        // certifiedDriverBidsAndLowestLeads can bid.
        assertEquals("2", r.getAsJsonObject("object").getAsJsonObject("carAuthorizedVo").get("audioStatus").getAsString());
    }

    /** The goods as its shipper sees it (15). */
    private JsonObject detail(String goods) {
        // The answer's object member holds the goods fields read in these tests, such as bidcounts
        // and ordersId.
        return as(shipper, "goods/findGoodsVoById", "goodsId", goods).getAsJsonObject("object");
    }

    /**
     * Logs in as the driver and opens the market from the driver home, then checks that the market
     * screen is on top.
     */
    private void openMarket(String driverMobile) {
        login(driverMobile);
        host.tap("ll_driver_commodity_supply");
        host.top(GoodsSupplyCenter.class);
    }

    @SuppressWarnings("unchecked")
    private List<GoodsVo> rows() {
        // Reads the adapter rather than the screen, so the count includes loaded rows that are
        // scrolled out of view.
        ListView list = (ListView) host.top().findViewById(R.id.lv_list);
        List<GoodsVo> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            l.add((GoodsVo) list.getAdapter().getItem(i));
        }
        return l;
    }

    private List<String> weights() {
        List<String> l = new ArrayList<>();
        for (GoodsVo g : rows()) {
            l.add(g.getWeight());
        }
        return l;
    }

    /**
     * Gives the text of the index-th view with this id, for ids that repeat once per row, as in
     * the bid list.
     */
    private String text(String idName, int index) {
        return ((TextView) host.view(idName, index)).getText().toString();
    }

    /** The texts of this id on the screen as the person sees it (the pager's shown page only). */
    private List<String> shown(String idName) {
        List<String> l = new ArrayList<>();
        // host.screen() gives one "id: text" line per shown view; only lines for this id are kept,
        // cut after the ": ".
        for (String line : host.screen().split("\n")) {
            if (line.startsWith(idName + ": ")) {
                l.add(line.substring(idName.length() + 2));
            }
        }
        return l;
    }

    /** Taps the "其他" row, turns its wheel to an item, confirms, then "确定". */
    private void pickOther(String rowId, int otherRow, int item) {
        host.tap(rowId, otherRow);
        ((WheelView) host.view("wv_view")).setCurrentItem(item);
        host.tap("tv_surehint").tap("tv_right");
    }

    /** Pulls the market list up past its end to load the next page; the market stays on top. */
    private void pullUp() {
        host.pull("lv_pull", true);
        // Fails if the pull left some screen other than the market on top.
        assertTrue(host.top() instanceof GoodsSupplyCenter);
    }
}
