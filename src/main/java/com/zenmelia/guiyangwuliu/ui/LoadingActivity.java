/*
 * Start screen that decides where the app goes first. getData loads the app's private preferences,
 * and findView reads the first-launch flag from them. On the first launch a guide pager is shown,
 * and its enter callback clears the flag. Every other launch goes straight to route(), which picks
 * a home screen by the stored user's role and then finishes this screen.
 */
package com.zenmelia.guiyangwuliu.ui;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenmelia.guiyangwuliu.BaseActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.adapter.OnCustomListener;
import com.zenmelia.guiyangwuliu.adapter.VPagerFirstInAdapter;
import com.zenmelia.guiyangwuliu.finals.PreferenceFinals;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;

/**
 * 启动页：第一次启动显示引导页，之后按已登录用户的角色进入首页
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Set in getData and read in findView, so getData has to run first or findView dereferences
     * null.
     */
    private SharedPreferences sp;

    public LoadingActivity() {
        super(R.layout.act_loading, true);
    }

    @Override
    protected void getData() {
        sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    @Override
    protected void findView() {
        // A missing key defaults to true, so a fresh install counts as a first launch.
        if (!sp.getBoolean(PreferenceFinals.KEY_IS_FIRST, true)) {
            route();
            return;
        }
        ViewPager vp_loading = findViewById(R.id.vp_loading);
        VPagerFirstInAdapter adapter = new VPagerFirstInAdapter(this);
        adapter.setOnEnterListener(new OnCustomListener() {
            @Override
            public void onCustomerListener(View v, int position) {
                // The flag is committed before routing, so the next launch skips the guide even if
                // this process ends right after.
                sp.edit().putBoolean(PreferenceFinals.KEY_IS_FIRST, false).commit();
                route();
            }
        });
        vp_loading.setAdapter(adapter);
    }

    @Override
    protected void refreshView() {

    }

    /**
     * 按角色进入首页：1 财务，2 货主，3 司机，4 调度；未登录进入登录页
     */
    private void route() {
        UserObj user = getUserData();
        // No stored user maps to role 0, which falls to the login branch; so does any role outside
        // 1 to 4.
        int role = user == null ? 0 : user.getRole();
        if (role == 1) {
            startActivity(HomeFinanceActivity.class);
        } else if (role == 2) {
            startActivity(HomeShipperActivity.class);
        } else if (role == 3) {
            startActivity(HomeDriverActivity.class);
        } else if (role == 4) {
            startActivity(HomeDispatcherActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
        // Finishing removes the start screen from the back stack, so Back from the chosen screen
        // does not return here.
        finish();
    }
}
