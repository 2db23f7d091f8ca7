/*
 * Binds bid records to rows showing price, average score, bid time and a status label, reusing
 * each row's ViewHolder. Only won bids show the check-order link, and a tap on it goes to the base
 * listener with the row position.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BidVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;

import java.util.ArrayList;

/** 中标详情的adapter**/
public class BidDetailsAdapter extends BaseListAdapter<BidVo> {

    public BidDetailsAdapter(Context c,ArrayList<BidVo>list) {
        super(c,list,-1);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row, then taken back from the tag when the row is
        // reused.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_bid_details, null);
            holder.tv_gsd_details_bid_price=convertView.findViewById(R.id.tv_gsd_details_bid_price);
            holder.tv_gsd_details_grade_value_added=convertView.findViewById(R.id.tv_gsd_details_grade_value_added);
            holder.tv_gsd_details_bid_time=convertView.findViewById(R.id.tv_gsd_details_bid_time);
            holder.tv_bidstatus=convertView.findViewById(R.id.tv_bidstatus);
            holder.tv_check_order=convertView.findViewById(R.id.tv_check_order);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_gsd_details_bid_price.setText(mList.get(position).getMyPrice());
        holder.tv_gsd_details_grade_value_added.setText(mList.get(position).getAvgscore());
        // The creation time must be a decimal number string, because Long.valueOf throws
        // NumberFormatException for anything else, including null; the number is then formatted
        // with the YYYYMMDDHHMMSS pattern.
        holder.tv_gsd_details_bid_time.setText(CommonUtils.getStrDate(Long.valueOf(mList.get(position).getCreateTime()),CommonUtils.YYYYMMDDHHMMSS));
        // Hidden on every bind so that a recycled row from a won bid does not keep the link; only
        // status 2 shows it again below.
        holder.tv_check_order.setVisibility(View.GONE);
        // Status 1 is a tentative win, 2 is won and 3 is lost. Any other value shows no status
        // (cleared first, so a recycled row never keeps the text it showed last).
        holder.tv_bidstatus.setText("");
        if ("1".equals(mList.get(position).getBidStatus())){
            holder.tv_bidstatus.setText("暂时中标");
        }else if ("2".equals(mList.get(position).getBidStatus())){
            holder.tv_bidstatus.setText("已中标");
            holder.tv_check_order.setVisibility(View.VISIBLE);
        }else if ("3".equals(mList.get(position).getBidStatus())){
            holder.tv_bidstatus.setText("未中标");
        }
        // Set on each bind so the click reports this row's position; it can only fire while the
        // link is visible.
        holder.tv_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Passes the link view itself, so the listener can tell which control was
                    // tapped.
                    listener.onCustomerListener(holder.tv_check_order,position);
                }
            }
        });
        return convertView;
    }

    /**
     * 存放列表项控件句柄
     */
    protected class ViewHolder {
        //竞价
        private TextView tv_gsd_details_bid_price;
        //增值等级
        private TextView tv_gsd_details_grade_value_added;
        //竞价时间
        private TextView tv_gsd_details_bid_time;
        private TextView tv_bidstatus;
        //查看订单
        private TextView tv_check_order;

    }
}
