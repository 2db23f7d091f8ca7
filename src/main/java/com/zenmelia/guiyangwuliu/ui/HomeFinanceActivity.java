/*
 * Finance-role home screen: it hands HomeActivity its layout and four tile ids, supplies the
 * finance member-center fragment and turns a tap on a tile into a destination.
 */
package com.zenmelia.guiyangwuliu.ui;

import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.center.AccountBalanceActivity;
import com.zenmelia.guiyangwuliu.ui.fragment.FinanceMemberCenterFragment;
import com.zenmelia.guiyangwuliu.ui.message.MessageActivity;
import com.zenmelia.guiyangwuliu.ui.order.FinanceOrderActivity;

/**
 * 财务首页
 */
public class HomeFinanceActivity extends HomeActivity {

    public HomeFinanceActivity() {
        // Tile ids in order: order, account balance, message and personal center; each one has a
        // case in onTileClick.
        super(R.layout.home_finance, R.id.ll_finance_order, R.id.ll_finance_account_balance,
                R.id.ll_finance_message, R.id.ll_finance_personal_center);
    }

    @Override
    protected BaseFragment createMemberCenter() {
        return new FinanceMemberCenterFragment();
    }

    @Override
    protected void onTileClick(int id) {
        // Three tiles start a separate activity, while personal center switches to the member tab
        // instead. Any id not listed here matches no case, so nothing happens.
        switch (id) {
            case R.id.ll_finance_order:
                startActivity(FinanceOrderActivity.class);
                break;
            case R.id.ll_finance_account_balance:
                startActivity(AccountBalanceActivity.class);
                break;
            case R.id.ll_finance_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.ll_finance_personal_center:
                showTab(TAG_MEMBER);
                break;
        }
    }
}
