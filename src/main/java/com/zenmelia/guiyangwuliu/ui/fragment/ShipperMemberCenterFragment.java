/*
 * Shows the shipper's own page: rows for personal details, goods supply and orders, a text link to
 * issue goods, and the mobile number. onResume refetches the user with findConsumerById. onSuccess
 * stores the returned UserObj and calls refreshView, which shows the mobile number from
 * getUserData().
 */
package com.zenmelia.guiyangwuliu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseFragment;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.center.ShipperPersonActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.IssueGoodsActivity;
import com.zenmelia.guiyangwuliu.ui.goodsSupply.ShipperGoodsSupplyActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.order.ShipperOrderActivity;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ShipperMemberCenterFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = "ShipperMemberCenterFragment";
	private LinearLayout ll_shipper_member_user;
	private LinearLayout ll_shipper_member_commodity_supply;
	private LinearLayout ll_shipper_member_order;
	private TextView tv_member_shipper_phone;
	private TextView tv_member_issue_goods;

	public ShipperMemberCenterFragment() {
		super(R.layout.member_center_shipper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Here homeActivity is closed before the stored user is cleared. Both steps still run
			// before the login screen starts.
			homeActivity.finish();
			setUserData(null);
			startActivity(LoginActivity.class);
			break;
		case R.id.ll_shipper_member_user:
			startActivity(ShipperPersonActivity.class);
			break;
		case R.id.ll_shipper_member_commodity_supply:
			startActivity(ShipperGoodsSupplyActivity.class);
			break;
		case R.id.ll_shipper_member_order:
			startActivity(ShipperOrderActivity.class);
			break;
		// The issue-goods link is a TextView rather than a row, but it goes through the same
		// listener.
		case R.id.tv_member_issue_goods:
			startActivity(IssueGoodsActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void getData() {

	}

	@Override
	public void onResume() {
		// The request is sent before super.onResume(), and the number updates only when the reply
		// reaches onSuccess.
		findConsumerById();
		super.onResume();
	}

	@Override
	protected void findView() {
		// tv_right becomes the logout control handled in onClick, and iv_left is hidden.
		tv_title.setText("我");
		tv_right.setText("退出");
		tv_right.setOnClickListener(this);
		iv_left.setVisibility(View.GONE);

		ll_shipper_member_user = (LinearLayout) findViewById(R.id.ll_shipper_member_user);
		ll_shipper_member_commodity_supply = (LinearLayout) findViewById(R.id.ll_shipper_member_commodity_supply);
		ll_shipper_member_order = (LinearLayout) findViewById(R.id.ll_shipper_member_order);

		ll_shipper_member_user.setOnClickListener(this);

		tv_member_shipper_phone = (TextView) findViewById(R.id.tv_member_shipper_phone);

		ll_shipper_member_commodity_supply.setOnClickListener(this);
		ll_shipper_member_order.setOnClickListener(this);

		tv_member_issue_goods = (TextView) findViewById(R.id.tv_member_issue_goods);
		tv_member_issue_goods.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		// Reads the user that onSuccess has just stored, so findView must already have bound this
		// view.
		tv_member_shipper_phone.setText(getUserData().getMobile());
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		// The reply to findConsumerById. The user is stored before refreshView reads it
		// back.
		case InterfaceFinals.INF_FINDCONSUMERBYID:
			setUserData((UserObj) res.getObject());
			refreshView();
			break;
		default:
			break;
		}
	}

	/**
	 * Refetches the logged-in user. Its request code must match the case in onSuccess, or the reply
	 * falls to default and is dropped. It reads tid and token from getUserData(), so a user must
	 * be stored.
	 */
	private void findConsumerById() {
		// The anonymous TypeToken subclass keeps the generic type BaseModel<UserObj> at run time,
		// which erasure would drop, so the reply parses into a UserObj.
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t,
				InterfaceFinals.INF_FINDCONSUMERBYID, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());
		params.put("signature", DeviceUtil.getIMEI(homeActivity));
		params.put("token", getUserData().getToken());
		task.execute(params);
	}

}
