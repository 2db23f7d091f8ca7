/*
 * Fills each row of a goods-supply list from a list of GoodsVo records. getView inflates
 * item_goods_center once per new row and caches its child views in a ViewHolder stored as the
 * row's tag; recycled rows reuse that holder. Each bind shortens the start and end addresses,
 * turns the bid status code into a label, builds a one-line goods summary and copies the bid count
 * and times. A tap on the row container is passed to the base class's listener with the row
 * position, if a listener has been set.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.GoodsVo;

import java.util.ArrayList;

/**
 * Uses the mInflater, mList and listener fields that BaseListAdapter provides, and overrides only
 * getView.
 */
public class GoodsSupplyCenterAdapter extends BaseListAdapter<GoodsVo> {

    public GoodsSupplyCenterAdapter(Context context, ArrayList<GoodsVo> list) {
        super(context, list, -1);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener created further down can capture it.
        final ViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated with
        // no parent and each child view is looked up once. Otherwise the holder saved in the tag
        // is used and no findViewById calls are made.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_center, null);
            holder.tv_goods_center_start_address = convertView
                    .findViewById(R.id.tv_goods_center_start_address);//始发地
            holder.tv_goods_center_end_address = convertView
                    .findViewById(R.id.tv_goods_center_end_address);//目的地
            holder.tv_goods_center_bid_state = convertView
                    .findViewById(R.id.tv_goods_center_bid_state);//竞标状态
            holder.tv_goods_center_goods = convertView
                    .findViewById(R.id.tv_goods_center_goods);//货物名称
            holder.tv_goods_center_bid_people_number = convertView
                    .findViewById(R.id.tv_goods_center_bid_people_number);//竞标人数
            holder.tv_goods_center_loading_time = convertView
                    .findViewById(R.id.tv_goods_center_loading_time);
            holder.tv_goods_center_start_bid_time = convertView
                    .findViewById(R.id.tv_goods_center_start_bid_time);
            holder.item_goods_center = convertView
                    .findViewById(R.id.item_goods_center);
            // The else branch casts this tag back to ViewHolder, so every row this adapter
            // inflates must carry its holder here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The city and district names are joined with no separator. Java string concatenation
        // turns a null part into the text "null".
        String startAddress = mList.get(position).getFromCityIdname() + mList.get(position).getFromDistrictIdname();
        String endAddress = mList.get(position).getReceiveCityIdname() + mList.get(position).getReceiveDistrictIdname();
        // Addresses longer than 7 characters keep their first 7 and get "..." appended. For
        // example, a 10-character address shows 7 characters plus "...". An address of exactly 7
        // characters is shown whole.
        if (startAddress.length() > 7) {
            holder.tv_goods_center_start_address.setText(startAddress.substring(0, 7) + "...");
        } else {
            holder.tv_goods_center_start_address.setText(startAddress);
        }

        if (endAddress.length() > 7) {
            holder.tv_goods_center_end_address.setText(endAddress.substring(0, 7) + "...");
        } else {
            holder.tv_goods_center_end_address.setText(endAddress);
        }

        // Bid status is compared as a string. Codes 1, 2, 3 and 0 map to these labels; any other
        // status shows no label.
        if ("1".equals(mList.get(position).getBidStatus())) {
            holder.tv_goods_center_bid_state.setText("竞标中");
        } else if ("2".equals(mList.get(position).getBidStatus())) {
            holder.tv_goods_center_bid_state.setText("已完成");
        } else if ("3".equals(mList.get(position).getBidStatus())) {
            holder.tv_goods_center_bid_state.setText("已关闭");
        } else if ("0".equals(mList.get(position).getBidStatus())) {
            holder.tv_goods_center_bid_state.setText("待竞标");
        } else {
            holder.tv_goods_center_bid_state.setText("");
        }

        // The summary is built as name, car type, car length, weight in 吨 and mileage in 公里. For
        // example, the values 钢材, 平板, 9.6, 30 and 120 give "钢材, 平板, 9.6,  30吨, 120公里", with two
        // spaces before the weight.
        holder.tv_goods_center_goods.setText(mList.get(position).getName() + ", "
                + mList.get(position).getCarType() + ", " + mList.get(position).getCarLength() + ",  "+mList.get(position).getWeight()
                + "吨, " + mList.get(position).getMileage() + "公里");
        holder.tv_goods_center_bid_people_number.setText(mList.get(position).getBidcounts());
        holder.tv_goods_center_loading_time.setText(mList.get(position).getCarTime());
        holder.tv_goods_center_start_bid_time.setText(mList.get(position).getBiddingTime());
        // The listener is set again on every bind because a recycled row can now show a different
        // position. The captured position and holder always match the current bind, and the
        // listener field is checked when the tap happens, so a listener assigned after binding
        // still receives clicks.
        holder.item_goods_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.item_goods_center, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. It lives in that row's tag for as long as the
     * row is reused.
     */
    protected class ViewHolder {
        private TextView tv_goods_center_start_address;
        private TextView tv_goods_center_end_address;
        private TextView tv_goods_center_bid_state;
        private TextView tv_goods_center_goods;
        private TextView tv_goods_center_bid_people_number;
        private TextView tv_goods_center_loading_time;
        private TextView tv_goods_center_start_bid_time;
        private LinearLayout item_goods_center;
    }
}
