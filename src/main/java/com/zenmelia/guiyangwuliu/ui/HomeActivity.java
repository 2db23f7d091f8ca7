/*
 * Base of each role's home screen. Three bottom-bar items swap the home, message and member-center
 * fragments into fl_content, and tile views inside the home fragment pass their clicks on to the
 * subclass. The constructor fixes the home layout and tile ids, findView wires up the bar, and
 * onPostCreate shows the home tab first. onClick sends bar ids to showTab and any other id to
 * onTileClick, and each showTab call builds a new fragment.
 */
package com.zenmelia.guiyangwuliu.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.zenmelia.guiyangwuliu.BaseActivity;
import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.fragment.HomeFragment;
import com.zenmelia.guiyangwuliu.ui.fragment.MessageFragment;

/**
 * 各角色首页：底部三个标签切换首页功能块、消息和“我”（会员中心）
 */
public abstract class HomeActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG_MEMBER = "MemberCenterFragment";
    private final int homeLayout;
    /**
     * Each id is looked up in the home fragment's view after every switch to it, so each must
     * exist there or setOnClickListener throws on a null view.
     */
    private final int[] tiles;

    /**
     * @param homeLayout 首页功能块布局 home_<角色>
     * @param tiles      功能块的 id
     */
    protected HomeActivity(int homeLayout, int... tiles) {
        super(R.layout.activity_main);
        this.homeLayout = homeLayout;
        this.tiles = tiles;
    }

    /** 本角色的会员中心 */
    protected abstract BaseFragment createMemberCenter();

    /** 点击首页功能块 */
    protected abstract void onTileClick(int id);

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        findViewById(R.id.ll_bottom1).setOnClickListener(this);
        findViewById(R.id.ll_bottom2).setOnClickListener(this);
        findViewById(R.id.ll_bottom4).setOnClickListener(this);
    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 页面的视图在 onStart 之后才建立，功能块此时才能绑定
        showTab(HomeFragment.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom1:
                showTab(HomeFragment.TAG);
                break;
            case R.id.ll_bottom2:
                showTab(MessageFragment.TAG);
                break;
            case R.id.ll_bottom4:
                showTab(TAG_MEMBER);
                break;
            // Tile views share this listener, so any id not on the bar is passed on as a tile.
            default:
                onTileClick(v.getId());
                break;
        }
    }

    /** 在 fl_content 中显示 tag 对应的页面 */
    protected void showTab(String tag) {
        Fragment fragment;
        if (HomeFragment.TAG.equals(tag)) {
            fragment = new HomeFragment(homeLayout);
        } else if (MessageFragment.TAG.equals(tag)) {
            fragment = new MessageFragment();
        } else {
            // Any tag other than the two fragment tags lands here, so an unknown tag also opens
            // the member center.
            fragment = createMemberCenter();
        }
        getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, tag).commit();
        // Runs the replace at once, so the new fragment's view already exists when getView is
        // called below; without this, getView would still be null.
        getFragmentManager().executePendingTransactions();
        // For each known tag exactly one bar item ends up selected; for an unknown tag none of the
        // three is.
        findViewById(R.id.ll_bottom1).setSelected(HomeFragment.TAG.equals(tag));
        findViewById(R.id.ll_bottom2).setSelected(MessageFragment.TAG.equals(tag));
        findViewById(R.id.ll_bottom4).setSelected(TAG_MEMBER.equals(tag));
        if (fragment instanceof HomeFragment) {
            // Tiles are bound again on every switch to home, because each switch creates a new
            // HomeFragment with new views.
            for (int id : tiles) {
                fragment.getView().findViewById(id).setOnClickListener(this);
            }
        }
    }
}
