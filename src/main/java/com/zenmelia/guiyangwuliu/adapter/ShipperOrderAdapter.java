/*
 * Binds each order record to a list row with its route, order number, truck, driver, goods weight,
 * distance, price and amount. It then picks which action icons to show from the order status and
 * routes every tap to the listener from BaseListAdapter. Each tap passes the clicked view together
 * with the row position, so the receiving code tells actions apart by which view it got. getView
 * caches child views in a ViewHolder tag, hides the status-driven icons on each bind, and then
 * reveals only those the status calls for.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.OrdersVo;

import java.util.ArrayList;

/**
 * 货主-我的订单
 */
public class ShipperOrderAdapter extends BaseListAdapter<OrdersVo> {

    /**
     * Passes the list and -1 to the base constructor; getView reads records from that list by
     * position.
     */
    public ShipperOrderAdapter(Context context, ArrayList<OrdersVo> list) {
        super(context, list, -1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child lookups run only when a row is first inflated; recycled rows reuse the ViewHolder
        // kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_shipper, null);

            holder.tv_shipper_order_number = convertView.findViewById(R.id.tv_shipper_order_number);
            holder.tv_shipper_from = convertView.findViewById(R.id.tv_shipper_from);
            holder.tv_shipper_to = convertView.findViewById(R.id.tv_shipper_to);
            holder.tv_shipper_order_status = convertView.findViewById(R.id.tv_shipper_order_status);
            holder.tv_shipper_car_number = convertView.findViewById(R.id.tv_shipper_car_number);
            holder.tv_shipper_driver_name = convertView.findViewById(R.id.tv_shipper_driver_name);
            holder.tv_shipper_goods = convertView.findViewById(R.id.tv_shipper_goods);
            holder.tv_shipper_mileage = convertView.findViewById(R.id.tv_shipper_mileage);
            holder.tv_shipper_unit_price = convertView.findViewById(R.id.tv_shipper_unit_price);
            holder.tv_shipper_amount = convertView.findViewById(R.id.tv_shipper_amount);
            holder.tv_shipper_driver_phone = convertView.findViewById(R.id.tv_shipper_driver_phone);
            holder.iv_fahuo = convertView.findViewById(R.id.iv_fahuo);
            holder.iv_zhifu = convertView.findViewById(R.id.iv_zhifu);
            holder.iv_quxiao2 = convertView.findViewById(R.id.iv_quxiao2);
            holder.iv_qianshou = convertView.findViewById(R.id.iv_qianshou);
            holder.iv_pingjia = convertView.findViewById(R.id.iv_pingjia);
            holder.item_parent_shipper = convertView.findViewById(R.id.item_parent_shipper);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Province, city and district names are joined with no separator, so a null part appears
        // as the text null.
        String startAddress = mList.get(position).getFromProvinceName() + mList.get(position).getFromCityName() + mList.get(position).getFromDistrictName();
        String endAddress = mList.get(position).getReceiveProvinceName() + mList.get(position).getReceiveCityName() + mList.get(position).getReceiveDistrictName();
        // Addresses over nine characters are shortened to their first nine plus "...", so a
        // twelve-character address shows nine characters and the ellipsis.
        if (startAddress.length() > 9) {
            holder.tv_shipper_from.setText(startAddress.substring(0, 9) + "...");
        } else {
            holder.tv_shipper_from.setText(startAddress);
        }
        if (endAddress.length() > 9) {
            holder.tv_shipper_to.setText(endAddress.substring(0, 9) + "...");
        } else {
            holder.tv_shipper_to.setText(endAddress);
        }

        holder.tv_shipper_order_number.setText(mList.get(position).getOrderNumber());
        holder.tv_shipper_car_number.setText(mList.get(position).getBearerCarNumber());
        holder.tv_shipper_driver_name.setText(mList.get(position).getBearerName());
        // Units are appended as literal text: weight in tons, distance in kilometres and the
        // amount in yuan.
        holder.tv_shipper_goods.setText(mList.get(position).getName() + "," + mList.get(position).getBidWeight()+"吨");
        holder.tv_shipper_mileage.setText(mList.get(position).getBidDistance() +"公里");
        holder.tv_shipper_amount.setText(mList.get(position).getTotalPrice()+"元");

        // Bidding method "1" shows the bid price as a rate per ton per kilometre. Any other
        // method, null included, shows the total bid price in yuan.
        if ("1".equals(mList.get(position).getBiddingMethod())) {
            holder.tv_shipper_unit_price.setText(mList.get(position).getBidPrice() + "元/吨/公里");
        } else {
            holder.tv_shipper_unit_price.setText(mList.get(position).getTotalbidPrice() + "元");
        }

        // These four icons are hidden first because a recycled row may still show the icons of the
        // order it held before. The branches below then turn on only what the current status
        // needs.
        holder.iv_fahuo.setVisibility(View.GONE);
        holder.iv_quxiao2.setVisibility(View.GONE);
        holder.iv_qianshou.setVisibility(View.GONE);
        holder.iv_pingjia.setVisibility(View.GONE);
        // Status "1" shows iv_fahuo and iv_quxiao2, and status "2" shows iv_qianshou. Statuses "3"
        // and "4" show iv_pingjia unless isComments is "1". Status "-1" and unknown values leave
        // all four hidden.
        if ("1".equals(mList.get(position).getOrderStatus())) {
            holder.iv_fahuo.setVisibility(View.VISIBLE);
            holder.iv_quxiao2.setVisibility(View.VISIBLE);
        } else if ("2".equals(mList.get(position).getOrderStatus())) {
            holder.iv_qianshou.setVisibility(View.VISIBLE);
        } else if ("3".equals(mList.get(position).getOrderStatus())) {
            // An isComments value other than "1", null included, makes iv_pingjia visible.
            if (!"1".equals(mList.get(position).getIsComments())) {
                holder.iv_pingjia.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(mList.get(position).getOrderStatus())) {
            if (!"1".equals(mList.get(position).getIsComments())) {
                holder.iv_pingjia.setVisibility(View.VISIBLE);
            }
        } else if ("-1".equals(mList.get(position).getOrderStatus())) {

        }

        // The status label is set separately from the icons; a status other than "1" to "4" or
        // "-1" sets no text in this bind.
        if ("1".equals(mList.get(position).getOrderStatus())) {
            holder.tv_shipper_order_status.setText("未发货");
        } else if ("2".equals(mList.get(position).getOrderStatus())) {
            holder.tv_shipper_order_status.setText("已发货");
        } else if ("3".equals(mList.get(position).getOrderStatus())) {
            holder.tv_shipper_order_status.setText("已签收");
        } else if ("4".equals(mList.get(position).getOrderStatus())) {
            holder.tv_shipper_order_status.setText("已付款");
        } else if ("-1".equals(mList.get(position).getOrderStatus())) {
            holder.tv_shipper_order_status.setText("已取消");
        }

        // Each handler below is recreated on every bind so its captured position matches the
        // record now in this row. All of them forward to the same shared listener and do nothing
        // when none is set.
        holder.item_parent_shipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.item_parent_shipper, position);
                }
            }
        });
        holder.iv_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_fahuo, position);
                }
            }
        });
        holder.iv_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_zhifu, position);
                }
            }
        });
        holder.iv_quxiao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_quxiao2, position);
                }
            }
        });
        holder.iv_qianshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_qianshou, position);
                }
            }
        });
        holder.iv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_pingjia, position);
                }
            }
        });
        // The driver phone field is only made tappable here; this method sets no text on it.
        holder.tv_shipper_driver_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.tv_shipper_driver_phone, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag so rebinding skips the lookups.
     */
    protected class ViewHolder {
        private TextView tv_shipper_order_number;
        private TextView tv_shipper_from;
        private TextView tv_shipper_to;
        private TextView tv_shipper_order_status;
        private TextView tv_shipper_weight;
        private TextView tv_shipper_car_number;
        private TextView tv_shipper_driver_name;
        private TextView tv_shipper_goods;
        private TextView tv_shipper_mileage;
        private TextView tv_shipper_unit_price;
        private TextView tv_shipper_amount;
        private TextView tv_shipper_driver_phone;
        private ImageView iv_fahuo;
        private ImageView iv_zhifu;
        private ImageView iv_quxiao1;
        private ImageView iv_quxiao2;
        private ImageView iv_qianshou;
        private ImageView iv_pingjia;
        private LinearLayout ll_action;
        private LinearLayout item_parent_shipper;
    }
}
