/*
 * Lets the user enter a carrying weight and returns it as text to the screen that opened it. While
 * the user types, a text watcher warns about large values and hands the text to
 * VerifyUtil.checkDecimal with a limit of 3. The save button repeats the numeric and size checks.
 * Only when both pass does it put the raw string under "weight" in the result and close.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.VerifyUtil;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

public class CarWeightActivity extends BaseInteractActivity implements OnClickListener {

	public CarWeightActivity() {
		super(R.layout.car_weight);
	}

	@Override
	public void onSuccess(BaseModel res) {
	}

	@Override
	protected void getData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			hideKeyboard(v);
			// The size check runs only once the text counts as numeric, so Double.valueOf is never
			// reached for rejected text. Both failure paths show the same toast and keep the
			// screen open.
			if (VerifyUtil.isNumeric(et_car_weight.getText().toString())) {
				// The bound is exclusive: 99999999.999 passes, while 100000000 (nine integer
				// digits) is rejected.
				if (Double.valueOf(et_car_weight.getText().toString()) >= 100000000) {
					showToast("重量最多输入8位整数+3位小数!");
					return;
				}
				Intent intent = new Intent(CarWeightActivity.this,
						VehicleCertificationActivity.class);
				// The text goes back unparsed, so the caller reads the string exactly as the user
				// typed it.
				intent.putExtra("weight", et_car_weight.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showToast("重量最多输入8位整数+3位小数!");
			}

			break;
		}
	}

	private MyEditText et_car_weight;

	@Override
	protected void findView() {
		tv_title.setText("可装载");
		tv_right.setText("保存");

		tv_right = findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);

		et_car_weight = findViewById(R.id.et_car_weight);
		et_car_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Empty text is skipped, so clearing the field raises no warning. Over-limit text
				// only triggers a toast here and is left in the field.
				if (s.toString().length() > 0) {
					if (VerifyUtil.isNumeric(s.toString())) {
						if (Double.valueOf(s.toString()) >= 100000000) {
							showToast("重量最多输入8位整数+3位小数!");
						}
					}
					VerifyUtil.checkDecimal(s.toString(), et_car_weight, 3);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void refreshView() {
	}

}
