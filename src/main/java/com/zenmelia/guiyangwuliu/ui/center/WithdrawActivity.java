/*
 * Moves an amount out of the account balance to the user's bank account. refreshView shows the
 * bank name, card number and current balance from the stored user. Tapping tv_withdraw with a
 * non-empty amount calls withdraw. Its reply triggers findConsumerById, and that reply replaces
 * the stored user so the new balance is kept before the screen closes.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

/** 
* @ClassName: WithdrawActivity 
* @Description: 余额转出
* @position: com.zenmelia.guiyangwuliu.ui.center
* 
*/
public class WithdrawActivity extends BaseInteractActivity implements View.OnClickListener {


	private MyEditText et_money;
	private TextView tv_bank_name ,tv_card_number, tv_money ,tv_withdraw;
	
	public WithdrawActivity() {
		super(R.layout.act_withdraw);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.tv_withdraw:
			// Only emptiness is checked here. The text is sent as typed, and any limit on the
			// amount is left to the server.
			if (TextUtils.isEmpty(et_money.getText().toString())) {
				showToast("请输入转出金额");
			} else {
				withdraw();
			}
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		// INF_WITHDRAW confirms the withdrawal and triggers a reload of the user; INF_FINDCONSUMERBYID stores the
		// user with its lower balance, shows the toast and closes the screen.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_FINDCONSUMERBYID:
			setUserData((UserObj) res.getObject());
			showToast("转出成功");
			finish();
			break;
		case InterfaceFinals.INF_WITHDRAW:
			// The withdraw reply carries no user data, so the user is fetched again to get the
			// updated balance.
			findConsumerById();
			break;
		}
	}

	@Override
	protected void getData() {
		
	}

	@Override
	protected void findView() {
		tv_title.setText("余额转出");
		
		tv_withdraw = findViewById(R.id.tv_withdraw);
		et_money = findViewById(R.id.et_money);
		tv_bank_name = findViewById(R.id.tv_bank_name);
		tv_card_number = findViewById(R.id.tv_card_number);
		tv_money = findViewById(R.id.tv_money);
		
		tv_withdraw.setOnClickListener(this);
		
	}

	@Override
	protected void refreshView() {
		if (getUserData() != null) {
			tv_bank_name.setText(getUserData().getBankname());
			tv_card_number.setText(getUserData().getBankAcount());
			// An empty balance from the server is shown as "0.0" instead of a blank field.
			if (!TextUtils.isEmpty(getUserData().getAccoutMoney())) {
				tv_money.setText(getUserData().getAccoutMoney());
			} else {
				tv_money.setText("0.0");
			}
		}
	}

	/**
	 * 根据id查看详情
	 */
	private void findConsumerById() {
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		// Uses the same four-argument constructor form as saveCarAuthorized, while withdraw uses
		// the three-argument form.
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t, InterfaceFinals.INF_FINDCONSUMERBYID,
				false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());// 用户编码
		params.put("signature", DeviceUtil.getIMEI(this));// 签名
		params.put("token", getUserData().getToken());
		task.execute(params);
	}

	/**
	 * 余额转出
	 */
	private void withdraw() {
		Type t = new TypeToken<BaseModel<Object>>() {
		}.getType();
		BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t, InterfaceFinals.INF_WITHDRAW);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());// 用户编码
		params.put("signature", DeviceUtil.getIMEI(this));// 签名
		params.put("token", getUserData().getToken());// token
		// The amount is passed as the raw string from et_money, without parsing or formatting.
		params.put("money", et_money.getText().toString());// 转出金额
		task.execute(params);
	}

}
