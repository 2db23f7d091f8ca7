/*
 * Countdown for a verification-code button. While it runs, each tick disables the TextView and
 * shows the remaining seconds; finishing re-enables it with the original label. A flag of 1 writes
 * iscount on the registration screen, and any other flag writes it on the forgot-password screen.
 * setTextView must be called before start(), or the callbacks reach null fields.
 */
package com.zenmelia.guiyangwuliu.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.loginandregist.ForgetPasswordActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.RegistActivity;

public class MyCount extends CountDownTimer {
	private TextView textView;
	private int flag;
	private RegistActivity registActivity;
	private ForgetPasswordActivity forgetPasswordActivity;

	public MyCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setTextView(TextView textView, RegistActivity registActivity, int flag) {
		this.flag = flag;
		this.textView = textView;
		this.registActivity = registActivity;

	}

	public void setTextView(TextView textView, ForgetPasswordActivity forgetPasswordActivity, int flag) {
		this.flag = flag;
		this.textView = textView;
		this.forgetPasswordActivity = forgetPasswordActivity;

	}

	@Override
	public void onFinish() {
		if (flag == 1)
			registActivity.iscount = false;
		else
			forgetPasswordActivity.iscount = false;

		textView.setBackgroundResource(R.drawable.auth_code_nor2);
		textView.setText("获取验证码");
		textView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (flag == 1)
			registActivity.iscount = true;
		else
			forgetPasswordActivity.iscount = true;

		textView.setBackgroundResource(R.drawable.auth_code_nor1);
		// Integer division truncates: 59500 ms left shows 59.
		textView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		textView.setClickable(false);
	}

}
