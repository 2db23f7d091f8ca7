/*
 * Shows the account balance from the stored user data and opens either the payment detail screen
 * or the withdrawal screen. No request is made here: getData and onSuccess are empty, so the
 * figure is whatever the stored user holds. It is read in refreshView and read again each time the
 * screen restarts.
 */
package com.zenmelia.guiyangwuliu.ui.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.BaseInteractActivity;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BaseModel;

/**
 * @描述 账户余额
 */
public class AccountBalanceActivity extends BaseInteractActivity implements View.OnClickListener {
    private LinearLayout ll_account_balance, ll_withdraw;
    private TextView tv_balance;

    public AccountBalanceActivity() {
        super(R.layout.account_balance);
    }

    @Override
    public void onClick(View v) {
        // Both rows only open another screen, so this one stays on the back stack, and onRestart
        // refreshes the balance when it comes back.
        switch (v.getId()) {
            case R.id.ll_account_balance:
                startActivity(BalancePaymentDetailActivity.class);
                break;
            case R.id.ll_withdraw:
                startActivity(WithdrawActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(BaseModel res) {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void findView() {
        tv_title.setText("账户余额");
        ll_account_balance = findViewById(R.id.ll_account_balance);
        ll_account_balance.setOnClickListener(this);
        ll_withdraw = findViewById(R.id.ll_withdraw);
        ll_withdraw.setOnClickListener(this);
        tv_balance = findViewById(R.id.tv_balance);
    }

    /**
     * Back from a withdrawal, the stored user holds the new balance.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshView();
    }

    @Override
    protected void refreshView() {
        // Depends on tv_balance, which findView assigns. A null or empty amount shows "0.0"; any
        // other string is shown exactly as stored, with no number formatting.
        if (!TextUtils.isEmpty(getUserData().getAccoutMoney())) {
            tv_balance.setText(getUserData().getAccoutMoney());
        } else {
            tv_balance.setText("0.0");
        }
    }
}
