/*
 * Drives the app's account screens under Robolectric, tapping and typing by view id name while
 * accounts are set up directly on the test server through the AppTest helpers. Each SMS code is
 * read from what the server printed, so a screen's code request must come before sms() is called
 * for that mobile. Assertions check the activity on top, toast texts and button labels, and the
 * main looper's clock is advanced to step the code-button countdowns.
 */
package com.zenmelia.guiyangwuliu;

import android.app.Activity;

import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.HomeDriverActivity;
import com.zenmelia.guiyangwuliu.ui.HomeShipperActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.ForgetPasswordActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.RegistActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.RegistProtocolActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.SelectAccountTypeCargoActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.SelectAccountTypeVehicleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, reset the password, the agreement and the account type. */
public class AccountTest extends AppTest {

    /**
     * Runs what the main looper has queued for the next s seconds, countdown ticks included, then
     * settles the host so the resulting screen changes are applied before the next assertion.
     */
    private void seconds(long s) {
        ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS);
        host.settle();
    }

    @Test
    public void logInOpensRoleHomeAndStoresUser() {
        // Role 2 is a shipper in register's table, so the login must land on HomeShipperActivity.
        register("13800000001", 2);
        login("13800000001");
        UserObj user = host.top(HomeShipperActivity.class).getUserData();
        assertEquals(Integer.valueOf(2), user.getRole());
        assertNotNull(user.getToken());
        // Each activity collected in GuiYangWuLiuApplication.loginActs must be finishing once the
        // home is open.
        for (Activity a : GuiYangWuLiuApplication.loginActs) {
            assertTrue(a.isFinishing());
        }
    }

    /** Log in with currentStep 1, then the account type on the vehicle side: the type chosen decides the home. */
    @Test
    public void logInBeforeAccountTypeAsksForIt() {
        // Registering without the registStep call leaves the account with no role; the invitation
        // CD2001 puts it on the vehicle side, while HZ1001 in the next tests leads to the cargo
        // side.
        post("nologinConsumer/getRegistCode", "mobile", "13800000002", "type", "1");
        post("nologinConsumer/regist", "mobile", "13800000002", "code", sms("13800000002"),
                "password", PASSWORD, "signlogin", "x", "Invitationcode", "CD2001");
        login("13800000002");
        assertEquals("13800000002",
                host.top(SelectAccountTypeVehicleActivity.class).getIntent().getStringExtra("data"));
        // Choosing iv_driver gives role 3 and opens the driver home.
        host.tap("iv_driver");
        assertEquals(Integer.valueOf(3), host.top(HomeDriverActivity.class).getUserData().getRole());
    }

    @Test
    public void logInMistakes() {
        toLogin();
        // With no phone typed, the empty-phone toast comes before any server check.
        host.tap("tv_login");
        assertEquals("请填写手机号码", host.toast());
        register("13800000003", 2);
        // A wrong password leaves LoginActivity on top with the error toast.
        host.type("et_login_phone", "13800000003").type("et_login_password", "wrong1").tap("tv_login");
        assertEquals("手机号或密码错误", host.toast());
        host.top(LoginActivity.class);
    }

    /** Register, then the account type on the cargo side; the countdown runs on the code button. */
    @Test
    public void registerWithSmsCodeThenChooseType() {
        toLogin();
        host.tap("tv_login_regist");
        host.top(RegistActivity.class);
        host.type("et_regist_phone", "13800000004").tap("tv_regist_getcode");
        // The label starts at 60 and drops by one for each second the looper runs.
        assertEquals("重新获取(60)", host.text("tv_regist_getcode"));
        seconds(1);
        assertEquals("重新获取(59)", host.text("tv_regist_getcode"));
        host.type("et_regist_auth_code", sms("13800000004")).type("et_regist_password", PASSWORD)
                .type("et_regist_invitation_code", "HZ1001").tap("tv_regist");
        assertEquals("13800000004",
                host.top(SelectAccountTypeCargoActivity.class).getIntent().getStringExtra("data"));
        host.tap("iv_shipper");
        UserObj user = host.top(HomeShipperActivity.class).getUserData();
        assertEquals(Integer.valueOf(2), user.getRole());
        assertEquals("13800000004", user.getMobile());
    }

    @Test
    public void registerMistakes() {
        toLogin();
        host.tap("tv_login_regist");
        // Ten digits fail the length check before any request, so no SMS is printed and sms()
        // returns null.
        host.type("et_regist_phone", "1380000000").tap("tv_regist_getcode");
        assertEquals("请输入11位手机号", host.toast());
        assertEquals(null, sms("1380000000"));
        // No code was requested for this mobile, so "000000" is refused and the register screen
        // stays.
        host.type("et_regist_phone", "13800000005").type("et_regist_auth_code", "000000")
                .type("et_regist_password", PASSWORD).type("et_regist_invitation_code", "HZ1001").tap("tv_regist");
        assertEquals("验证码错误", host.toast());
        host.top(RegistActivity.class);
    }

    /** Leaving the register screen during its countdown must not block the reset screen's code button. */
    @Test
    public void registerCountdownKeepsToItsOwnScreen() {
        register("13800000006", 2);
        toLogin();
        host.tap("tv_login_regist").type("et_regist_phone", "13800000007").tap("tv_regist_getcode");
        // Thirty seconds into the register countdown for another number, the test leaves for the
        // password reset screen.
        seconds(30);
        host.tap("tv_regist_login").tap("tv_login_fgtPwd");
        String registCode = sms("13800000006");
        host.type("et_fgtPwd_phone", "13800000006").tap("tv_fgtPwd_getcode");
        // A new SMS must have been printed for the reset request, and the reset button starts its
        // own count at 60 rather than continuing the register screen's.
        assertNotEquals(registCode, sms("13800000006"));
        assertEquals("重新获取(60)", host.text("tv_fgtPwd_getcode"));
        seconds(60);
        assertEquals("获取验证码", host.text("tv_fgtPwd_getcode"));
    }

    @Test
    public void resetPasswordThenLogIn() {
        register("13800000008", 2);
        toLogin();
        host.tap("tv_login_fgtPwd");
        host.top(ForgetPasswordActivity.class);
        host.type("et_fgtPwd_phone", "13800000008").tap("tv_fgtPwd_getcode");
        // The mismatched repeat is rejected first; retyping it to match then lets the reset go
        // through.
        host.type("et_fgtPwd_auth_code", sms("13800000008")).type("et_fgtPwd_password", "new456")
                .type("et_fgtPwd_repassword", "new789").tap("tv_fgtPwd_changePassword");
        assertEquals("2次输入的密码不一致", host.toast());
        host.type("et_fgtPwd_repassword", "new456").tap("tv_fgtPwd_changePassword");
        assertEquals("重置密码成功", host.toast());
        host.top(LoginActivity.class);
        // The new password must work, and role 2 from registration still opens the shipper home.
        host.type("et_login_phone", "13800000008").type("et_login_password", "new456").tap("tv_login");
        host.top(HomeShipperActivity.class);
    }

    @Test
    public void agreementShows() {
        toLogin();
        host.tap("tv_login_regist").tap("tv_registration_protocol");
        host.top(RegistProtocolActivity.class);
        assertEquals("注册协议", host.text("tv_title"));
        // Only a substring is checked, since the agreement text is long.
        assertTrue(host.text("tv_text").contains("“畅通宝”运行平台注册协议（暂行）"));
    }
}
