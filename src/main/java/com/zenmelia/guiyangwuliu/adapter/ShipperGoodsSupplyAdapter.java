/*
 * Binds each goods supply record to a list row showing the route, bidding start time, bid status,
 * goods and price summary, and bidder count. Taps on a row go to the listener held by
 * BaseListAdapter. Rows are grouped by date: a date header appears above a row only when its
 * formatted creation date differs from the row above. getView reuses cached child views through a
 * ViewHolder tag and rebinds the fields on each call.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;

import java.util.ArrayList;

/**
 * 我的货源
 */
public class ShipperGoodsSupplyAdapter extends BaseListAdapter<GoodsVo> {

    public ShipperGoodsSupplyAdapter(Context context, ArrayList<GoodsVo> list) {
        super(context, list, -1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_supply, null);
            holder.tv_sgs_issue_goods_time = convertView.findViewById(R.id.tv_sgs_issue_goods_time);
            holder.tv_sgs_start_address = convertView.findViewById(R.id.tv_sgs_start_address);
            holder.tv_sgs_end_address = convertView.findViewById(R.id.tv_sgs_end_address);
            holder.tv_sgs_bid_status = convertView.findViewById(R.id.tv_sgs_bid_status);
            holder.tv_sgs_goods = convertView.findViewById(R.id.tv_sgs_goods);
            holder.tv_sgs_bid_people_number = convertView.findViewById(R.id.tv_sgs_bid_people_number);
            holder.tv_sgs_start_bid_time = convertView.findViewById(R.id.tv_sgs_start_bid_time);
            holder.item_goods_supply = convertView.findViewById(R.id.item_goods_supply);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Compares this row's formatted creation date with the previous row's; matching strings
        // hide the header, so three rows dated A, A, B show headers on rows 0 and 2 only. Row 0
        // always shows its header because it has no predecessor.
        if (position > 0) {
            if (CommonUtils.getStrDateTimeE(mList.get(position - 1).getCreateTime()).equals(CommonUtils.getStrDateTimeE(mList.get(position).getCreateTime()))) {
                holder.tv_sgs_issue_goods_time.setVisibility(View.GONE);
            } else {
                holder.tv_sgs_issue_goods_time.setVisibility(View.VISIBLE);
                holder.tv_sgs_issue_goods_time.setText(CommonUtils.getStrDateTimeE(mList.get(position).getCreateTime()));
            }
        } else {
            holder.tv_sgs_issue_goods_time.setVisibility(View.VISIBLE);
            holder.tv_sgs_issue_goods_time.setText(CommonUtils.getStrDateTimeE(mList.get(position).getCreateTime()));
        }

        // City and district names are joined without a separator, and a null part is concatenated
        // as the text null.
        String startAddress = mList.get(position).getFromCityIdname() + mList.get(position).getFromDistrictIdname();
        String endAddress = mList.get(position).getReceiveCityIdname() + mList.get(position).getReceiveDistrictIdname();
        // Labels longer than seven characters are cut to their first seven plus "...", so a
        // ten-character route shows seven characters and the ellipsis; labels of seven or fewer
        // show unchanged.
        if (startAddress.length() > 7) {
            holder.tv_sgs_start_address.setText(startAddress.substring(0, 7) + "...");
        } else {
            holder.tv_sgs_start_address.setText(startAddress);
        }
        if (endAddress.length() > 7) {
            holder.tv_sgs_end_address.setText(endAddress.substring(0, 7) + "...");
        } else {
            holder.tv_sgs_end_address.setText(endAddress);
        }
        holder.tv_sgs_start_bid_time.setText(mList.get(position).getBiddingTime());

        // Maps status "0" through "3" onto four labels; any other value sets no text in this bind.
        if ("0".equals(mList.get(position).getBidStatus())) {
            holder.tv_sgs_bid_status.setText("即将竞标");
        } else if ("1".equals(mList.get(position).getBidStatus())) {
            holder.tv_sgs_bid_status.setText("竞标中");
        } else if ("2".equals(mList.get(position).getBidStatus())) {
            holder.tv_sgs_bid_status.setText("已完成");
        } else if ("3".equals(mList.get(position).getBidStatus())) {
            holder.tv_sgs_bid_status.setText("已关闭");
        }

        // A non-empty unit price is shown as a rate per ton per kilometre; otherwise the total
        // price is shown as a flat amount in yuan.
        if (!TextUtils.isEmpty(mList.get(position).getUnitPrice())) {
            holder.tv_sgs_goods.setText(mList.get(position).getName() + "," + mList.get(position).getCarType() + "," + mList.get(position).getCarLength() + " " + mList.get(position).getUnitPrice() + "元/吨/公里");
        } else {
            holder.tv_sgs_goods.setText(mList.get(position).getName() + "," + mList.get(position).getCarType() + "," + mList.get(position).getCarLength() + " " + mList.get(position).getTotalPrice() + "元");
        }

        holder.tv_sgs_bid_people_number.setText(mList.get(position).getBidcounts());

        // A new click handler is set on every bind so the captured position always matches the
        // row's current record. When a listener is set, it receives the tapped container view and
        // the position.
        holder.item_goods_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.item_goods_supply, position);
                }
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        private TextView tv_sgs_issue_goods_time;
        private TextView tv_sgs_start_address;
        private TextView tv_sgs_end_address;
        private TextView tv_sgs_bid_status;
        private TextView tv_sgs_goods;
        private TextView tv_sgs_bid_people_number;
        private TextView tv_sgs_start_bid_time;
        private LinearLayout item_goods_supply;
    }
}
