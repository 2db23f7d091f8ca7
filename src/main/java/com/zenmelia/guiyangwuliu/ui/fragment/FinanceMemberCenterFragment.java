/*
 * Shows the finance user's own page: rows for personal details, balance and orders, with the
 * mobile number and account balance. onResume runs super.onResume() first and then
 * findConsumerById. The reply reaches onSuccess, which stores the UserObj and calls refreshView to
 * redraw both figures from getUserData().
 */
package com.zenmelia.guiyangwuliu.ui.fragment;

import android.text.TextUtils;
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
import com.zenmelia.guiyangwuliu.ui.center.AccountBalanceActivity;
import com.zenmelia.guiyangwuliu.ui.center.FinancePersonActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.order.FinanceOrderActivity;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class FinanceMemberCenterFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = "FinanceMemberCenterFragment";
	private LinearLayout ll_finance_member_user;
	private LinearLayout ll_finance_member_balance;
	private LinearLayout ll_finance_member_order;
	private TextView tv_finance_member_balance;
	private TextView tv_member_finance_phone;

	public FinanceMemberCenterFragment() {
		super(R.layout.member_center_finance);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Logout clears the stored user, closes homeActivity and opens login, so back from
			// login does not return here.
			setUserData(null);
			homeActivity.finish();
			startActivity(LoginActivity.class);
			break;
		
		case R.id.ll_finance_member_user:
			startActivity(FinancePersonActivity.class);
			break;
		case R.id.ll_finance_member_balance:
			startActivity(AccountBalanceActivity.class);
			break;
		case R.id.ll_finance_member_order:
			startActivity(FinanceOrderActivity.class);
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
		// Here the base onResume runs before the request is sent, the reverse of the order in the
		// other member pages in this package.
		super.onResume();
		findConsumerById();
	}

	@Override
	protected void findView() {
		// tv_right becomes the logout control, and iv_left is hidden.
		tv_title.setText("我");
		tv_right.setText("退出");
		tv_right.setOnClickListener(this);
		iv_left.setVisibility(View.GONE);

		ll_finance_member_user = (LinearLayout) findViewById(R.id.ll_finance_member_user);
		ll_finance_member_balance = (LinearLayout) findViewById(R.id.ll_finance_member_balance);
		ll_finance_member_order = (LinearLayout) findViewById(R.id.ll_finance_member_order);

		// This balance figure gets no click listener, so only its row opens the balance screen.
		tv_finance_member_balance = (TextView) findViewById(R.id.tv_finance_member_balance);
		
		tv_member_finance_phone = (TextView) findViewById(R.id.tv_member_finance_phone);

		ll_finance_member_user.setOnClickListener(this);
		ll_finance_member_balance.setOnClickListener(this);
		ll_finance_member_order.setOnClickListener(this);
		
	}

	@Override
	protected void refreshView() {
		tv_member_finance_phone.setText(getUserData().getMobile());
		// Null or empty money shows "0.0", while a value such as "80" is shown as "80".
		if (!TextUtils.isEmpty(getUserData().getAccoutMoney())) {
			tv_finance_member_balance.setText(getUserData().getAccoutMoney());
		} else {
			tv_finance_member_balance.setText("0.0");
		}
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
	 * is dropped. It needs a stored user for tid and token.
	 */
	private void findConsumerById() {
		// The anonymous TypeToken subclass keeps BaseModel<UserObj> at run time, so the reply can
		// be parsed into a UserObj.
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
