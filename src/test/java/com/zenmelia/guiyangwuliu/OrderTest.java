/*
 * Exercises each role's order screens against orders made straight on the server. It checks which
 * orders each role's list and tabs show, the detail tabs, and the shipper's ship, sign, cancel and
 * rate dialogs, each result checked on screen and through the API as the driver. ship and sign
 * move an order on with fixed values that later checks read back. lateReplyOfTab1 holds the list
 * replies so that a tab's late answer can be checked not to replace the tab shown after it.
 */
package com.zenmelia.guiyangwuliu;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.order.OrderDetatilsActivity;
import com.zenmelia.guiyangwuliu.ui.order.ShipperOrderActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order lists of each role, the detail, and shipping, signing, cancelling, rating. */
@Config(qualifiers = "w360dp-h1800dp") // a tall screen: every row of a short list is laid out
public class OrderTest extends AppTest {

    /**
     * Marks the order shipped with bill B1, weight 10 and no photo; the order's tid is the id the
     * API takes.
     */
    static void ship(UserObj shipper, JsonObject order) {
        as(shipper, "orders/sendOrder", "orderId", order.get("tid").getAsString(), "sendPhoto", "", "billCode", "B1", "sendWeight", "10",
                "sendRemark", "");
    }

    /**
     * Signs with the bill used at shipping, weight 10 and distance 100.
     */
    static void sign(UserObj shipper, JsonObject order) {
        as(shipper, "orders/signOrder", "orderId", order.get("tid").getAsString(), "signPhoto", "", "signUser", "李收", "billCode", "B1",
                "signWeight", "10", "signDistance", "100", "signRemark", "");
    }

    /** Logs out by dropping the stored user, then logs in again on the login screen. */
    private void relogin(String mobile) {
        ((BaseActivity) host.top()).setUserData(null);
        // With the stored user cleared, a restart brings the app to its login screen instead of
        // the last role's home.
        host.restart();
        host.top(LoginActivity.class);
        host.type("et_login_phone", mobile).type("et_login_password", PASSWORD).tap("tv_login");
    }

    /** Taps tab 1 (未发货), then tab 3 (已签收) before tab 1's list came back; tab 1's reply comes last: the screen. */
    private String lateReplyOfTab1() {
        List<Runnable> held = hold();
        host.tap("rl_topbar1").tap("rl_topbar3");
        // held[1], tab 3's reply, goes through first; held[0], tab 1's reply, arrives after tab 3
        // is shown.
        held.get(1).run();
        host.settle();
        held.get(0).run();
        // From here the executor is Runnable::run, so AsyncTask work started later runs at once on
        // the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return host.settle().screen();
    }

    @Test
    public void eachRoleSeesItsOwnOrdersAndTabsFilter() {
        UserObj s1 = register("13800000001", 2), s2 = register("13800000002", 2);
        UserObj d1 = register("13900000001", 3), d2 = register("13900000002", 3);
        register("13700000001", 4);
        register("13600000001", 1);
        // a is s1's with d1, b is s2's with d2, and c is s1's with d2; only a is shipped and
        // signed, so it alone is in each signed tab.
        JsonObject a = order(s1, d1, "1.5"), b = order(s2, d2, "2"), c = order(s1, d2, "2.5");
        String na = a.get("orderNumber").getAsString(), nb = b.get("orderNumber").getAsString(),
                nc = c.get("orderNumber").getAsString();
        ship(s1, a);
        sign(s1, a);

        login("13800000001");
        host.tap("ll_shipper_order");
        host.top(ShipperOrderActivity.class);
        String all = host.screen();
        // The shipper's first tab shows its own orders a and c and never s2's order b.
        assertTrue(all, all.contains(na) && all.contains(nc) && !all.contains(nb));
        host.tap("rl_topbar1");
        String unshipped = host.screen();
        assertTrue(unshipped, unshipped.contains(nc) && !unshipped.contains(na));
        host.tap("rl_topbar3");
        String signed = host.screen();
        assertTrue(signed, signed.contains(na) && !signed.contains(nc));
        // Row 0's phone button calls the driver of a, the only order in the signed tab.
        host.tap("tv_shipper_driver_phone", 0);
        assertEquals(Intent.ACTION_CALL, host.lastExternal.getAction());
        assertEquals("tel:13900000001", host.lastExternal.getDataString());
        // Tab 1's late reply must leave the signed list in place.
        signed = lateReplyOfTab1();
        assertTrue(signed, signed.contains(na) && !signed.contains(nc));

        relogin("13900000002");
        host.tap("ll_driver_order");
        String driver = host.screen();
        assertTrue(driver, driver.contains(nb) && driver.contains(nc) && !driver.contains(na));
        driver = lateReplyOfTab1();
        // d2 has no signed order, so after tab 1's late reply the signed tab shows neither b nor
        // c.
        assertFalse(driver, driver.contains(nb) || driver.contains(nc));

        relogin("13700000001");
        host.tap("ll_dispatcher_order");
        String dispatcher = host.screen();
        // The dispatcher and finance roles see all three orders, from both shippers.
        assertTrue(dispatcher, dispatcher.contains(na) && dispatcher.contains(nb) && dispatcher.contains(nc));
        host.tap("tv_dispatcher_driver_phone", 0);
        // The dispatcher's first row belongs to one of d2's orders.
        assertEquals("tel:13900000002", host.lastExternal.getDataString());
        dispatcher = lateReplyOfTab1();
        assertTrue(dispatcher, dispatcher.contains(na) && !dispatcher.contains(nb) && !dispatcher.contains(nc));

        relogin("13600000001");
        host.tap("ll_finance_order");
        String finance = host.screen();
        assertTrue(finance, finance.contains(na) && finance.contains(nb) && finance.contains(nc));
        finance = lateReplyOfTab1();
        assertTrue(finance, finance.contains(na) && !finance.contains(nb) && !finance.contains(nc));
        // The pay button answers with a toast.
        host.tap("iv_zhifu");
        assertEquals("支付功能暂未开放", host.toast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // rows scroll out of sight and their views are reused
    public void aTickedFinanceOrderStaysWithItsOrderWhenTheListScrolls() {
        UserObj s = register("13800000001", 2), d = register("13900000001", 3);
        for (int i = 0; i < 6; i++) {
            order(s, d, "1.5");
        }
        register("13600000001", 1);
        login("13600000001");
        // Ticks the first order's box before the list scrolls.
        host.tap("ll_finance_order").tap("iv_checkBox1", 0);
        ListView list = (ListView) host.view("lv_list");
        list.scrollListBy(list.getHeight()); // as a finger does: the rows that leave lend their views to those that come
        host.settle();
        for (int i = 5; i >= 0; i--) {
            // Only row 0 may be selected, so a reused view must not carry its tick to another row.
            assertEquals("row " + i, i == 0, host.view("iv_checkBox1", i).isSelected());
        }
    }

    /** A shipper with one order won by a driver, logged in through the app on its order list. */
    private UserObj[] shipperOnOrders(boolean shipped, boolean signed) {
        UserObj s = register("13800000001", 2), d = register("13900000001", 3);
        JsonObject o = order(s, d, "1.5");
        if (shipped) {
            ship(s, o);
        }
        if (signed) {
            sign(s, o);
        }
        login("13800000001");
        host.tap("ll_shipper_order");
        // Returns {shipper, driver}; callers take [1] to read the order as the driver.
        return new UserObj[]{s, d};
    }

    private static JsonObject orderSeenBy(UserObj u) {
        // Reads the driver's newest order by its tid, so checks see the server's record rather
        // than the screen.
        return as(u, "orders/findOrderById", "orderId", newest(u).get("tid").getAsString()).getAsJsonObject("object");
    }

    @Test
    public void detailShowsEveryTabAndGpsPointsAfterShipping() {
        shipperOnOrders(true, false);
        host.tap("item_parent_shipper");
        host.top(OrderDetatilsActivity.class);
        // The order is shipped but not signed.
        assertEquals("已发货", host.text("tv_details_order_status"));
        assertEquals("中华路1号", host.text("tv_fromaddress"));
        host.tap("rl_topbar2");
        assertEquals("B1", host.text("tv_billCode"));
        // The shipping tab shows the bill and weight set by ship().
        assertEquals("10吨", host.text("tv_sendWeight"));
        host.tap("rl_topbar3");
        // The third tab holds the settlement total and the fourth the full start address.
        assertEquals("1500.00元", host.text("tv_cleartotalPrice1"));
        host.tap("rl_topbar4");
        assertEquals("贵州省贵阳市南明区中华路1号", host.text("tv_message_order_title"));
    }

    @Test
    public void shippingNeedsAPhotoThenUploadsItAndShips() {
        UserObj d = shipperOnOrders(false, false)[1];
        host.tap("iv_fahuo");
        host.type("et_shipments_bill_id", "B7").type("et_shipments_weight", "9.8");
        host.tap("tv_shipments_comfirm");
        // Shipping is refused without a photo, even with the bill and weight filled in.
        assertEquals("请上传照片", host.toast());

        // Picks a photo through the photo dialog's album choice.
        host.tap("iv_shipments_photo").tap("perfectinfo_dialog_selectfromphotograph").tap("select");
        host.tap("tv_shipments_comfirm");
        assertEquals("发货成功", host.toast());
        host.top(ShipperOrderActivity.class);
        assertEquals("已发货", host.text("tv_shipper_order_status"));
        host.tap("rl_topbar1");
        // The shipped order has left tab 1, the unshipped tab.
        assertFalse(host.screen().contains("tv_shipper_order_number"));
        JsonObject o = orderSeenBy(d);
        assertEquals("B7", o.get("billCode").getAsString());
        // The uploaded photo is stored as a non-empty sendPhoto.
        assertTrue(o.get("sendPhoto").getAsString().length() > 0);
    }

    @Test
    public void signingNeedsAWeightThenSignsAndCreditsTheDriver() {
        UserObj d = shipperOnOrders(true, false)[1];
        host.tap("iv_qianshou");
        // The dialog starts with the bill from shipping and a distance of 100.
        assertEquals("B1", host.text("et_sign_bill_id"));
        assertEquals("100", host.text("et_sign_distance"));
        // With the weight field cleared, the form refuses to sign.
        host.type("et_sign_weight", "").tap("tv_sign_comfirm");
        assertEquals("请填写签收重量", host.toast());

        host.type("et_sign_weight", "9.5").tap("tv_sign_comfirm");
        assertEquals("签收成功", host.toast());
        assertEquals("已签收", host.text("tv_shipper_order_status"));
        assertEquals("9.5", orderSeenBy(d).get("signWeight").getAsString());
        // After signing, the driver's account balance is 1200.00.
        assertEquals("1200.00", as(d, "consumer/findConsumerById").getAsJsonObject("object").get("accoutMoney").getAsString());
    }

    @Test
    public void cancellingNeedsAReasonThenCancelsWithIt() {
        shipperOnOrders(false, false);
        host.tap("iv_quxiao2");
        // An empty reason is refused.
        host.tap("tv_cancle_comfirm");
        assertEquals("请填写取消原因", host.toast());

        host.type("et_cancle_remark", "货物未备齐").tap("tv_cancle_comfirm");
        host.top(ShipperOrderActivity.class);
        assertEquals("已取消", host.text("tv_shipper_order_status"));
        host.tap("item_parent_shipper");
        // The reason is kept and shown in the order's detail.
        assertEquals("货物未备齐", host.text("tv_cancleReason"));
    }

    @Test
    public void aRatingIsSavedAndTheRateButtonGoes() {
        UserObj d = shipperOnOrders(true, true)[1];
        host.tap("iv_pingjia");
        // The rating bars take typed values: 4 for truck time and 5, 3 and 5 for the others.
        host.type("rt_truckTime", "4").type("rt_travelRate", "5").type("rt_returnFormRate", "3")
                .type("rt_serviceAttitude", "5").type("et_commentContent", "准时");
        host.tap("tv_publish_confirm");
        assertEquals("评价成功", host.toast());
        host.top(ShipperOrderActivity.class);
        // Once the order is rated, the rate button's image is gone from its row.
        assertFalse(host.screen().contains("(image pingjia)"));
        JsonObject grade = as(d, "comments/findCommentsById").getAsJsonObject("object");
        // Only rt_truckTime was given 4, so it is the bar that feeds loadRateavg; goodsafeRateavg
        // stays 0.0 and one comment is counted.
        assertEquals("4.0", grade.get("loadRateavg").getAsString());
        assertEquals("0.0", grade.get("goodsafeRateavg").getAsString());
        assertEquals("1", grade.get("commentconut").getAsString());
    }
}
