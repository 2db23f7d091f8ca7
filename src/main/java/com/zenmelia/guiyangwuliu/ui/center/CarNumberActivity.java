/*
 * Lets the user type a car plate number and returns it to the calling screen. Tapping the
 * right-hand title button hides the keyboard, returns the typed text under "number" with
 * RESULT_OK, and closes the screen. Nothing is sent to the server.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.content.Intent;
import android.view.View;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

/**
 * 车牌号
 */
public class CarNumberActivity extends BaseInteractActivity implements View.OnClickListener {
    private MyEditText et_car_number;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                hideKeyboard(v);
                Intent intent = new Intent(this, VehicleCertificationActivity.class);
                // The text is returned as typed with no check, so an empty string is also returned
                // as a result.
                intent.putExtra("number", et_car_number.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {

    }

    public CarNumberActivity() {
        super(R.layout.car_number);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        tv_title.setText("车牌");
        tv_right.setText("保存");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        et_car_number = findViewById(R.id.et_car_number);
    }

    @Override
    protected void refreshView() {

    }
}
