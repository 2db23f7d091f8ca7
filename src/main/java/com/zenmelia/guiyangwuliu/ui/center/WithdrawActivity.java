package com.zenmelia.guiyangwuliu.ui.center;

import android.view.View;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

/** 
* @ClassName: WithdrawActivity 
* @Description: 余额转出
* @position: com.zenmelia.guiyangwuliu.ui.center
* 
*/
public class WithdrawActivity extends BaseInteractActivity implements View.OnClickListener {


	private MyEditText et_money;
	private TextView tv_bank_name ,tv_card_number, tv_money ,tv_withdraw;
	
	/**
	 * The layout is passed to the base class, which inflates it.
	 */
	public WithdrawActivity() {
		super(R.layout.act_withdraw);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onSuccess(BaseModel res) {
		
	}

	@Override
	protected void getData() {
		
	}

	/**
	 * Sets the title and binds the views. Only the withdraw button is given this click listener.
	 */
	@Override
	protected void findView() {
		tv_title.setText("余额转出");
		
		tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
		et_money = (MyEditText) findViewById(R.id.et_money);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_card_number = (TextView) findViewById(R.id.tv_car_number);
		tv_money = (TextView) findViewById(R.id.tv_money);
		
		tv_withdraw.setOnClickListener(this);
		
	}

	@Override
	protected void refreshView() {
		
	}

}
