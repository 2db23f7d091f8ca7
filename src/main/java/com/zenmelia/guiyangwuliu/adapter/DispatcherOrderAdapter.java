/*
 * Binds dispatch orders to list rows that show the order number, status, shortened route, driver,
 * loader and consignee details, cargo, price and total. Every button and phone field in a row
 * forwards its click to the base adapter's listener with the clicked view and the row position,
 * and the action itself is left to that listener. Each row's views are found once and cached in a
 * ViewHolder kept in the row's tag, so a rebind only sets text, visibility and listeners.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.OrdersVo;

import java.util.ArrayList;

/** 调度订单的adapter**/

public class DispatcherOrderAdapter extends BaseListAdapter<OrdersVo> {

    public DispatcherOrderAdapter(Context c, ArrayList<OrdersVo> list) {
        super(c, list, -1);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its 25 views are looked up once; a recycled row takes the
        // holder back from its tag instead.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_order_dispatcher, null);
            holder.tv_dispatcher_order_number = convertView.findViewById(R.id.tv_dispatcher_order_number);
            holder.tv_dispatcher_order_status = convertView.findViewById(R.id.tv_dispatcher_order_status);
            holder.tv_dispatcher_from = convertView.findViewById(R.id.tv_dispatcher_from);
            holder.tv_dispatcher_to = convertView.findViewById(R.id.tv_dispatcher_to);
            holder.tv_dispatcher_driver = convertView.findViewById(R.id.tv_dispatcher_driver);
            holder.tv_dispatcher_driver_name = convertView.findViewById(R.id.tv_dispatcher_driver_name);
            holder.tv_dispatcher_car_number = convertView.findViewById(R.id.tv_dispatcher_car_number);
            holder.tv_dispatcher_driver_phone = convertView.findViewById(R.id.tv_dispatcher_driver_phone);
            holder.tv_dispatcher_expediter = convertView.findViewById(R.id.tv_dispatcher_expediter);
            holder.tv_dispatcher_loadingname = convertView.findViewById(R.id.tv_dispatcher_loadingname);
            holder.tv_dispatcher_loading_time = convertView.findViewById(R.id.tv_dispatcher_loading_time);
            holder.tv_dispather_loading_phone = convertView.findViewById(R.id.tv_dispather_loading_phone);
            holder.tv_dispatcher_consignee = convertView.findViewById(R.id.tv_dispatcher_consignee);
            holder.tv_dispatcher_consignee_name = convertView.findViewById(R.id.tv_dispatcher_consignee_name);
            holder.tv_dispatcher_receipt_time = convertView.findViewById(R.id.tv_dispatcher_receipt_time);
            holder.tv_dispatcher_consignee_phone = convertView.findViewById(R.id.tv_dispatcher_consignee_phone);
            holder.tv_dispatcher_goods = convertView.findViewById(R.id.tv_dispatcher_goods);
            holder.tv_dispatcher_mileage = convertView.findViewById(R.id.tv_dispatcher_mileage);
            holder.tv_dispatcher_unit_price = convertView.findViewById(R.id.tv_dispatcher_unit_price);
            holder.tv_dispatcher_amount = convertView.findViewById(R.id.tv_dispatcher_amount);
            holder.iv_fahuo = convertView.findViewById(R.id.iv_fahuo);
            holder.iv_quxiao2 = convertView.findViewById(R.id.iv_quxiao2);
            holder.iv_qianshou = convertView.findViewById(R.id.iv_qianshou);
            holder.iv_pingjia = convertView.findViewById(R.id.iv_pingjia);
            // The row root doubles as the click target for opening details.
            holder.item_parent_dispatcher = convertView.findViewById(R.id.item_parent_dispatcher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_dispatcher_order_number.setText(mList.get(position).getOrderNumber());
        // The cancel button is hidden on every bind and nothing here shows it again, so no row
        // offers cancel; the ship, sign and rate buttons keep the visibility their layout gives
        // them.
        holder.iv_quxiao2.setVisibility(View.GONE);
        // 1 未发货，2 已发货 ，3 已签收 ，4 已付款， -1 取消
        if ("1".equals(mList.get(position).getOrderStatus())) {
            // The comparisons put the constant first, so a null status falls through every branch
            // without throwing.
            holder.tv_dispatcher_order_status.setText("未发货");
        } else if ("2".equals(mList.get(position).getOrderStatus())) {
            holder.tv_dispatcher_order_status.setText("已发货");
        } else if ("3".equals(mList.get(position).getOrderStatus())) {
            holder.tv_dispatcher_order_status.setText("已签收");
        } else if ("4".equals(mList.get(position).getOrderStatus())) {
            holder.tv_dispatcher_order_status.setText("已付款");
        } else if ("-1".equals(mList.get(position).getOrderStatus())) {
            holder.tv_dispatcher_order_status.setText("已取消");
        }
        // Each address joins province, city and district names with no separator; three names of 3
        // characters each give a 9-character string.
        String startAddress = mList.get(position).getFromProvinceName() + mList.get(position).getFromCityName() + mList.get(position).getFromDistrictName();
        String endAddress = mList.get(position).getReceiveProvinceName() + mList.get(position).getReceiveCityName() + mList.get(position).getReceiveDistrictName();
        // Addresses longer than 9 characters are cut to their first 9 plus "...", so a
        // 12-character address shows 9 characters and the ellipsis, 12 in all, while one of
        // exactly 9 shows unchanged.
        if (startAddress.length() > 9) {
            holder.tv_dispatcher_from.setText(startAddress.substring(0, 9) + "...");
        } else {
            holder.tv_dispatcher_from.setText(startAddress);
        }
        // The destination uses the same cut-off, so neither end of the route takes more than 12
        // characters on screen.
        if (endAddress.length() > 9) {
            holder.tv_dispatcher_to.setText(endAddress.substring(0, 9) + "...");
        } else {
            holder.tv_dispatcher_to.setText(endAddress);
        }

        // The driver name fills two views, as do the loading person and the consignee below; the
        // car time is shown as the loading time.
        holder.tv_dispatcher_driver.setText(mList.get(position).getBearerName());
        holder.tv_dispatcher_driver_name.setText(mList.get(position).getBearerName());
        holder.tv_dispatcher_car_number.setText(mList.get(position).getBearerCarNumber());
        holder.tv_dispatcher_expediter.setText(mList.get(position).getLoadingPerson());
        holder.tv_dispatcher_loadingname.setText(mList.get(position).getLoadingPerson());
        // Loading and receipt times are shown as the strings returned, with no date formatting.
        holder.tv_dispatcher_loading_time.setText(mList.get(position).getCarTime());
        holder.tv_dispatcher_consignee.setText(mList.get(position).getConsingneePerson());
        holder.tv_dispatcher_consignee_name.setText(mList.get(position).getConsingneePerson());
        holder.tv_dispatcher_receipt_time.setText(mList.get(position).getConsingneeTime());
        // Distance and weight are shown as returned with units appended; for example distance 120
        // gives 120公里, and cargo 水泥 with weight 30 gives 水泥,30吨.
        holder.tv_dispatcher_mileage.setText(mList.get(position).getBidDistance() + "公里");
        holder.tv_dispatcher_goods.setText(mList.get(position).getName() + "," + mList.get(position).getBidWeight() + "吨");
        // Bidding method 1 shows bidPrice per ton per kilometre; every other method, including
        // null, shows the lump-sum totalbidPrice in yuan instead.
        if ("1".equals(mList.get(position).getBiddingMethod())) {
            holder.tv_dispatcher_unit_price.setText(mList.get(position).getBidPrice() + "元/吨/公里");
        } else {
            holder.tv_dispatcher_unit_price.setText(mList.get(position).getTotalbidPrice() + "元");
        }
        // The total is printed from totalPrice with 元, whatever the bidding method.
        holder.tv_dispatcher_amount.setText(mList.get(position).getTotalPrice() + "元");

        // All listeners are replaced on each bind, so the position they report stays current.
        //详情
        holder.item_parent_dispatcher.setOnClickListener(new View.OnClickListener() {
            // Every listener passes its own view, so the receiver tells the detail, ship, cancel,
            // sign, rate and three phone actions apart by view identity rather than through
            // separate callbacks.
            @Override
            public void onClick(View v) {
                // The null check lets the adapter work without a listener; clicks are then
                // ignored.
                if (listener != null) {
                    listener.onCustomerListener(holder.item_parent_dispatcher, position);
                }
            }
        });

        //发货
        holder.iv_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ship button is clickable whatever the order status, because the adapter does
                // no status check and leaves that decision to the listener.
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_fahuo, position);
                }
            }
        });

        //取消
        holder.iv_quxiao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_quxiao2, position);
                }
            }
        });

        //签收
        holder.iv_qianshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing, like rating below, is passed on with no status check in the adapter.
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_qianshou, position);
                }
            }
        });
        //评价
        holder.iv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.iv_pingjia, position);
                }
            }
        });

        //运输属性司机
        holder.tv_dispatcher_driver_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone fields are clickable, but the adapter passes only the view and the
                // position, so the listener must look up the order at that position itself.
                if (listener != null) {
                    listener.onCustomerListener(holder.tv_dispatcher_driver_phone, position);
                }
            }
        });

        //运输属性装货人员
        holder.tv_dispather_loading_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.tv_dispather_loading_phone, position);
                }
            }
        });

        //运输属性收货人员
        holder.tv_dispatcher_consignee_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.tv_dispatcher_consignee_phone, position);
                }
            }
        });


        // The returned row is either the recycled view or the newly inflated one.
        return convertView;
    }

    /**
     * 存放列表项控件句柄
     */
    protected class ViewHolder {
        /**
         * 父布局
         */
        private LinearLayout item_parent_dispatcher,ll_action;
        /**
         * 订单编号
         */
        private TextView tv_dispatcher_order_number,
        /**
         * 订单状态
         */
        tv_dispatcher_order_status,
        /**
         * 始发地
         */
        tv_dispatcher_from,
        /**
         * 目的地
         */
        tv_dispatcher_to,
        /**
         * 司机
         */
        tv_dispatcher_driver,
        /**
         * 司机名
         */
        tv_dispatcher_driver_name,
        /**
         * 车牌
         */
        tv_dispatcher_car_number,
        /**
         * 司机电话
         */
        tv_dispatcher_driver_phone,
        /**
         * 托运人角色
         */
        tv_dispatcher_expediter,
        /**
         * 装货人
         */
        tv_dispatcher_loadingname,
        /**
         * 装货时间
         */
        tv_dispatcher_loading_time,
        /**
         * 装货人电话
         */
        tv_dispather_loading_phone,
        /**
         * 收货人角色
         */
        tv_dispatcher_consignee,
        /**
         * 收货人
         */
        tv_dispatcher_consignee_name,
        /**
         * 收货时间
         */
        tv_dispatcher_receipt_time,
        /**
         * 收货人电话
         */
        tv_dispatcher_consignee_phone,
        /**
         * 货物
         */
        tv_dispatcher_goods,
        /**
         * 里程
         */
        tv_dispatcher_mileage;
        /**
         * 单价
         */
        private TextView tv_dispatcher_unit_price,
        /**
         * 金额
         */
        tv_dispatcher_amount;

        /**
         * 发货，取消，签收，评价
         */
        private ImageView iv_fahuo, iv_quxiao2, iv_qianshou, iv_pingjia;
    }
}
