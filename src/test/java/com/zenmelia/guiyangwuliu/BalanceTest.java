/*
 * Drives the driver's account screens with Robolectric against the test server. Helpers create a
 * shipper and a driver, then place, ship and sign orders and post ratings through the API. Each
 * test logs in afterwards and taps through the grade, balance, bill detail and withdrawal screens,
 * reading their texts from the host. The server data must be in place before login, because the
 * screens load it as they open. The date and paging checks rely on the server listing bills newest
 * first.
 */
package com.zenmelia.guiyangwuliu;

import android.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.center.AccountBalanceActivity;
import com.zenmelia.guiyangwuliu.ui.center.BalancePaymentDetailActivity;
import com.zenmelia.guiyangwuliu.ui.center.WithdrawActivity;
import com.zenmelia.guiyangwuliu.ui.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.zenmelia.guiyangwuliu.OrderTest.ship;
import static com.zenmelia.guiyangwuliu.OrderTest.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The driver's grade from the ratings, its balance and bill details from signed orders, a withdrawal. */
@Config(qualifiers = "w360dp-h1800dp")
public class BalanceTest extends AppTest {

    /** An order of this shipper won by this driver at this unit price, shipped and signed. */
    private static JsonObject signed(UserObj shipper, UserObj driver, String price) {
        // Ship and then sign act on the order object just placed, so the driver is credited for it
        // before the caller gets it back.
        JsonObject o = order(shipper, driver, price);
        ship(shipper, o);
        sign(shipper, o);
        return o;
    }

    private static void rate(UserObj shipper, JsonObject order, String... rates) {
        // The five rates map by position to on time, travel, return, service and safety. Callers
        // must pass all five, since a shorter array throws ArrayIndexOutOfBoundsException.
        as(shipper, "orders/createComments", "orderId", order.get("tid").getAsString(), "content", "好", "inTimeRate", rates[0],
                "travelRate", rates[1], "backRate", rates[2], "serviceRate", rates[3], "safeRate", rates[4]);
    }

    @Test
    public void gradeShowsTheAveragesOfTheRatings() {
        UserObj s = register("13800000001", 2), d = register("13900000001", 3);
        rate(s, signed(s, d, "1"), "5", "4", "3", "2", "1");
        rate(s, signed(s, d, "1"), "4", "4", "4", "4", "4");
        login("13900000001");
        host.tap("ll_driver_grade");
        // Each field is the mean of its two rates: (5+4)/2=4.5, (4+4)/2=4.0, (3+4)/2=3.5,
        // (2+4)/2=3.0 and (1+4)/2=2.5. The total 3.5 is the mean of those five, 17.5/5, and 2 is
        // the number of comments.
        assertEquals("4.5", host.text("tv_truckTime"));
        assertEquals("4.0", host.text("tv_travelRate"));
        assertEquals("3.5", host.text("tv_returnFormRate"));
        assertEquals("3.0", host.text("tv_serviceAttitude"));
        assertEquals("2.5", host.text("tv_cargoSafety"));
        assertEquals("3.5", host.text("tv_totalRate"));
        assertEquals("2", host.text("tv_credit_comments"));
    }

    /** Picks this "yyyy-MM-dd" day on the date dialog's wheels and confirms it. */
    private void pickDate(String day) {
        ((WheelView) host.view("wv_year")).setCurrentItem(Integer.parseInt(day.substring(0, 4)) - 1949);
        ((WheelView) host.view("wv_month")).setCurrentItem(Integer.parseInt(day.substring(5, 7)) - 1);
        ((WheelView) host.view("wv_day")).setCurrentItem(Integer.parseInt(day.substring(8, 10)) - 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wheels are zero-based, so the year item is the year minus 1949 and month and day
        // each drop one. Settling lets the list reload after the confirm click, before the caller
        // reads the screen.
        host.settle();
    }

    @Test
    public void balanceAndIncomeDetailsAfterSigningNarrowByTypeAndDate() {
        UserObj s = register("13800000001", 2), d = register("13900000001", 3);
        signed(s, d, "1.5");
        // Moving the clock two days puts the two bills on different days, so a date filter can
        // split them.
        StandInServer.advanceClock(2 * 24 * 3600_000L);
        signed(s, d, "2");
        JsonArray bills = as(d, "billdetail/findBilldetailList", "nextPage", "0", "pageSize", "10", "type", "",
                "begindate", "", "enddate", "").getAsJsonArray("object");
        // The list is taken as newest first, so item 0 is the later order and item 1 the earlier.
        // substring(0, 10) keeps the yyyy-MM-dd part of createTime.
        String secondDay = bills.get(0).getAsJsonObject().get("createTime").getAsString().substring(0, 10);
        String firstDay = bills.get(1).getAsJsonObject().get("createTime").getAsString().substring(0, 10);

        login("13900000001");
        host.tap("ll_driver_account_balance");
        // A unit price of 1.5 credits 1200.00 and a price of 2 credits 1600.00, so the balance is
        // their sum.
        assertEquals("2800.00", host.text("tv_balance"));
        host.tap("ll_account_balance");
        host.top(BalancePaymentDetailActivity.class);
        String all = host.screen();
        assertTrue(all, all.contains("+1600.00") && all.contains("+1200.00") && all.contains("tv_account_balance: 2800.00"));
        assertEquals("收入", host.text("tv_income_expenses_state"));

        // Item 1 of the type wheel is the expense type, and with no withdrawals the list has no
        // rows.
        wheel("ll_topbar3", 1);
        assertEquals("支出", host.text("tv_title_payment_type"));
        assertFalse(host.screen().contains("tv_transaction_amount"));
        // Reopening the type wheel and confirming it as it opens brings the income rows back.
        host.tap("ll_topbar3").tap("tv_surehint");
        assertTrue(host.screen().contains("+1600.00"));

        host.tap("ll_topbar2");
        // An end date on the first day leaves only the earlier 1200.00 bill.
        pickDate(firstDay);
        assertEquals(firstDay, host.text("tv_title_end_date"));
        String early = host.screen();
        assertTrue(early, early.contains("+1200.00") && !early.contains("+1600.00"));
        host.tap("ll_topbar1");
        // A start on the second day with an end on the first day is an empty range, so no amounts
        // show.
        pickDate(secondDay);
        assertFalse(host.screen().contains("tv_transaction_amount"));
    }

    @Test
    public void detailsPullUpForMoreDownToReloadAndAFilterStartsAtTheFirstPage() {
        UserObj s = register("13800000001", 2), d = register("13900000001", 3);
        signed(s, d, "1.5");
        as(d, "bank/saveBank", "name", "中国银行", "accountholder", "张三", "bankAccount", "6217000000000001", "type", "1");
        for (int i = 0; i < 10; i++) {
            as(d, "bank/withdraw", "money", "1");
        }
        login("13900000001");
        host.tap("ll_driver_account_balance").tap("ll_account_balance");
        // There are eleven bills, and the 1200.00 income is the oldest, so it is off the first
        // page until a pull up loads more.
        assertFalse(host.screen().contains("+1200.00"));
        host.pull("lv_pull", true);
        assertTrue(host.screen().contains("+1200.00"));

        // A withdrawal made outside the screen shows only after a reload. The reload restarts at
        // the first page, which drops the 1200.00 row again.
        as(user(), "bank/withdraw", "money", "2");
        host.pull("lv_pull", false);
        String reloaded = host.screen();
        assertTrue(reloaded, reloaded.contains("-2.00") && !reloaded.contains("+1200.00"));
        host.pull("lv_pull", true);
        // Choosing a type after paging restarts at that type's first page, so only the income
        // shows and no 1.00 withdrawal is left over.
        host.tap("ll_topbar3").tap("tv_surehint");
        String income = host.screen();
        assertTrue(income, income.contains("+1200.00") && !income.contains("-1.00"));
    }

    @Test
    public void withdrawalLowersTheBalanceAndListsTheExpense() {
        UserObj s = register("13800000001", 2), d = register("13900000001", 3);
        signed(s, d, "1.5");
        as(d, "bank/saveBank", "name", "中国银行", "accountholder", "张三", "bankAccount", "6217000000000001", "type", "1");
        login("13900000001");
        host.tap("ll_driver_account_balance").tap("ll_withdraw");
        host.top(WithdrawActivity.class);
        assertEquals("中国银行", host.text("tv_bank_name"));
        assertEquals("6217000000000001", host.text("tv_card_number"));
        // The whole 1200.00 from the one signed order is available to withdraw.
        assertEquals("1200.00", host.text("tv_money"));
        host.tap("tv_withdraw");
        assertEquals("请输入转出金额", host.toast());
        // One cent over the available amount is refused, and the screen stays open.
        host.type("et_money", "1200.01").tap("tv_withdraw");
        assertEquals("可转出金额不足", host.toast());
        host.top(WithdrawActivity.class);

        host.type("et_money", "200").tap("tv_withdraw");
        assertEquals("转出成功", host.toast());
        host.top(AccountBalanceActivity.class);
        // 1200.00 minus 200 leaves 1000.00, which the balance screen shows on its return.
        assertEquals("1000.00", host.text("tv_balance"));
        host.tap("ll_account_balance");
        String all = host.screen();
        assertTrue(all, all.contains("tv_income_expenses_state: 支出") && all.contains("-200.00")
                && all.contains("tv_account_balance: 1000.00"));
        // Two backs reach the driver home, and its 我 tab shows the same lowered balance.
        host.back().back().tap("ll_bottom4");
        assertEquals("1000.00", host.text("tv_driver_member_balance"));
    }
}
