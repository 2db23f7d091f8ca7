/*
 * Tests a shipper's goods screens. It covers publishing through the form with its area, wheel and
 * date pickers, listing goods by bid status across tabs and pages, the detail screen with its
 * bids, and deletion. Some tests create goods through the API with bidding start times relative to
 * the server clock, so each lands in a chosen status before the list opens. Rows are read by
 * asking the shown list's adapter for a fresh view. The server is queried directly to confirm what
 * was or was not saved.
 */
package com.zenmelia.guiyangwuliu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.HomeShipperActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.IssueGoodsActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.ShipperGoodsSupplyActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.ShipperGoodsSupplyDetatilsActivity;
import com.zenmelia.guiyangwuliu.ui.wheelview.WheelView;

import org.junit.Test;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A shipper publishes goods, lists them by status, opens one, sees its bids, deletes it. */
public class GoodsTest extends AppTest {

    private static final String SHIPPER = "13900000001";
    /**
     * One day in milliseconds, used to place bidding start times before or after now.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Picks a day (0 = today) and a time step (10 minutes each) in the date dialog. */
    private void date(String row, int day, int step) {
        // Day is the date wheel's index counted from today, and each time step is ten minutes.
        // Step 60 is therefore 600 minutes, or 10:00, as the publish test expects.
        host.tap(row);
        ((WheelView) host.view("wv_date")).setCurrentItem(day);
        ((WheelView) host.view("wv_time")).setCurrentItem(step);
        host.tap("tv_date_surehint");
    }

    /** Province, city, district: the first row of each step. */
    private void area(String row) {
        // Each tap on the first ll_area row goes down one level, so three taps pick province, city
        // and district.
        host.tap(row).tap("ll_area").tap("ll_area").tap("ll_area");
    }

    /** Fills the publish screen but for the credit grade and the bid time; the ratio is "0:10". */
    private void fillAll() {
        area("ll_from");
        host.type("et_fromaddress", "花果园1号");
        area("ll_to");
        host.type("et_toaddress", "红花岗2号");
        host.tap("ll_mileage").type("et_mileage", "150.5").tap("tv_right");
        host.type("et_total_weight", "20").type("et_unit_price", "1.5");
        // Ratio item 0 gives 0:10, and car length item 1 gives 6.8米, as the list row shows.
        wheel("ll_ratio", 0);
        wheel("ll_goods", 0);
        wheel("ll_carlength", 1);
        wheel("ll_cartype", 0);
        // Loading and receipt are two and three days ahead at 10:00, so both come after the bid
        // times the tests pick.
        date("ll_loading_time", 2, 60);
        date("ll_receipt_time", 3, 60);
        host.type("et_expediter", "张三").type("et_expediter_phone", "13900000002");
        host.type("et_receipt_people", "李四").type("et_receipt_phone", "13900000003");
        host.type("et_issue_goods_remark", "轻装轻卸");
    }

    /** Saves goods for a total price (900) as the shipper's other device would, bidding from now plus bidIn. */
    private static void save(UserObj me, String name, long bidIn) {
        // The unit price is blank, and the detail screen shows the total price of 900. A negative
        // bidIn puts the start of bidding in the past.
        publish(me, "name", name, "unitPrice", "", "totalPrice", "900", "biddingMethod", "2", "biddingTime", at(bidIn));
    }

    private static JsonArray myGoods(UserObj me, String status) {
        // Reads the first page of up to ten of the shipper's goods in the given status straight
        // from the server. An empty status returns every status.
        return as(me, "goods/findMyGoodsList", "bidStatus", status, "nextPage", "0", "pageSize", "10")
                .getAsJsonArray("object");
    }

    /** The list of the page that the goods pager shows. */
    private ListView shownList() {
        return (ListView) host.view("lv_list");
    }

    /** A text of row n of the shown list, as its adapter binds it. */
    private String row(int n, int id) {
        ListView list = shownList();
        // getView with no recycled view binds a new row, so its text can be read even for rows not
        // laid out on screen.
        return ((TextView) list.getAdapter().getView(n, null, list).findViewById(id)).getText().toString();
    }

    private int rows() {
        return shownList().getAdapter().getCount();
    }

    @Test
    public void publishWithEveryPickerThenListedAndShown() {
        loginAs(SHIPPER, 2);
        host.tap("ll_shipper_issue");
        host.top(IssueGoodsActivity.class);
        fillAll();
        // Item 2 of the credit wheel gives 4.0.
        wheel("ll_credit_grade", 2);
        date("ll_bid_time", 1, 60);
        String bidTime = host.text("tv_bid_time");
        assertEquals("贵州省 贵阳市 南明区", host.text("tv_from"));
        assertEquals("0:10", host.text("tv_ratio"));
        assertEquals("4.0", host.text("tv_credit_grade"));
        assertTrue(bidTime.endsWith(" 10:00"));
        host.tap("tv_issue_confirm");
        assertEquals("发布成功", host.toast());
        host.top(HomeShipperActivity.class);

        host.tap("ll_shipper_commodity_supply");
        host.top(ShipperGoodsSupplyActivity.class);
        assertEquals(1, rows());
        assertEquals("即将竞标", row(0, R.id.tv_sgs_bid_status));
        // The row joins the goods name, truck type and length, then the unit price per ton per
        // kilometre.
        assertEquals("钢材,高栏车,6.8米 1.5元/吨/公里", row(0, R.id.tv_sgs_goods));
        assertEquals(bidTime, row(0, R.id.tv_sgs_start_bid_time));

        host.tap("item_goods_supply");
        host.top(ShipperGoodsSupplyDetatilsActivity.class);
        // The detail screen joins the area without the spaces the form shows.
        assertEquals("贵州省贵阳市南明区", host.text("tv_from"));
        assertEquals("150.5", host.text("tv_sgsd_mileage"));
        assertEquals("1.5", host.text("tv_sgsd_unit_price"));
        assertEquals("0:10", host.text("tv_sgsd_ratio"));
        assertEquals("4.0", host.text("tv_sgsd_credit_grade"));
        assertEquals(bidTime, host.text("tv_sgsd_start_bid_time"));
        assertEquals("李四", host.text("tv_sgsd_receipt_people"));
    }

    @Test
    public void areaPickerStepsWhileEachReplyIsPending() {
        loginAs(SHIPPER, 2);
        host.tap("ll_shipper_issue").tap("ll_from");
        // From here on, replies wait in this list until they are run, so each picker step can be
        // checked while its reply is pending.
        List<Runnable> held = hold();
        // Row 1 is the second province. The picker shows it but offers no rows until the held
        // reply arrives.
        host.tap("ll_area", 1);
        assertEquals("四川省", host.text("tv_province"));
        assertFalse(host.screen().contains("tv_area"));
        // Running the first held reply delivers the cities, and settling lets them draw before the
        // next tap.
        held.get(0).run();
        host.settle().tap("ll_area", 1);
        assertEquals("绵阳市", host.text("tv_city"));
        assertFalse(host.screen().contains("tv_area"));
        held.get(1).run();
        host.settle().tap("ll_area", 1);
        host.top(IssueGoodsActivity.class);
        // Three second rows give the full path, which the form joins with spaces.
        assertEquals("四川省 绵阳市 游仙区", host.text("tv_from"));
    }

    @Test
    public void publishRefusesMissingStartAreaCreditGradeAndPastBidTime() {
        UserObj me = loginAs(SHIPPER, 2);
        host.tap("ll_shipper_issue");
        // An empty form stops at the start area first.
        host.tap("tv_issue_confirm");
        assertEquals("请填写起始地", host.toast());
        fillAll();
        // Everything but the credit grade is filled in, so that is the message.
        date("ll_bid_time", 1, 60);
        host.tap("tv_issue_confirm");
        assertEquals("请选择司机需达到的信用服务评分", host.toast());
        wheel("ll_ratio", 1);
        // Day 0, step 0 is today at 00:00, which is already past.
        date("ll_bid_time", 0, 0);
        host.tap("tv_issue_confirm");
        assertEquals("开始竞标时间必须大于当前时间", host.toast());
        host.top(IssueGoodsActivity.class);
        // None of the refused attempts saved any goods.
        assertEquals(0, myGoods(me, "").size());
    }

    @Test
    public void tabsFilterByStatusAndPullsPage() {
        UserObj me = loginAs(SHIPPER, 2);
        // Eleven goods bid a day ahead, one started a minute ago and one a day ago, so the status
        // tabs each have something to show.
        for (int i = 0; i < 11; i++) {
            save(me, "钢材", DAY);
        }
        save(me, "煤炭", -60_000);
        save(me, "水泥", -DAY);
        host.tap("ll_shipper_commodity_supply");
        // The first tab shows ten rows, one page. Pulling up adds an eleventh, and pulling down
        // reloads just the first page.
        assertEquals(10, rows());
        host.pull("lv_pull", true);
        assertEquals(11, rows());
        host.pull("lv_pull", false);
        assertEquals(10, rows());
        host.tap("rl_topbar2");
        assertEquals(1, rows());
        assertEquals("竞标中", row(0, R.id.tv_sgs_bid_status));
        // rl_all brings back ten rows, a fresh first page.
        host.tap("rl_all");
        assertEquals(10, rows());
        // None of the thirteen goods falls in the third status.
        host.tap("rl_topbar3");
        assertEquals(0, rows());
        // A swipe on the pager moves to the fourth tab and selects its header. Only the goods
        // whose bidding began a day ago are shown as closed.
        host.swipe("vPager");
        assertTrue(host.view("rl_topbar4").isSelected());
        assertEquals(1, rows());
        assertEquals("已关闭", row(0, R.id.tv_sgs_bid_status));
    }

    @Test
    public void detailShowsBidsThenDeleteRemovesGoods() {
        UserObj me = loginAs(SHIPPER, 2);
        save(me, "煤炭", -60_000);
        save(me, "水泥", DAY);
        // Status 1 finds the goods whose bidding started a minute ago, and a driver bids 800 on
        // it.
        String open = myGoods(me, "1").get(0).getAsJsonObject().get("tid").getAsString();
        UserObj driver = register("13700000001", 3);
        as(driver, "goods/Goodsbiding", "goodsId", open, "bidPrice", "800", "biddingMethod", "2");

        host.tap("ll_shipper_commodity_supply").tap("rl_topbar2").tap("item_goods_supply");
        ShipperGoodsSupplyDetatilsActivity detail = host.top(ShipperGoodsSupplyDetatilsActivity.class);
        assertEquals("竞标中", host.text("tv_sgsd_bid_status"));
        assertEquals("900", host.text("tv_sgsd_total_price"));
        // Goods in bidding have no delete button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
        host.tap("rl_topbar2");
        assertEquals("NO:1", host.text("tv_sgsd_bid_number"));
        assertEquals("800", host.text("tv_sgsd_bid_price"));
        assertEquals("中标", host.text("tv_sgsd_bid_status"));
        assertEquals("13700000001", host.text("tv_sgsd_bid_driver_phone"));
        // While bidding runs there is no order to view.
        assertEquals("暂无", host.text("tv_clorder"));
        // After 31 minutes on the server clock, reopening the bids tab offers the order instead.
        StandInServer.advanceClock(31 * 60_000L);
        host.tap("rl_topbar2");
        assertEquals("查看订单", host.text("tv_clorder"));
        host.back();

        host.tap("rl_topbar1").tap("item_goods_supply");
        // Goods not yet in bidding can be deleted, and button1 is the confirm dialog's positive
        // button.
        assertEquals("删除", host.text("tv_right"));
        host.tap("tv_right");
        assertEquals("确定删除货单吗?", host.text("message"));
        host.tap("button1");
        assertEquals("删除成功", host.toast());
        host.top(ShipperGoodsSupplyActivity.class);
        assertEquals(0, rows());
        // The list is now empty, and the server keeps only the goods that were in bidding.
        assertEquals(1, myGoods(me, "").size());
    }
}
