/*
 * Lets a vehicle-side user pick driver or dispatcher as the account type and submits the choice
 * with the mobile received from the previous screen. On success it stores the returned user, sets
 * the push alias and opens the home screen for the returned role. It then finishes every screen in
 * the shared loginActs list, this one included. The driver image sends type "3" and the dispatcher
 * image "4", the same codes login maps to those home screens.
 */
package com.zenmelia.guiyangwuliu.ui.loginandregist;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.GuiYangWuLiuApplication;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.HomeDispatcherActivity;
import com.zenmelia.guiyangwuliu.ui.HomeDriverActivity;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 车主选择账号类型
 */
public class SelectAccountTypeVehicleActivity extends BaseInteractActivity
		implements View.OnClickListener {

	private ImageView iv_dispatcher, iv_driver;
	/**
	 * Read from the "data" intent extra; login and registration supply it as the second
	 * startActivity argument.
	 */
	private String mobile;

	public SelectAccountTypeVehicleActivity() {
		super(R.layout.act_select_account_type_vehicle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_driver:
			registStep("3");
			break;
		case R.id.iv_dispatcher:
			registStep("4");
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_REGISTSTEP:
			UserObj user = (UserObj) res.getObject();
			setUserData(user);
			// The alias reads the tid back from stored user data, so setUserData must run first.
			JPushInterface.setAlias(SelectAccountTypeVehicleActivity.this, getUserData().getTid(), null);
			// The home screen follows the role the server returns, not the type sent; a role other
			// than 3 or 4 opens no home screen, though the flow is still finished.
			if(user.getRole()==3){
				startActivity(HomeDriverActivity.class);
			} else if (user.getRole() == 4) {
				startActivity(HomeDispatcherActivity.class);
			}
			for (int i = 0; i < GuiYangWuLiuApplication.loginActs.size(); i++) {
				if(!GuiYangWuLiuApplication.loginActs.get(i).isFinishing()){
					GuiYangWuLiuApplication.loginActs.get(i).finish();
				}
			}
			break;
		}

	}

	@Override
	protected void getData() {
		// Registering here makes the finishing loop in onSuccess close this screen too.
		GuiYangWuLiuApplication.loginActs.add(this);
		Intent intent = getIntent();
		mobile = intent.getStringExtra("data");
	}

	@Override
	protected void findView() {
		tv_title.setText("选择账号类型");
		iv_dispatcher = findViewById(R.id.iv_dispatcher);

		iv_driver = findViewById(R.id.iv_driver);

		iv_dispatcher.setOnClickListener(this);
		iv_driver.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
	}

	/**
	 * 提交所选的账号类型
	 */
	private void registStep(String type) {
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t,
				InterfaceFinals.INF_REGISTSTEP, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// Sends the device IMEI under signlogin, matching the registration request.
		params.put("signlogin", DeviceUtil.getIMEI(this));
		params.put("type", type);
		task.execute(params);
	}

}
