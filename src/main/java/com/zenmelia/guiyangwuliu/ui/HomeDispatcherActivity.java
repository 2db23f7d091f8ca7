/*
 * Dispatcher home screen: it gives HomeActivity its home layout and three tile ids, supplies the
 * dispatcher member center, and maps each tile click to a screen or a tab.
 */
package com.zenmelia.guiyangwuliu.ui;

import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.fragment.DispatcherMemberCenterFragment;
import com.zenmelia.guiyangwuliu.ui.message.MessageActivity;
import com.zenmelia.guiyangwuliu.ui.order.DispatcherOrderActivity;

/**
 * 调度首页
 */
public class HomeDispatcherActivity extends HomeActivity {

    public HomeDispatcherActivity() {
        super(R.layout.home_dispatcher, R.id.ll_dispatcher_order, R.id.ll_dispatcher_message,
                R.id.ll_dispatcher_person_center);
    }

    @Override
    protected BaseFragment createMemberCenter() {
        return new DispatcherMemberCenterFragment();
    }

    @Override
    protected void onTileClick(int id) {
        // An id outside the three cases matches no branch and does nothing.
        switch (id) {
            case R.id.ll_dispatcher_order:
                startActivity(DispatcherOrderActivity.class);
                break;
            case R.id.ll_dispatcher_message:
                startActivity(MessageActivity.class);
                break;
            // This tile switches to the member-center tab in place instead of opening a screen, as
            // tapping the bar's third item does.
            case R.id.ll_dispatcher_person_center:
                showTab(TAG_MEMBER);
                break;
        }
    }
}
