/*
 * Driver home screen: it gives HomeActivity its home layout and seven tile ids, returns the driver
 * member center, and turns each tile click into a screen start or a tab switch. Only the ids
 * listed in the constructor are bound by HomeActivity, so a new tile needs its id added there as
 * well as a case below.
 */
package com.zenmelia.guiyangwuliu.ui;

import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.bid.MyBidActivity;
import com.zenmelia.guiyangwuliu.ui.center.AccountBalanceActivity;
import com.zenmelia.guiyangwuliu.ui.center.MyGradeActivity;
import com.zenmelia.guiyangwuliu.ui.fragment.DriverMemberCenterFragment;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.GoodsSupplyCenter;
import com.zenmelia.guiyangwuliu.ui.message.MessageActivity;
import com.zenmelia.guiyangwuliu.ui.order.DriverOrderActivity;

/**
 * 司机首页
 */
public class HomeDriverActivity extends HomeActivity {

    public HomeDriverActivity() {
        super(R.layout.home_driver, R.id.ll_driver_commodity_supply, R.id.ll_driver_order,
                R.id.ll_driver_account_balance, R.id.ll_driver_grade, R.id.ll_driver_bid,
                R.id.ll_driver_message, R.id.ll_driver_person_center);
    }

    @Override
    protected BaseFragment createMemberCenter() {
        return new DriverMemberCenterFragment();
    }

    @Override
    protected void onTileClick(int id) {
        switch (id) {
            // Six of the tiles each open their screen through startActivity(Class), which starts
            // it with no extras.
            case R.id.ll_driver_commodity_supply:
                startActivity(GoodsSupplyCenter.class);
                break;
            case R.id.ll_driver_order:
                startActivity(DriverOrderActivity.class);
                break;
            case R.id.ll_driver_account_balance:
                startActivity(AccountBalanceActivity.class);
                break;
            case R.id.ll_driver_grade:
                startActivity(MyGradeActivity.class);
                break;
            case R.id.ll_driver_bid:
                startActivity(MyBidActivity.class);
                break;
            case R.id.ll_driver_message:
                startActivity(MessageActivity.class);
                break;
            // As with the dispatcher's person-center tile, this swaps in the member-center tab
            // instead of opening a screen.
            case R.id.ll_driver_person_center:
                showTab(TAG_MEMBER);
                break;
        }
    }
}
