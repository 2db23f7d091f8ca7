/*
 * Shows the driver's own page: rows for personal details, balance, grade, bids and orders, plus
 * the mobile number, balance and grade figures. On each resume it refetches the user with
 * findConsumerById. onSuccess stores the returned UserObj and calls refreshView, which copies its
 * mobile, account money and total comment rate into the three text views. The balance and grade
 * figures take clicks as well as their rows, so tapping either one opens the same screen.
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
import com.zenmelia.guiyangwuliu.ui.bid.MyBidActivity;
import com.zenmelia.guiyangwuliu.ui.center.AccountBalanceActivity;
import com.zenmelia.guiyangwuliu.ui.center.DriverPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.MyGradeActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.order.DriverOrderActivity;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DriverMemberCenterFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = "DriverMemberCenterFragment";
	private LinearLayout ll_driver_member_balance;
	private LinearLayout ll_driver_member_grade;
	private LinearLayout ll_driver_member_bid;
	private LinearLayout ll_driver_member_order;
	private LinearLayout ll_driver_member_user;
	private TextView tv_driver_member_balance;
	private TextView tv_driver_member_grade;
	private TextView tv_member_driver_phone;

	public DriverMemberCenterFragment() {
		super(R.layout.menber_center_driver);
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
		case R.id.ll_driver_member_user:
			startActivity(DriverPersonActivity.class);
			break;
		case R.id.ll_driver_member_balance:
		// A tap on the balance row or on the balance figure opens the balance screen.
		case R.id.tv_driver_member_balance:
			startActivity(AccountBalanceActivity.class);
			break;
		case R.id.ll_driver_member_grade:
		// The grade row and the grade figure both open the grade screen.
		case R.id.tv_driver_member_grade:
			startActivity(MyGradeActivity.class);
			break;
		case R.id.ll_driver_member_bid:
			startActivity(MyBidActivity.class);
			break;
		case R.id.ll_driver_member_order:
			startActivity(DriverOrderActivity.class);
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
		// Refetching on every resume means the figures update after the user comes back from the
		// balance, grade or order screens, once the reply arrives.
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

		ll_driver_member_user = (LinearLayout) findViewById(R.id.ll_driver_member_user);
		ll_driver_member_balance = (LinearLayout) findViewById(R.id.ll_driver_member_balance);
		ll_driver_member_grade = (LinearLayout) findViewById(R.id.ll_driver_member_grade);
		ll_driver_member_bid = (LinearLayout) findViewById(R.id.ll_driver_member_bid);
		ll_driver_member_order = (LinearLayout) findViewById(R.id.ll_driver_member_order);

		tv_driver_member_balance = (TextView) findViewById(R.id.tv_driver_member_balance);
		tv_driver_member_grade = (TextView) findViewById(R.id.tv_driver_member_grade);
		tv_member_driver_phone = (TextView) findViewById(R.id.tv_member_driver_phone);

		// All seven views share this one listener, and onClick tells them apart by view id.
		ll_driver_member_user.setOnClickListener(this);
		ll_driver_member_balance.setOnClickListener(this);
		ll_driver_member_grade.setOnClickListener(this);
		ll_driver_member_bid.setOnClickListener(this);
		ll_driver_member_order.setOnClickListener(this);
		tv_driver_member_balance.setOnClickListener(this);
		tv_driver_member_grade.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		// findView must have bound these text views, and a user must be stored, before this runs.
		tv_member_driver_phone.setText(getUserData().getMobile());
		// TextUtils.isEmpty treats null and "" alike. With account money "" the else branch shows
		// "0.0", and "125.50" is shown unchanged.
		if (!TextUtils.isEmpty(getUserData().getAccoutMoney())) {
			tv_driver_member_balance.setText(getUserData().getAccoutMoney());
		} else {
			tv_driver_member_balance.setText("0.0");
		}
		// Unlike the balance, the grade is shown exactly as getTotalCommentRate returns it.
		tv_driver_member_grade.setText(getUserData().getTotalCommentRate());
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
		// The anonymous TypeToken subclass keeps BaseModel<UserObj> at run time, despite erasure,
		// so the reply parses into a UserObj.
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
