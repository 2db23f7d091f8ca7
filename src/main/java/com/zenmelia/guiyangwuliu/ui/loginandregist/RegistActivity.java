/*
 * Registers a phone account. The user requests an SMS code, fills in mobile, code, password and
 * invitation code, accepts the terms checkbox, and submits. checkAll validates the phone for both
 * actions and the other fields only for submission. A code request sets up a 60-second countdown
 * on the get-code button; it starts only when the code request succeeds and is cancelled in
 * onDestroy. On success the screen opens the cargo or vehicle account-type selection by returned
 * company type, passing the typed mobile.
 */
package com.zenmelia.guiyangwuliu.ui.loginandregist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.GuiYangWuLiuApplication;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.widget.MyCount;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RegistActivity extends BaseInteractActivity implements
		View.OnClickListener {

	private TextView tv_regist, tv_regist_getcode, tv_registration_protocol,
			tv_regist_login;
	private ImageView iv_checkBox;

	private MyEditText et_regist_phone, et_regist_auth_code,
			et_regist_password, et_regist_invitation_code;

	/**
	 * Countdown bound to the get-code button; it is created on each accepted code request and
	 * started from onSuccess.
	 */
	private MyCount mCount;

	/**
	 * Static, so one value is shared by all instances and outlives this screen; onClick creates a
	 * countdown only while it is false, and onDestroy resets it when a countdown exists.
	 */
	public static boolean iscount = false;

	public RegistActivity() {
		super(R.layout.act_regist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_regist:
			if (checkAll(true)) {
				regist();
			}
			break;
		case R.id.tv_regist_getcode:
			// A code request needs only a valid phone, so checkAll is called with false.
			if (checkAll(false)) {
				if (!iscount) {
					// The countdown runs 60000 ms in 1000 ms steps, i.e. 60 ticks; it is
					// configured before the request is sent but started only in onSuccess.
					mCount = new MyCount(60 * 1000, 1000);
					mCount.setTextView(tv_regist_getcode, RegistActivity.this,
							1);
					getRegistCode();
				}
			}
			break;
		case R.id.tv_registration_protocol:
			startActivity(RegistProtocolActivity.class);
			break;
		case R.id.tv_regist_login:
			finish();
			break;
		case R.id.iv_checkBox:
			// Toggles the terms checkbox; checkAll reads its selected state as agreement, and
			// findView starts it selected.
			if (iv_checkBox.isSelected()) {
				iv_checkBox.setSelected(false);
			} else {
				iv_checkBox.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_REGIST:
			UserObj user = (UserObj) res.getObject();
			// The mobile passed on comes from the input field, not from the response; a company
			// type other than 1 or 2 opens nothing.
			if(user.getCompanytype()==1){
				startActivity(SelectAccountTypeCargoActivity.class,et_regist_phone.getText().toString());
			}else if(user.getCompanytype()==2){
				startActivity(SelectAccountTypeVehicleActivity.class,et_regist_phone.getText().toString());
			}
			break;
		case InterfaceFinals.INF_GETREGISTCODE:
			// mCount is non-null here because getRegistCode is called only after mCount is
			// assigned.
			mCount.start();
			break;

		default:
			break;
		}
	}

	@Override
	protected void getData() {
		// Joins the shared loginActs list so the selection screen can finish this screen once a
		// type is chosen.
		GuiYangWuLiuApplication.loginActs.add(this);
	}

	@Override
	protected void findView() {
		tv_title.setText("手机号注册");
		tv_regist = findViewById(R.id.tv_regist);
		tv_regist_getcode = findViewById(R.id.tv_regist_getcode);
		tv_registration_protocol = findViewById(R.id.tv_registration_protocol);
		tv_regist_login = findViewById(R.id.tv_regist_login);

		iv_checkBox = findViewById(R.id.iv_checkBox);
		iv_checkBox.setSelected(true);

		tv_regist.setOnClickListener(this);
		tv_regist_getcode.setOnClickListener(this);
		tv_registration_protocol.setOnClickListener(this);
		tv_regist_login.setOnClickListener(this);
		iv_checkBox.setOnClickListener(this);

		et_regist_phone = findViewById(R.id.et_regist_phone);
		et_regist_auth_code = findViewById(R.id.et_regist_auth_code);
		et_regist_password = findViewById(R.id.et_regist_password);

		et_regist_password
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());

		et_regist_invitation_code = findViewById(R.id.et_regist_invitation_code);

		// One shared watcher on all four fields controls the register button.
		et_regist_phone.addTextChangedListener(textWatcher);
		et_regist_auth_code.addTextChangedListener(textWatcher);
		et_regist_password.addTextChangedListener(textWatcher);
		et_regist_invitation_code.addTextChangedListener(textWatcher);
	}

	TextWatcher textWatcher = new TextWatcher() {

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
			// The register button keeps its listener and selected look only while all four fields
			// are non-empty; for example, an empty invitation code alone disables it.
			if (et_regist_phone.getText().toString().length() > 0
					&& et_regist_auth_code.getText().toString().length() > 0
					&& et_regist_password.getText().toString().length() > 0
					&& et_regist_invitation_code.getText().toString().length() > 0) {
				tv_regist.setOnClickListener(RegistActivity.this);
				tv_regist.setSelected(true);
			} else {
				tv_regist.setOnClickListener(null);
				tv_regist.setSelected(false);
			}
		}
	};
	

	@Override
	protected void refreshView() {

	}

	private void regist() {
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t,
				InterfaceFinals.INF_REGIST, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", et_regist_phone.getText().toString());
		params.put("code", et_regist_auth_code.getText().toString());
		params.put("password", et_regist_password.getText().toString());
		// The device IMEI goes under signlogin, the same key the type-selection requests use.
		params.put("signlogin", DeviceUtil.getIMEI(RegistActivity.this));
		params.put("Invitationcode", et_regist_invitation_code.getText().toString());
		task.execute(params);
	}

	private void getRegistCode() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t,
				InterfaceFinals.INF_GETREGISTCODE, false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", et_regist_phone.getText().toString());
		params.put("type", "1");
		task.execute(params);
	}

	/**
	 * Shows a toast and returns false at the first failed rule. Phone rules: non-empty, exactly 11
	 * characters, starting with "1". For example, "138" fails the length rule and "23800000000"
	 * fails the prefix rule; digits are not otherwise checked.
	 */
	private boolean checkAll(boolean isForRegist) {
		if (TextUtils.isEmpty(et_regist_phone.getText().toString())) {
			showToast("请输入手机号");
			return false;
		} else if (et_regist_phone.getText().toString().length() != 11) {
			showToast("请输入11位手机号");
			return false;
		} else if (!et_regist_phone.getText().toString().startsWith("1")) {
			showToast("输入的手机号不正确");
			return false;
		}
		// Registration also needs the code, a password accepted by VerifyUtil.isPassword, the
		// invitation code and the terms checkbox, checked in that order.
		if (isForRegist) {
			// 如果是为了注册验证那么就要提交验证码
			if (TextUtils.isEmpty(et_regist_auth_code.getText().toString())) {
				showToast("请输入短信验证码");
				return false;
			} else if (!VerifyUtil.isPassword(et_regist_password.getText().toString())) {
				showToast("请输入6-20位英文或数字的密码");
				return false;
			} else if (TextUtils.isEmpty(et_regist_password.getText().toString())) {
				showToast("请输入密码");
				return false;
			} else if (TextUtils.isEmpty(et_regist_invitation_code.getText().toString())){
				showToast("请填写邀请码");
				return false;
			} else if (!iv_checkBox.isSelected()) {
				showToast("请同意注册条款");
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// The countdown is cancelled and the static flag cleared so a later registration screen
		// can start a new countdown.
		if (mCount != null) {
			iscount = false;
			mCount.cancel();
			mCount = null;
		}
		super.onDestroy();
	}
}
