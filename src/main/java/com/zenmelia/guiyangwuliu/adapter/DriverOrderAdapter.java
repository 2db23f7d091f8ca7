/*
 * Renders OrdersVo orders as rows of the item_order_driver layout and forwards taps to the shared
 * listener. getView inflates a row once, caches its child views in a ViewHolder stored as the view
 * tag, then on each bind fills status text, shortened addresses, goods, distance and price from
 * the order at that position. Nine controls per row get a click handler that calls
 * onCustomerListener with the tapped view and the position, so the receiver can tell actions apart
 * by which view arrives.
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

public class DriverOrderAdapter extends BaseListAdapter<OrdersVo> {
	public DriverOrderAdapter(Context context, ArrayList<OrdersVo> list) {
		super(context, list, -1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The findViewById lookups run only when a new row is inflated. The binding below runs on
		// every call and must set each field again, because a recycled view still shows its
		// previous order.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_driver, null);

			holder.tv_driver_order_number = convertView
					.findViewById(R.id.tv_driver_order_number);
			holder.tv_driver_from = convertView
					.findViewById(R.id.tv_driver_from);
			holder.tv_driver_to = convertView
					.findViewById(R.id.tv_driver_to);
			holder.tv_driver_order_status = convertView
					.findViewById(R.id.tv_driver_order_status);
			holder.tv_driver_expediter = convertView
					.findViewById(R.id.tv_driver_expediter);
			holder.tv_driver_loadingname = convertView
					.findViewById(R.id.tv_driver_loadingname);
			holder.tv_driver_loading_time = convertView
					.findViewById(R.id.tv_driver_loading_time);
			holder.tv_driver_consignee = convertView
					.findViewById(R.id.tv_driver_consignee);
			holder.tv_driver_consignee_name = convertView
					.findViewById(R.id.tv_driver_consignee_name);
			holder.tv_driver_receipt_time = convertView
					.findViewById(R.id.tv_driver_receipt_time);
			holder.tv_driver_goods = convertView
					.findViewById(R.id.tv_driver_goods);
			holder.tv_driver_mileage = convertView
					.findViewById(R.id.tv_driver_mileage);
			holder.tv_driver_unit_price = convertView
					.findViewById(R.id.tv_driver_unit_price);
			holder.tv_driver_amount = convertView
					.findViewById(R.id.tv_driver_amount);
			holder.tv_driver_loading_phone = convertView
					.findViewById(R.id.tv_driver_loading_phone);
			holder.tv_driver_consignee_phone = convertView
					.findViewById(R.id.tv_driver_consignee_phone);
			holder.iv_fahuo = convertView.findViewById(R.id.iv_fahuo);
			holder.iv_zhifu = convertView.findViewById(R.id.iv_zhifu);
			holder.iv_quxiao1 = convertView.findViewById(R.id.iv_quxiao1);
			holder.iv_quxiao2 = convertView.findViewById(R.id.iv_quxiao2);
			holder.iv_qianshou = convertView.findViewById(R.id.iv_qianshou);
			holder.iv_pingjia = convertView.findViewById(R.id.iv_pingjia);
			holder.item_parent_driver = convertView.findViewById(R.id.item_parent_driver);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_driver_order_number.setText(mList.get(position)
				.getOrderNumber());
		// Status codes are matched as strings, and 1, 2, 3, 4 and -1 each map to a fixed label.
		// equals is called on the literal, so a null status matches no branch.
		if ("1".equals(mList.get(position).getOrderStatus())) {
			holder.tv_driver_order_status.setText("未发货");
		} else if ("2".equals(mList.get(position).getOrderStatus())) {
			holder.tv_driver_order_status.setText("已发货");
		} else if ("3".equals(mList.get(position).getOrderStatus())) {
			holder.tv_driver_order_status.setText("已签收");
		} else if ("4".equals(mList.get(position).getOrderStatus())) {
			holder.tv_driver_order_status.setText("已付款");
		} else if ("-1".equals(mList.get(position).getOrderStatus())) {
			holder.tv_driver_order_status.setText("已取消");
		}
		
		// Origin and destination are the province, city and district names joined with no
		// separator. For example, a 12-character join shows its first 9 characters plus an
		// ellipsis, while a join of exactly 9 is shown whole.
		String startAddress=mList.get(position).getFromProvinceName()+mList.get(position).getFromCityName()+mList.get(position).getFromDistrictName();
		String endAddress=mList.get(position).getReceiveProvinceName()+mList.get(position).getReceiveCityName()+mList.get(position).getReceiveDistrictName();
		
		// Long addresses are cut to 9 characters
		if (startAddress.length()>9) {
            holder.tv_driver_from.setText(startAddress.substring(0, 9)+"...");
		}else{
			holder.tv_driver_from.setText(startAddress);
		}
		if (endAddress.length()>9) {
			holder.tv_driver_to.setText(endAddress.substring(0, 9)+"...");
		}else{
			holder.tv_driver_to.setText(endAddress);
		}
		
		// The loading person fills both the expediter and loading-name fields, and the consignee
		// person below fills both consignee fields.
		holder.tv_driver_expediter.setText(mList.get(position).getLoadingPerson());
		holder.tv_driver_loadingname.setText(mList.get(position).getLoadingPerson());
		holder.tv_driver_loading_time.setText(mList.get(position).getCarTime());
		holder.tv_driver_consignee.setText(mList.get(position).getConsingneePerson());
		holder.tv_driver_consignee_name.setText(mList.get(position).getConsingneePerson());
		holder.tv_driver_receipt_time.setText(mList.get(position).getConsingneeTime());
		// Goods text is the name, a comma, then the bid weight with the 吨 suffix; for example, a
		// weight of 30 yields name,30吨.
		holder.tv_driver_goods.setText(mList.get(position).getName()+","+mList.get(position).getBidWeight()+"吨");
		holder.tv_driver_mileage.setText(mList.get(position).getBidDistance()+"公里");
		// Bidding method 1 shows the per-unit bid price with the 元/吨/公里 suffix. Any other value,
		// null included, shows the total bid price in 元; for example, a total bid of 800 yields
		// 800元.
		if ("1".equals(mList.get(position).getBiddingMethod())) {
			holder.tv_driver_unit_price.setText(mList.get(position).getBidPrice()+"元/吨/公里");
		}else{
			holder.tv_driver_unit_price.setText(mList.get(position).getTotalbidPrice()+"元");
		}	
		holder.tv_driver_amount.setText(mList.get(position).getTotalPrice()+"元");
		// Handlers are set again on every bind so the captured position matches the order now
		// shown in a recycled row. Each does nothing while no listener is set.
		holder.item_parent_driver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.item_parent_driver,position);
				}
				
			}
		});
		// The six image actions share one pattern: the callback gets the tapped ImageView itself,
		// so the receiver can tell which control fired by the view it gets.
		holder.iv_fahuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_fahuo, position);
				}
				
			}
		});
		holder.iv_zhifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_zhifu, position);
				}
				
			}
		});
		holder.iv_quxiao1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_quxiao1, position);
				}
				
			}
		});
		holder.iv_quxiao2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_quxiao2, position);
				}
				
			}
		});
		holder.iv_qianshou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_qianshou, position);
				}
				
			}
		});
		holder.iv_pingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_pingjia, position);
				}
				
			}
		});
		// The two phone fields are clickable too and report their own TextView together with the
		// position.
		holder.tv_driver_loading_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.tv_driver_loading_phone, position);
				}
				
			}
		});
		holder.tv_driver_consignee_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.tv_driver_consignee_phone, position);
				}
				
			}
		});
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row so later binds skip the lookups.
	 */
	protected class ViewHolder {
		private TextView tv_driver_order_number, tv_driver_from, tv_driver_to,
				tv_driver_order_status, tv_driver_expediter,
				tv_driver_loadingname, tv_driver_loading_time,
				tv_driver_consignee, tv_driver_consignee_name,tv_driver_receipt_time,
				tv_driver_goods,tv_driver_mileage,tv_driver_unit_price,tv_driver_amount,
				tv_driver_loading_phone,tv_driver_consignee_phone;
		private ImageView iv_fahuo,iv_zhifu,iv_quxiao1,iv_quxiao2,iv_qianshou,iv_pingjia;
		private LinearLayout ll_action,item_parent_driver;
	}

}
