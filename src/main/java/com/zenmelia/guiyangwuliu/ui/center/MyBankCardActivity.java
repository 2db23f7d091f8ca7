/*
 * Edits the user's bank card details: holder, bank and card number. refreshView prefills the
 * fields from the stored user, checkAll rejects empty input, and saveBank sends the values. The
 * reply then drives the reload and close handled in onSuccess. Both requests carry the stored
 * user's tid and token, plus a signature taken from DeviceUtil.getIMEI.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseInteractActivity implements
		OnClickListener {

	private EditText et_cardholder;//持卡人
	private EditText et_cardbank;// 开户银行
	private EditText et_card_number;// 银行卡号
	private TextView tv_bank_confirm; //确定

	public MyBankCardActivity() {
		super(R.layout.my_back_card);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.tv_bank_confirm:
			// Nothing is sent unless all three fields are non-empty; checkAll has already shown
			// the toast for the first empty one.
			if (checkAll()) {
				// 保存
				saveBank();
			}
			break;
		}
	}

	@Override
	public void onSuccess(BaseModel res) {
		// Saving takes two requests. INF_SAVEBANK confirms the save and triggers a reload of the user,
		// and INF_FINDCONSUMERBYID stores the reloaded user, shows the toast and closes the screen. The screen
		// stays open until the reload answers.
		switch (res.getInfCode()) {
		case InterfaceFinals.INF_FINDCONSUMERBYID:
			setUserData((UserObj) res.getObject());
			showToast("保存成功");
			finish();
			break;
		case InterfaceFinals.INF_SAVEBANK:
			findConsumerById();
			break;

		}
	}

	@Override
	protected void getData() {
	}

	@Override
	protected void findView() {
		tv_title.setText("我的银行卡");
		et_cardholder = findViewById(R.id.et_cardholder);
		et_cardbank = findViewById(R.id.et_cardbank);
		et_card_number = findViewById(R.id.et_card_number);
		tv_bank_confirm = findViewById(R.id.tv_bank_confirm);
		tv_bank_confirm.setOnClickListener(this);
	}

	@Override
	protected void refreshView() {
		// Only non-empty stored values overwrite the fields. A user with no saved card therefore
		// keeps the layout's own empty inputs rather than blank text set in code.
		if (getUserData() != null) {
			if (!TextUtils.isEmpty(getUserData().getAccountHolder())) {
				et_cardholder.setText(getUserData().getAccountHolder());
			}
			if (!TextUtils.isEmpty(getUserData().getBankname())) {
				et_cardbank.setText(getUserData().getBankname());
			}
			if (!TextUtils.isEmpty(getUserData().getBankAcount())) {
				et_card_number.setText(getUserData().getBankAcount());
			}

		}
	}

	/**
	 * 根据id查看详情
	 */
	private void findConsumerById() {
		// The anonymous TypeToken subclass keeps the generic BaseModel<UserObj> type for Gson,
		// which lets onSuccess cast getObject() to UserObj under INF_FINDCONSUMERBYID.
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t, InterfaceFinals.INF_FINDCONSUMERBYID,
				false);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());// 用户编码
		params.put("signature", DeviceUtil.getIMEI(this));// 签名
		params.put("token", getUserData().getToken());
		task.execute(params);
	}

	/**
	 * 保存银行卡
	 */
	private void saveBank() {
		Type t = new TypeToken<BaseModel<UserObj>>() {
		}.getType();
		BaseAsyncTask<UserObj> task = new BaseAsyncTask<UserObj>(this, t, InterfaceFinals.INF_SAVEBANK);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("consumerId", getUserData().getTid());// 用户编码
		params.put("signature", DeviceUtil.getIMEI(this));// 签名
		params.put("token", getUserData().getToken());// token
		// The parameter names differ from the inputs: the bank name goes out as "name" and the
		// card number as "bankAccount". The text is sent as typed, with nothing trimmed here.
		params.put("name", et_cardbank.getText().toString());//银行名称
		params.put("accountholder", et_cardholder.getText().toString());//持卡人
		params.put("bankAccount",  et_card_number.getText().toString());//卡号
		params.put("type", "1");
		task.execute(params);
	}

	/**
	 * 验证持卡人、开户银行和卡号
	 * @return
	 */
	private boolean checkAll() {
		// Checks run in the order holder, bank, number and stop at the first empty field, so with
		// all three empty only the holder toast shows. Text made only of spaces is not empty for
		// TextUtils.isEmpty and passes.
		if (TextUtils.isEmpty(et_cardholder.getText().toString())) {
			showToast("请填写持卡人姓名");
		} else if (TextUtils.isEmpty(et_cardbank.getText().toString())) {
			showToast("请填写开户银行");
		} else if (TextUtils.isEmpty(et_card_number.getText().toString())) {
			showToast("请填写银行卡号");
		} else {
			return true;
		}
		return false;
	}

}
