/*
 * Lets the user enter a reason and cancel the order whose id came in the intent extra "data". The
 * confirm button rejects an empty reason and otherwise calls cancleOrder, which sends the order
 * id, the reason and the user's credentials. When onSuccess receives the cancel reply, the screen
 * returns RESULT_OK and closes. A text watcher keeps a character counter in step with the reason
 * field.
 */
package com.zenmelia.guiyangwuliu.ui.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.net.BaseAsyncTask;
import com.zenmelia.guiyangwuliu.obj.BaseModel;
import com.zenmelia.guiyangwuliu.util.DeviceUtil;
import com.zenmelia.guiyangwuliu.widget.MyEditText;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CencleOrderActivity extends BaseInteractActivity implements View.OnClickListener {
    /**
     * Read from the "data" extra in getData and sent unchanged as the orderId parameter.
     */
    private String orderId;
    private TextView tv_cancle_comfirm;
    private TextView tv_textNum;
    private MyEditText et_cancle_remark;

    public CencleOrderActivity() {
        super(R.layout.cancle_order);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch runs, so it also closes when the empty-reason
        // toast is shown.
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.tv_cancle_comfirm:
                // Only an empty string is rejected; a reason made only of spaces passes and is
                // sent.
                if (TextUtils.isEmpty(et_cancle_remark.getText().toString())) {
                    showToast("请填写取消原因");
                } else {
                    cancleOrder(et_cancle_remark.getText().toString());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {
        switch (res.getInfCode()) {
            // RESULT_OK tells the calling screen the order was cancelled.
            case InterfaceFinals.INF_CANCLEORDER:
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void getData() {
        orderId = getIntent().getStringExtra("data");
    }

    @Override
    protected void findView() {
        tv_title.setText("取消订单");
        tv_cancle_comfirm = findViewById(R.id.tv_cancle_comfirm);
        tv_cancle_comfirm.setOnClickListener(this);
        tv_textNum = findViewById(R.id.tv_textNum);
        et_cancle_remark = findViewById(R.id.et_cancle_remark);
        et_cancle_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The counter shows the current length over 100; for example, 12 characters
                // display as "12/100". This watcher shows the length but does not limit it.
                tv_textNum.setText(s.length() + "/100");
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

    /**
     * 取消订单
     */
    private void cancleOrder(String cancleReasone) {
        Type t = new TypeToken<BaseModel<Object>>() {
        }.getType();
        // The interface code passed here is the one onSuccess matches to finish the screen.
        BaseAsyncTask<Object> task = new BaseAsyncTask<Object>(this, t, InterfaceFinals.INF_CANCLEORDER);
        task.setDialogMsg("取消订单中");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("consumerId", getUserData().getTid());
        params.put("signature", DeviceUtil.getIMEI(this));
        params.put("token", getUserData().getToken());
        params.put("orderId", orderId);
        // The reason is passed as typed, with no trimming.
        params.put("cancleReasone", cancleReasone);

        task.execute(params);

    }
}
