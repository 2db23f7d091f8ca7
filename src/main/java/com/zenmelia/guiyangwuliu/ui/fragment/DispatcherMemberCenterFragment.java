/*
 * Shows the dispatcher's own page: a header with a logout control, rows that open the
 * personal-details and order screens, and the stored user's mobile number. Each onResume sends
 * findConsumerById, and onSuccess matches the reply by its request code, saves the UserObj and
 * calls refreshView. refreshView writes to a view that findView binds, so findView must have run
 * before a reply arrives.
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
import com.zenmelia.guiyangwuliu.ui.center.DispatcherPersonActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.LoginActivity;
import com.zenmelia.guiyangwuliu.ui.order.DispatcherOrderActivity;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DispatcherMemberCenterFragment extends BaseFragment implements View.OnClickListener{

	public static final String TAG = "DispatcherMemberCenterFragment";
	private LinearLayout ll_dispatcher_member_user;
	private TextView tv_member_dispatcher_phone;
	private LinearLayout ll_dispatcher_member_order;
	
	public DispatcherMemberCenterFragment() {
		super(R.layout.member_center_dispatcher);
	}

	@Override
	public void onClick(View v) {
		// Only tv_right and the two rows get this listener in findView; any other id falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.tv_right:
			// Logout clears the stored user and closes homeActivity before opening login, so back
			// from login does not return to this page.
			setUserData(null);
			homeActivity.finish();
			startActivity(LoginActivity.class);
			break;
		case R.id.ll_dispatcher_member_user:
			startActivity(DispatcherPersonActivity.class);
			break;
		case R.id.ll_dispatcher_member_order:
			startActivity(DispatcherOrderActivity.class);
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
		// The request only starts here; the number on screen changes later, when the reply reaches
		// onSuccess.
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
		
		ll_dispatcher_member_user=(LinearLayout) findViewById(R.id.ll_dispatcher_member_user);
		ll_dispatcher_member_order=(LinearLayout) findViewById(R.id.ll_dispatcher_member_order);
		
		ll_dispatcher_member_user.setOnClickListener(this);
		ll_dispatcher_member_order.setOnClickListener(this);
		
		tv_member_dispatcher_phone=(TextView) findViewById(R.id.tv_member_dispatcher_phone);
	}

	@Override
	protected void refreshView() {
		// Shows the mobile number of whichever user was last stored, normally the one onSuccess
		// has just saved.
		tv_member_dispatcher_phone.setText(getUserData().getMobile());
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {

		// The reply to findConsumerById. The user is stored first,
		// because refreshView reads it back through getUserData().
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
		// which erasure would drop, so the reply can be parsed into a UserObj.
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
