/*
 * Resets a password by SMS code. Tapping get-code checks the phone with checkAll(false), prepares
 * a 60-second countdown and requests a code; the countdown starts only when the INF_GETREGISTCODE
 * reply arrives. textWatcher enables the reset button only while all four fields are non-empty.
 * Tapping it runs checkAll(true) and sends the mobile, code and new password, and success shows a
 * toast and closes the screen. The static iscount blocks a new code request, and onDestroy cancels
 * the countdown and clears that flag.
 */
package com.zenmelia.guiyangwuliu.ui.loginandregist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.widget.MyCount;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ForgetPasswordActivity extends BaseInteractActivity implements View.OnClickListener{
	
	
	public ForgetPasswordActivity() {
		super(R.layout.act_forgetpassword);
	}
	private TextView tv_fgtPwd_getcode,tv_fgtPwd_changePassword,tv_fgtPwd_login;
	private MyEditText et_fgtPwd_phone;
	private MyEditText et_fgtPwd_auth_code;
	private MyEditText et_fgtPwd_password;
	private MyEditText et_fgtPwd_repassword;
	private MyCount mCount;
	/**
	 * This class reads the flag in onClick and sets it to false in onDestroy. Because it is
	 * static, its value outlives any single instance of the activity.
	 */
	public static boolean iscount = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fgtPwd_getcode:
			if (checkAll(false)&&!iscount) {
				// The countdown is created here but started only in onSuccess (INF_GETREGISTCODE), so a
				// failed request never starts it.
				mCount = new MyCount(60000, 1000);
				mCount.setTextView(tv_fgtPwd_getcode, this, 2);
				getRegistCode();
			}
			break;
		case R.id.tv_fgtPwd_changePassword:
			// checkAll(true) runs the phone checks first, then the code, password-format and match
			// checks.
			if (checkAll(true)) {
				resetNewPwdByCode();
			}
			break;
		case R.id.tv_fgtPwd_login:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onSuccess(BaseModel res) {
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_GETREGISTCODE:
			// mCount is never null here, because this code only comes from getRegistCode, which runs
			// after mCount is created.
			mCount.start();
			break;
		case InterfaceFinals.INF_RESETNEWPWDBYCODE:
			showToast("重置密码成功");
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void getData() {
		
	}

	@Override
	protected void findView() {
		tv_title.setText("忘记密码");
		tv_fgtPwd_getcode=findViewById(R.id.tv_fgtPwd_getcode);
		tv_fgtPwd_changePassword=findViewById(R.id.tv_fgtPwd_changePassword);
		tv_fgtPwd_login=findViewById(R.id.tv_fgtPwd_login);
		// The reset button gets a listener here before any typing. textWatcher later replaces or
		// removes it, and checkAll(true) still guards the tap.
		tv_fgtPwd_getcode.setOnClickListener(this);
		tv_fgtPwd_changePassword.setOnClickListener(this);
		tv_fgtPwd_login.setOnClickListener(this);
		
		
		et_fgtPwd_phone = findViewById(R.id.et_fgtPwd_phone);
		et_fgtPwd_auth_code = findViewById(R.id.et_fgtPwd_auth_code);
		
		et_fgtPwd_password=findViewById(R.id.et_fgtPwd_password);
		et_fgtPwd_password.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		
		et_fgtPwd_repassword=findViewById(R.id.et_fgtPwd_repassword);
		et_fgtPwd_repassword.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		
		et_fgtPwd_phone.addTextChangedListener(textWatcher);
		et_fgtPwd_auth_code.addTextChangedListener(textWatcher);
		et_fgtPwd_password.addTextChangedListener(textWatcher);
		et_fgtPwd_repassword.addTextChangedListener(textWatcher);
		
	}

	@Override
	protected void refreshView() {
		
	}
	
	/**
	 * Runs after any edit in any of the four fields. When all four hold text, it restores the
	 * click listener and marks the button selected. Otherwise it removes the listener so taps do
	 * nothing; for example, clearing the repeat-password field disables the button.
	 */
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
			if (et_fgtPwd_phone.getText().toString().length() > 0
					&& et_fgtPwd_auth_code.getText().toString().length() > 0
					&& et_fgtPwd_password.getText().toString().length() > 0
					&& et_fgtPwd_repassword.getText().toString().length() > 0
					) {
				tv_fgtPwd_changePassword.setOnClickListener(ForgetPasswordActivity.this);
				tv_fgtPwd_changePassword
						.setSelected(true);
			} else {
				tv_fgtPwd_changePassword.setOnClickListener(null);
				tv_fgtPwd_changePassword
						.setSelected(false);
			}
		}
	};
	
	private void getRegistCode() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t,
				InterfaceFinals.INF_GETREGISTCODE, false);
		HashMap<String, String> params = new HashMap<>();
		// The phone text is sent as typed, after checkAll(false) has confirmed it has 11
		// characters.
		params.put("mobile", et_fgtPwd_phone.getText().toString());
		params.put("type", "2");
		task.execute(params);

	}
	private void resetNewPwdByCode() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t,
				InterfaceFinals.INF_RESETNEWPWDBYCODE, false);
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", et_fgtPwd_phone.getText().toString());
		params.put("code",et_fgtPwd_auth_code.getText().toString());
		// The repeated password is not sent. Its match with newPwd is checked only locally, in
		// checkAll.
		params.put("newPwd",et_fgtPwd_password.getText().toString());

		
		task.execute(params);

	}
	
	
	/**
	 * Returns false after showing the first failing rule. The phone must have exactly 11
	 * characters; isForReset adds the code, password format and match checks.
	 */
	private boolean checkAll(boolean isForReset) {
		// For example, a seven-character phone entry shows the 11-digit toast and returns false
		// before any reset check runs.
		boolean isOk = false;
		if (TextUtils.isEmpty(et_fgtPwd_phone.getText().toString())) {
			showToast("请输入手机号");
		} else if (et_fgtPwd_phone.getText().toString().length() != 11) {
			showToast("请输入11位手机号");
		} else {
			isOk = true;
			if (isForReset) {
				if (TextUtils.isEmpty(et_fgtPwd_auth_code.getText().toString())) {
					showToast("请输入短信验证码");
					isOk = false;
				} else if (TextUtils.isEmpty(et_fgtPwd_password.getText().toString())) {
					showToast("请输入密码");
					isOk = false;
				} else if (!VerifyUtil.isPassword(et_fgtPwd_password.getText()
						.toString())) {
					showToast("请输入6-20位英文或数字的密码");
					isOk = false;
				} else if (!et_fgtPwd_password.getText().toString()
						.equals(et_fgtPwd_repassword.getText().toString())) {
					showToast("2次输入的密码不一致");
					isOk = false;
				}
			}
		}
		return isOk;
	}
	@Override
	protected void onDestroy() {
		// The flag is reset only when a countdown was created. Cancelling stops further ticks once
		// the activity is gone.
		if (mCount!= null) {
			iscount = false;
			mCount.cancel();
			mCount = null;
		}
		super.onDestroy();
	}
}
