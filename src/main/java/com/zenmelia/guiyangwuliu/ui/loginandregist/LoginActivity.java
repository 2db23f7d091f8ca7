/*
 * Signs a user in with mobile and password, then routes by the returned user. A user at current
 * step 1 goes to the cargo or vehicle account-type selection screen, chosen by company type. Any
 * other user is stored as the current user, gets a push alias, is sent to the home screen for
 * their role, and every screen in the shared loginActs list is finished. getData registers this
 * screen in that list. findView wires the clicks and the two watchers that enable the login
 * button. login sends the request whose result arrives in onSuccess.
 */
package com.zenmelia.guiyangwuliu.ui.loginandregist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zenmelia.guiyangwuliu.ui.HomeFinanceActivity;
import com.zenmelia.guiyangwuliu.ui.HomeShipperActivity;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginActivity extends BaseInteractActivity implements View.OnClickListener {

	private TextView tv_login, tv_login_regist, tv_login_fgtPwd;
	private MyEditText et_login_phone, et_login_password;
	private LinearLayout ll_prent;

	public LoginActivity() {
		super(R.layout.act_login);
	}

	@Override
	public void onSuccess(BaseModel res) {
		// Dispatches on the interface code the request was created with; only INF_LOGIN is handled
		// and any other code is ignored.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_LOGIN:
			UserObj user = (UserObj) res.getObject();
			// A step-1 user is passed on with only the mobile, which the selection screen submits
			// with the chosen type; a company type other than 1 or 2 opens nothing and leaves this
			// screen showing.
			if (user.getCurrentStep() == 1) {
				if (user.getCompanytype() == 1) {
					startActivity(SelectAccountTypeCargoActivity.class, user.getMobile());
				} else if (user.getCompanytype() == 2) {
					startActivity(SelectAccountTypeVehicleActivity.class, user.getMobile());
				}
			} else {
				// User data is stored before setAlias because the alias tid is read back through
				// getUserData rather than from user.
				setUserData(user);
				JPushInterface.setAlias(LoginActivity.this, getUserData().getTid(), null);
				// Role codes 1 to 4 pick the finance, shipper, driver and dispatcher home screens;
				// any other role opens no home screen, yet the loop below still finishes the login
				// screens.
				if (user.getRole() == 1) {
					startActivity(HomeFinanceActivity.class);
				} else if (user.getRole() == 2) {
					startActivity(HomeShipperActivity.class);
				} else if (user.getRole() == 3) {
					startActivity(HomeDriverActivity.class);
				} else if (user.getRole() == 4) {
					startActivity(HomeDispatcherActivity.class);
				}

				// Finishes each registered login-flow screen, this one included since getData
				// added it; screens already finishing are skipped.
				for (int i = 0; i < GuiYangWuLiuApplication.loginActs.size(); i++) {
					if (!GuiYangWuLiuApplication.loginActs.get(i).isFinishing()) {
						GuiYangWuLiuApplication.loginActs.get(i).finish();
					}
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void getData() {
		// Adds this screen to the shared list that a successful login or type selection walks to
		// close the whole flow.
		GuiYangWuLiuApplication.loginActs.add(this);
	}

	@Override
	protected void findView() {
		tv_title.setText("登录");
		iv_left.setVisibility(View.GONE);
		tv_login = findViewById(R.id.tv_login);
		tv_login_regist = findViewById(R.id.tv_login_regist);
		tv_login_fgtPwd = findViewById(R.id.tv_login_fgtPwd);
		tv_login.setOnClickListener(this);
		tv_login_regist.setOnClickListener(this);
		tv_login_fgtPwd.setOnClickListener(this);

		et_login_phone = findViewById(R.id.et_login_phone);
		et_login_password = findViewById(R.id.et_login_password);
		et_login_password
				.setTransformationMethod(PasswordTransformationMethod.getInstance());

		ll_prent = findViewById(R.id.ll_prent);
		ll_prent.setOnClickListener(this);

		// Both watchers apply one rule: the login button is clickable and shown selected only
		// while both fields are non-empty. For example, clearing the phone to an empty string
		// detaches the listener, so taps do nothing.
		et_login_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_login_phone.getText().toString().length() > 0
						&& et_login_password.getText().toString().length() > 0) {
					tv_login.setOnClickListener(LoginActivity.this);
					tv_login.setSelected(true);
				} else {
					tv_login.setOnClickListener(null);
					tv_login.setSelected(false);
				}
			}
		});

		et_login_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_login_phone.getText().toString().length() > 0
						&& et_login_password.getText().toString().length() > 0) {
					tv_login.setOnClickListener(LoginActivity.this);
					tv_login.setSelected(true);
				} else {
					tv_login.setOnClickListener(null);
					tv_login.setSelected(false);
				}
			}
		});
	}

	@Override
	protected void refreshView() {

	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click, including the background layout ll_prent, which
		// has no case of its own.
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.tv_login:
			// Emptiness is checked again here because findView attaches the click listener before
			// any text changes, so the button can be tapped with empty fields.
			if (TextUtils.isEmpty(et_login_phone.getText().toString())) {
				showToast("请填写手机号码");
			} else if (TextUtils.isEmpty(et_login_password.getText()
					.toString())) {
				showToast("请填写密码");
			} else {
				login();
			}
			break;
		case R.id.tv_login_regist:
			startActivity(RegistActivity.class);
			break;
		case R.id.tv_login_fgtPwd:
			startActivity(ForgetPasswordActivity.class);
			break;
		default:
			break;
		}
	}

	private void login() {
		// The TypeToken keeps the generic BaseModel<UserObj> type so Gson can build a UserObj,
		// which onSuccess casts from getObject.
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t,
				InterfaceFinals.INF_LOGIN);
		task.setDialogMsg("正在登录...");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", et_login_phone.getText().toString());
		params.put("password", et_login_password.getText().toString());
		// The device IMEI goes under the key imei here, whereas the registration and
		// type-selection requests send it as signlogin.
		params.put("imei", DeviceUtil.getIMEI(this));
		task.execute(params);
	}

}
