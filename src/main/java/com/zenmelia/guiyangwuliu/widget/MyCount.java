package com.zenmelia.guiyangwuliu.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.ui.loginandregist.ForgetPasswordActivity;
import com.zenmelia.guiyangwuliu.ui.loginandregist.RegistActivity;

public class MyCount extends CountDownTimer {
	private TextView tv;
	private int flag;
	private RegistActivity r;
	private ForgetPasswordActivity f;

	public MyCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setTextView(TextView tt, RegistActivity r, int i) {
		// A flag of 1 selects the RegistActivity field, and any other value selects the
		// ForgetPasswordActivity field. The flag must match the overload used, since only that
		// activity is stored.
		flag = i;
		tv = tt;
		this.r = r;

	}

	public void setTextView(TextView tt, ForgetPasswordActivity f, int i) {
		flag = i;
		tv = tt;
		this.f = f;

	}

	@Override
	public void onFinish() {
		if (flag == 1)
			r.iscount = false;
		else
			f.iscount = false;

		tv.setBackgroundResource(R.drawable.auth_code_nor2);
		tv.setText("获取验证码");
		tv.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (flag == 1)
			r.iscount = true;
		else
			f.iscount = true;

		tv.setBackgroundResource(R.drawable.auth_code_nor1);
		// This shows whole seconds left, truncated. For example, 59999 ms shows as 59.
		tv.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		tv.setClickable(false);
	}

}
