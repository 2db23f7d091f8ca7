/*
 * Lists the current user's bids from a list of BidVo records. getView inflates item_my_bid once
 * per new row, keeps the child views in a ViewHolder stored in the row's tag, and on each call
 * fills in the shortened addresses, a bid-status label, a goods summary, the price and two times.
 * A tap on the row container is passed to the base class's listener with the row position.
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

public class MyBidAdapter extends BaseListAdapter<BidVo> {


    public MyBidAdapter(Context context, ArrayList<BidVo> list) {
        super(context, list, -1);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can reach the holder's container view.
        final ViewHolder holder;
        // Inflates only when there is no row to recycle. A recycled row's views come back from the
        // tag instead of new findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_bid, null);
            holder.tv_bid_start_address = convertView
                    .findViewById(R.id.tv_bid_start_address);
            holder.tv_bid_end_address = convertView
                    .findViewById(R.id.tv_bid_end_address);
            holder.tv_bid_bid_state = convertView
                    .findViewById(R.id.tv_bid_bid_state);
            holder.tv_bid_goods = convertView
                    .findViewById(R.id.tv_bid_goods);
            holder.tv_bid_bid_price = convertView
                    .findViewById(R.id.tv_bid_bid_price);
            holder.tv_bid_start_time = convertView
                    .findViewById(R.id.tv_bid_start_time);
            holder.tv_bid_bid_time = convertView
                    .findViewById(R.id.tv_bid_bid_time);
            holder.item_my_bid = convertView
                    .findViewById(R.id.item_my_bid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // City and district names are joined with no separator. A null part appears as "null"
        // under Java string concatenation.
        String startAddress = mList.get(position).getFromCityIdname() + mList.get(position).getFromDistrictIdname();
        String endAddress = mList.get(position).getReceiveCityIdname() + mList.get(position).getReceiveDistrictIdname();
        // The limit here is 9 characters. A 12-character address shows its first 9 characters
        // followed by "...", while 9 or fewer are shown unchanged.
        if (startAddress.length() > 9) {
            holder.tv_bid_start_address.setText(startAddress.substring(0, 9) + "...");
        } else {
            holder.tv_bid_start_address.setText(startAddress);
        }

        if (endAddress.length() > 9) {
            holder.tv_bid_end_address.setText(endAddress.substring(0, 9) + "...");
        } else {
            holder.tv_bid_end_address.setText(endAddress);
        }

        // The codes are compared as strings: "0" is 竞标中, "1" is 暂时中标, "2" is 已中标 and "3" is 未中标.
        // These mappings differ from the ones in the goods-supply list.
        if ("0".equals(mList.get(position).getBidStatus())) {
            holder.tv_bid_bid_state.setText("竞标中");
        } else if ("1".equals(mList.get(position).getBidStatus())) {
            holder.tv_bid_bid_state.setText("暂时中标");
        } else if ("2".equals(mList.get(position).getBidStatus())) {
            holder.tv_bid_bid_state.setText("已中标");
        } else if ("3".equals(mList.get(position).getBidStatus())) {
            holder.tv_bid_bid_state.setText("未中标");
        }

        // The summary is name, weight in 吨 and mileage in 公里, separated by commas with no spaces.
        // For example, 钢材, 30 and 120 give "钢材,30吨,120公里".
        holder.tv_bid_goods.setText(mList.get(position).getName() + ","
                + mList.get(position).getGoodsWeight() + "吨," + mList.get(position).getMileage() + "公里");
        holder.tv_bid_bid_price.setText(mList.get(position).getMyPrice());
        holder.tv_bid_start_time.setText(mList.get(position).getBiddingTime());
        // createTime must parse as a long. It is formatted with YYYYMMDDHHMMSS_SLASH rather than the
        // pattern the message lists use.
        holder.tv_bid_bid_time.setText(CommonUtils.getStrDate(Long.valueOf(mList.get(position).getCreateTime()), CommonUtils.YYYYMMDDHHMMSS_SLASH));
        // Reassigned on every bind because the row may be recycled for another position. The
        // listener field is checked when the tap happens.
        holder.item_my_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.item_my_bid, position);
                }
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        private TextView tv_bid_start_address;
        private TextView tv_bid_end_address;
        private TextView tv_bid_bid_state;
        private TextView tv_bid_goods;
        private TextView tv_bid_bid_price;
        private TextView tv_bid_start_time;
        private TextView tv_bid_bid_time;
        private LinearLayout item_my_bid;
    }
}
