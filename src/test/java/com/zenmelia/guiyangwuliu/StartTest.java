/*
 * Drives the launcher through the test host: a first start pages through the three-page guide and
 * ends on login, while a later start, with the first-start flag cleared and a user stored, goes
 * straight to the shipper home.
 */
package com.zenmelia.guiyangwuliu;

import com.zenmelia.guiyangwuliu.finals.PreferenceFinals;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.HomeShipperActivity;
import com.zenmelia.guiyangwuliu.ui.LoadingActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The launcher shows the guide once, then routes by the stored user. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenLogin() {
        host.launch();
        ViewPager pager = (ViewPager) host.view("vp_loading");
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page; settle then runs the main looper until the app stops changing,
        // so the tap below lands after the page change.
        pager.setCurrentItem(2);
        host.settle();
        pager.getFocusedChild();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        host.settle();
        host.top(LoginActivity.class);
    }

    @Test
    public void laterStartRoutesStoredShipperHome() {
        host.launch();
        LoadingActivity loading = host.top(LoadingActivity.class);
        loading.getSharedPreferences(loading.getPackageName(), 0).edit()
                .putBoolean(PreferenceFinals.KEY_IS_FIRST, false).commit();
        UserObj user = new UserObj();
        user.setRole(2);
        loading.setUserData(user);
        // Restart finishes every screen and launches again while stored data stays, so the stored
        // role 2 user must route to HomeShipperActivity.
        host.restart();
        host.top(HomeShipperActivity.class);
    }
}
