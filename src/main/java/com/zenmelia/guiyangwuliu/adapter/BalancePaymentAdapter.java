/*
 * Binds billing-detail records to list rows showing direction, amount, time and resulting balance,
 * reusing each row's ViewHolder from its tag. Row clicks go to the base adapter's listener along
 * with the row position.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BilldetailVo;

import java.util.ArrayList;

/** 余额付款的adapter**/

public class BalancePaymentAdapter extends BaseListAdapter<BilldetailVo> {
    public BalancePaymentAdapter(Context c, ArrayList<BilldetailVo> list) {
        super(c, list, -1);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag, so the lookups are not repeated.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_balance_payment, null);
            holder.tv_income_expenses_state = convertView.findViewById(R.id.tv_income_expenses_state);
            holder.tv_balance_payment_trade_time = convertView.findViewById(R.id.tv_balance_payment_trade_time);
            holder.tv_account_balance = convertView.findViewById(R.id.tv_account_balance);
            holder.tv_transaction_amount = convertView.findViewById(R.id.tv_transaction_amount);
            holder.item_balance_payment = convertView.findViewById(R.id.item_balance_payment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type "1" is an expense shown with a minus sign, and every other type, including null, is
        // income with a plus; for example type "1" with amount 50 reads -50.
        if ("1".equals(mList.get(position).getType())) {
            holder.tv_income_expenses_state.setText("支出");
            holder.tv_transaction_amount.setText("-" + mList.get(position).getAmountMoney());
        } else {
            holder.tv_income_expenses_state.setText("收入");
            holder.tv_transaction_amount.setText("+" + mList.get(position).getAmountMoney());
        }
        holder.tv_balance_payment_trade_time.setText(mList.get(position).getCreateTime());
        holder.tv_account_balance.setText(mList.get(position).getBalance());
        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.item_balance_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.item_balance_payment, position);
                }
            }
        });
        return convertView;
    }

    /**
     * 存放列表项控件句柄
     */
    protected class ViewHolder {
        //收支状态
        private TextView tv_income_expenses_state;
        //交易时间
        private TextView tv_balance_payment_trade_time;
        //帐户余额
        private TextView tv_account_balance;
        //交易金额
        private TextView tv_transaction_amount;
        /**
         * Whole row, used as the click target.
         */
        private LinearLayout item_balance_payment;
    }
}
