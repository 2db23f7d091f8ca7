/*
 * Tests the four role homes, the member centre's reload on resume, logging out, being logged out
 * by a login elsewhere, and the driver's person page under each certification state. Tests log in
 * through the app and change data through the API or the server's store behind the screens. They
 * then move between screens, so that a resume reloads the user, and read texts, toasts, badges and
 * the stored user. Two helpers read a badge's drawable name through a Robolectric shadow and an
 * account's identity record from the server by reflection.
 */
package com.zenmelia.guiyangwuliu;

import android.app.Activity;
import android.view.View;

import com.zenmelia.guiyangwuliu.obj.PersonAuthorizedVo;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.HomeDispatcherActivity;
import com.zenmelia.guiyangwuliu.ui.HomeDriverActivity;
import com.zenmelia.guiyangwuliu.ui.HomeFinanceActivity;
import com.zenmelia.guiyangwuliu.ui.HomeShipperActivity;
import com.zenmelia.guiyangwuliu.ui.center.AccountBalanceActivity;
import com.zenmelia.guiyangwuliu.ui.center.AuthorCheckPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.AuthorPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.MyVehicleCertificationActivity;
import com.zenmelia.guiyangwuliu.ui.center.ShipperPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.VehicleCertificationActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.GoodsSupplyCenter;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.IssueGoodsActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.order.DispatcherOrderActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role homes, member centres, log out, forced logout, person pages. */
public class HomeTest extends AppTest {

    private static final String STALE = "你的帐号已在别处登录，请重新登录";

    /** For each role: tabs switch, a tile opens its screen, the person tile shows 我. */
    @Test
    public void eachRoleHomeSwitchesTabsAndOpensTiles() {
        // Each row holds a role number, its home activity, a tile on the home tab, the screen that
        // tile opens, and the centre tile whose screen offers 退出.
        Object[][] roles = {
                {2, HomeShipperActivity.class, "ll_shipper_issue", IssueGoodsActivity.class, "ll_shipper_person_center"},
                {3, HomeDriverActivity.class, "ll_driver_commodity_supply", GoodsSupplyCenter.class, "ll_driver_person_center"},
                {4, HomeDispatcherActivity.class, "ll_dispatcher_order", DispatcherOrderActivity.class, "ll_dispatcher_person_center"},
                {1, HomeFinanceActivity.class, "ll_finance_account_balance", AccountBalanceActivity.class, "ll_finance_personal_center"},
        };
        for (Object[] r : roles) {
            // The role number becomes the last digit, giving each role its own account; role 2
            // logs in as 13900000002.
            String mobile = "1390000000" + r[0];
            register(mobile, (Integer) r[0]);
            login(mobile);
            host.top((Class<? extends Activity>) r[1]);
            host.tap("ll_bottom2");
            assertEquals("消息", host.text("tv_title"));
            host.tap("ll_bottom4");
            assertEquals("我", host.text("tv_title"));
            host.tap("ll_bottom1").tap((String) r[2]);
            host.top((Class<? extends Activity>) r[3]);
            host.back().top((Class<? extends Activity>) r[1]);
            host.tap((String) r[4]);
            assertEquals("退出", host.text("tv_right"));
            // Logging out returns to login, so the next role starts from there.
            host.tap("tv_right").top(LoginActivity.class);
        }
    }

    /** Each resume reloads the user from the server (a failed reload is shown); the driver's centre shows phone, balance, grade. */
    @Test
    public void memberCentreReloadsUserOnEachResume() {
        UserObj me = loginAs("13900000003", 3);
        host.tap("ll_bottom4");
        assertEquals("13900000003", host.text("tv_member_driver_phone"));
        assertEquals("0.00", host.text("tv_driver_member_balance"));
        assertEquals("0", host.text("tv_driver_member_grade"));
        // The bank is saved behind the screen. Leaving for the grade screen and coming back
        // resumes the centre, which reloads the user and stores the new bank.
        as(me, "bank/saveBank", "name", "工商银行", "accountholder", "李四", "bankAccount", "6222000011112222", "type", "1");
        host.tap("ll_driver_member_grade").back();
        assertEquals("工商银行", user().getBankname());
        // With the server gone, the reload's failure is shown.
        int port = server.port();
        server.stop();
        try {
            host.tap("ll_bottom1").tap("ll_bottom4");
            assertEquals("网络连接失败，请稍后重试", host.toast());
        } finally {
            server = StandInServer.start(port);
        }
    }

    /** 退出 clears the stored user, closes home and opens login; the next start routes to login. */
    @Test
    public void logoutClearsUserAndNextStartShowsLogin() {
        loginAs("13900000002", 2);
        Activity home = host.top(HomeShipperActivity.class);
        host.tap("ll_bottom4").tap("tv_right").top(LoginActivity.class);
        // Logging out finishes the home activity as well as clearing the stored user.
        assertTrue(home.isDestroyed());
        assertNull(user());
        // A restart with no stored user lands on login.
        host.restart().top(LoginActivity.class);
    }

    /** After a login elsewhere, the member centre's next reload logs this device out. */
    @Test
    public void loginElsewhereLogsOutOnNextCall() {
        loginAs("13900000002", 2);
        Activity home = host.top(HomeShipperActivity.class);
        host.tap("ll_bottom4").tap("ll_shipper_member_user");
        Activity person = host.top(ShipperPersonActivity.class);
        // A login for the same mobile with another imei leaves this device's session stale.
        post("nologinConsumer/login", "mobile", "13900000002", "password", PASSWORD, "imei", "other");
        // Back resumes the member centre, whose reload gets the stale answer. The app then clears
        // the user, finishes both screens and opens login with the STALE message.
        host.back().top(LoginActivity.class);
        assertEquals(STALE, host.toast());
        assertNull(user());
        assertTrue(home.isDestroyed() && person.isDestroyed());
    }

    /** Name, company and both badges for each certification state; the taps follow the record. */
    @Test
    public void personPageShowsEachCertificationState() {
        UserObj me = loginAs("13900000003", 3);
        openPerson();
        assertEquals("", host.text("tv_driver_person_name"));
        assertEquals("贵州黔运车队有限公司", host.text("tv_driver_person_company"));
        assertBadges("auth_nor", "auth_nor");
        host.tap("ll_driver_person_auth").top(AuthorPersonActivity.class);
        host.back().tap("ll_driver_person_car_auth").top(VehicleCertificationActivity.class);
        host.back().back();

        // refused by the back office: incomplete papers
        as(me, "personAuthorized/savePersonAuthorized", "name", "张三", "idcard", "", "frontIcon", "", "backIcon", "");
        openPerson();
        assertBadges("auth_false", "auth_nor");
        host.tap("ll_driver_person_auth").top(AuthorCheckPersonActivity.class);
        host.back().back();

        // identity approved, truck refused
        as(me, "personAuthorized/savePersonAuthorized", "name", "张三", "idcard", "11010519491231002X",
                "frontIcon", upload(), "backIcon", upload());
        // With isownsCar 1 the truck is refused, so its badge turns to auth_false and its row
        // opens the check screen.
        as(me, "carAuthorized/saveCarAuthorized", "carNumber", "贵A12345", "isownsCar", "1");
        openPerson();
        assertEquals("张三", host.text("tv_driver_person_name"));
        assertBadges("authorized", "auth_false");
        host.tap("ll_driver_person_car_auth").top(MyVehicleCertificationActivity.class);
        host.back().back();

        // the server offers no call that leaves an application unaudited: set its record back
        person("13900000003").setAudioStatus("1");
        openPerson();
        assertBadges("authing", "auth_false");
    }

    private void assertBadges(String person, String car) {
        assertEquals(person, badge("iv_driver_person_auth"));
        assertEquals(car, badge("iv_driver_person_car_auth"));
    }

    private String badge(String id) {
        View v = host.view(id);
        // The shadow reports which drawable resource built the background, and that resource's
        // entry name is the badge.
        return v.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId());
    }

    /** The stand-in's record of this account's identity application. */
    private static PersonAuthorizedVo person(String mobile) {
        // Reads the server's private store.accounts map by reflection and returns the person field
        // of the account whose mobile matches. An unknown mobile fails the test.
        Map<?, ?> accounts = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), "accounts");
        for (Object a : accounts.values()) {
            if (mobile.equals(ReflectionHelpers.getField(a, "mobile"))) {
                return ReflectionHelpers.getField(a, "person");
            }
        }
        throw new AssertionError("no account " + mobile);
    }
}
