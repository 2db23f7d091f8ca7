/*
 * Shipper-role home screen: it hands HomeActivity its layout and five tile ids, supplies the
 * shipper member-center fragment and turns a tap on a tile into the matching destination.
 */
package com.zenmelia.guiyangwuliu.ui;

import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.fragment.ShipperMemberCenterFragment;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.IssueGoodsActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.ShipperGoodsSupplyActivity;
import com.zenmelia.guiyangwuliu.ui.message.MessageActivity;
import com.zenmelia.guiyangwuliu.ui.order.ShipperOrderActivity;

/**
 * 货主首页
 */
public class HomeShipperActivity extends HomeActivity {

    public HomeShipperActivity() {
        // Tile ids in order: goods supply, issue goods, order, message and personal center; each
        // one has a case in onTileClick.
        super(R.layout.home_shipper, R.id.ll_shipper_commodity_supply, R.id.ll_shipper_issue,
                R.id.ll_shipper_order, R.id.ll_shipper_message, R.id.ll_shipper_person_center);
    }

    @Override
    protected BaseFragment createMemberCenter() {
        return new ShipperMemberCenterFragment();
    }

    @Override
    protected void onTileClick(int id) {
        // Four tiles start their own activity, and personal center switches to the member tab. Any
        // id not listed here falls through with no effect, since the switch has no default.
        switch (id) {
            case R.id.ll_shipper_commodity_supply:
                startActivity(ShipperGoodsSupplyActivity.class);
                break;
            case R.id.ll_shipper_issue:
                startActivity(IssueGoodsActivity.class);
                break;
            case R.id.ll_shipper_order:
                startActivity(ShipperOrderActivity.class);
                break;
            case R.id.ll_shipper_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.ll_shipper_person_center:
                showTab(TAG_MEMBER);
                break;
        }
    }
}
