/*
 * Binds each bid record to a row of the bid list. Every row shows its sequence number, truck
 * plate, rates, bid price and submission time. The won-bid label and the carrier, driver and
 * rating block are added only for bids whose status is "1" or "2". getView inflates a row layout
 * once, keeps its child views in a ViewHolder stored as the view's tag, and refills those cached
 * views on every call, including for recycled rows. The list, the inflater and the row contract
 * come from BaseListAdapter.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.BidVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;

import java.util.ArrayList;

/**
 * 货主-竞标-中标
 */
public class ShipperGoodsBidAdapter extends BaseListAdapter<BidVo> {
    /**
     * Passes the given list and -1 to the base constructor; that list is the mList which getView
     * reads by position.
     */
    public ShipperGoodsBidAdapter(Context context, ArrayList<BidVo> list) {
        super(context, list, -1);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled convertView already
        // carries its ViewHolder as its tag, so the lookups run once per row view rather than once
        // per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_win_bid, null);
            holder.tv_sgsd_bid_number = convertView.findViewById(R.id.tv_sgsd_bid_number);
            holder.tv_sgsd_bid_status = convertView.findViewById(R.id.tv_sgsd_bid_status);
            holder.tv_sgsd_bid_carnumber = convertView.findViewById(R.id.tv_sgsd_bid_carnumber);
            holder.tv_sgsd_bid_credit_grade = convertView.findViewById(R.id.tv_sgsd_bid_credit_grade);
            holder.tv_sgsd_bid_price = convertView.findViewById(R.id.tv_sgsd_bid_price);
            holder.tv_sgsd_bid_credit_grade_add = convertView.findViewById(R.id.tv_sgsd_bid_credit_grade_add);
            holder.tv_sgsd_bid_time = convertView.findViewById(R.id.tv_sgsd_bid_time);
            holder.tv_sgsd_bid_company = convertView.findViewById(R.id.tv_sgsd_bid_company);
            holder.tv_sgsd_bid_driver = convertView.findViewById(R.id.tv_sgsd_bid_driver);
            holder.tv_sgsd_bid_driver_phone = convertView.findViewById(R.id.tv_sgsd_bid_driver_phone);
            holder.tv_truckTime = convertView.findViewById(R.id.tv_truckTime);
            holder.tv_travelRate = convertView.findViewById(R.id.tv_travelRate);
            holder.tv_returnFormRate = convertView.findViewById(R.id.tv_returnFormRate);
            holder.tv_serviceAttitude = convertView.findViewById(R.id.tv_serviceAttitude);
            holder.tv_totalRate = convertView.findViewById(R.id.tv_totalRate);
            holder.tv_cargoSafety = convertView.findViewById(R.id.tv_cargoSafety);
            holder.tv_sgsd_bid_evaluate_count = convertView.findViewById(R.id.tv_sgsd_bid_evaluate_count);
            holder.ll_isbiding = convertView.findViewById(R.id.ll_isbiding);
            holder.item_win_bid = convertView.findViewById(R.id.item_win_bid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Numbers rows from one, so position 0 reads NO:1 and position 4 reads NO:5.
        holder.tv_sgsd_bid_number.setText("NO:" + (position + 1));

        holder.tv_sgsd_bid_carnumber.setText(mList.get(position).getCarNumber());
        // The total rate fills the credit grade field here and, for won bids, tv_totalRate below
        // as well.
        holder.tv_sgsd_bid_credit_grade.setText(mList.get(position).getTotalRate());
        holder.tv_sgsd_bid_price.setText(mList.get(position).getMyPrice());
        holder.tv_sgsd_bid_credit_grade_add.setText(mList.get(position).getAvgscore());
        // getCreateTime must hold a decimal number, because Long.valueOf throws
        // NumberFormatException on any other text, including null.
        holder.tv_sgsd_bid_time.setText(CommonUtils.getStrDate(Long.valueOf(mList.get(position).getCreateTime()), CommonUtils.YYYYMMDDHHMMSS_SLASH));
        // Statuses "1" and "2" both count as a win, and every field inside ll_isbiding is filled
        // only in this branch.
        if ("1".equals(mList.get(position).getBidStatus()) || "2".equals(mList.get(position).getBidStatus())) {
            holder.ll_isbiding.setVisibility(View.VISIBLE);
            holder.tv_sgsd_bid_status.setText("中标");
            holder.tv_sgsd_bid_company.setText(mList.get(position).getCompanyName());
            holder.tv_sgsd_bid_driver.setText(mList.get(position).getBearerName());
            holder.tv_sgsd_bid_driver_phone.setText(mList.get(position).getBearerMobile());
            holder.tv_truckTime.setText(mList.get(position).getLoadRate());
            holder.tv_travelRate.setText(mList.get(position).getTravelRate());
            holder.tv_returnFormRate.setText(mList.get(position).getRebackRate());
            holder.tv_serviceAttitude.setText(mList.get(position).getServiceRate());
            holder.tv_totalRate.setText(mList.get(position).getTotalRate());
            holder.tv_cargoSafety.setText(mList.get(position).getGoodsafeRate());
            holder.tv_sgsd_bid_evaluate_count.setText(mList.get(position).getCommentcount());
        } else {
            // Hiding the block and blanking the status stops a recycled row from showing the
            // previous bid's win label; the hidden fields keep their old text but cannot be seen.
            holder.ll_isbiding.setVisibility(View.GONE);
            holder.tv_sgsd_bid_status.setText("");
        }

        return convertView;
    }

    /**
     * Cached child views of one inflated row, reached through the row's tag so that rebinding
     * skips findViewById.
     */
    protected class ViewHolder {
        private TextView tv_sgsd_bid_number;
        private TextView tv_sgsd_bid_status;
        private TextView tv_sgsd_bid_carnumber;
        private TextView tv_sgsd_bid_credit_grade;
        private TextView tv_sgsd_bid_price;
        private TextView tv_sgsd_bid_credit_grade_add;
        private TextView tv_sgsd_bid_time;
        private TextView tv_sgsd_bid_company;
        private TextView tv_sgsd_bid_driver;
        private TextView tv_sgsd_bid_driver_phone;

        private TextView tv_truckTime;// 准时运到率
        private TextView tv_travelRate;// 领取运单率
        private TextView tv_returnFormRate;// 回单及时率
        private TextView tv_serviceAttitude;//服务态度
        private TextView tv_totalRate;//综合好评率
        private TextView tv_cargoSafety;//货品安全率
        private TextView tv_sgsd_bid_evaluate_count;
        private LinearLayout ll_isbiding;
        private LinearLayout item_win_bid;
    }
}
