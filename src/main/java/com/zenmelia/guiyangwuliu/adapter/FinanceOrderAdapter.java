/*
 * Renders OrdersVo orders as rows of the item_order_finance layout with a per-row tick box and
 * forwards taps to the shared listener. getView caches child views in a ViewHolder held in the
 * view tag, then on each bind sets status, shortened addresses, goods, distance and prices for the
 * order at that position. The set of ticked order tids is the only state the adapter keeps itself.
 * It outlives row recycling, so the box shown on a reused row comes from that set and not from the
 * view.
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
import java.util.HashSet;

public class FinanceOrderAdapter extends BaseListAdapter<OrdersVo> {
	/** Tids of the ticked orders: a recycled row shows the box of the order it now holds. */
	private final HashSet<String> checked = new HashSet<String>();

	public FinanceOrderAdapter(Context context, ArrayList<OrdersVo> list) {
		super(context, list, -1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_finance, null);
			holder.iv_fahuo = convertView.findViewById(R.id.iv_fahuo);
			holder.iv_zhifu = convertView.findViewById(R.id.iv_zhifu);
			holder.iv_quxiao1 = convertView.findViewById(R.id.iv_quxiao1);
			holder.iv_quxiao2 = convertView.findViewById(R.id.iv_quxiao2);
			holder.iv_qianshou = convertView.findViewById(R.id.iv_qianshou);
			holder.iv_pingjia = convertView.findViewById(R.id.iv_pingjia);
			holder.iv_checkBox1 = convertView.findViewById(R.id.iv_checkBox1);
			holder.item_parent_finance = convertView.findViewById(R.id.item_parent_finance);
			holder.tv_finace_order_number = convertView.findViewById(R.id.tv_finace_order_number);
			holder.tv_finace_from = convertView.findViewById(R.id.tv_finace_from);
			holder.tv_finace_to = convertView.findViewById(R.id.tv_finace_to);
			holder.tv_finace_order_status= convertView.findViewById(R.id.tv_finace_order_status);
			holder.tv_finace_goods= convertView.findViewById(R.id.tv_finace_goods);
			holder.tv_finace_unit_price= convertView.findViewById(R.id.tv_finace_unit_price);
			holder.tv_finace_amount= convertView.findViewById(R.id.tv_finace_amount);
			holder.tv_finace_mileage= convertView.findViewById(R.id.tv_finace_mileage);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_finace_order_number.setText(mList.get(position).getOrderNumber());	
		// Tick state is read back from the set by the order's tid, so a recycled row that was
		// ticked for another order shows this order's own state. Orders with the same tid share
		// one tick.
		holder.iv_checkBox1.setSelected(checked.contains(mList.get(position).getTid()));
		// The pay button is only shown for signed orders
		holder.iv_zhifu.setVisibility(View.GONE);
		// Hiding the pay button before the status check, and showing it only in the status 3
		// branch, resets a recycled row that last showed a status 3 order.
		if ("1".equals(mList.get(position).getOrderStatus())) {
			holder.tv_finace_order_status.setText("未发货");
		} else if ("2".equals(mList.get(position).getOrderStatus())) {
			holder.tv_finace_order_status.setText("已发货");
		} else if ("3".equals(mList.get(position).getOrderStatus())) {
			holder.iv_zhifu.setVisibility(View.VISIBLE);
			holder.tv_finace_order_status.setText("已签收");
		} else if ("4".equals(mList.get(position).getOrderStatus())) {
			holder.tv_finace_order_status.setText("已付款");
		} else if ("-1".equals(mList.get(position).getOrderStatus())) {
			holder.tv_finace_order_status.setText("已取消");
		}
		
		// Addresses join province, city and district with no separator; a 10-character join
		// becomes its first 9 characters plus an ellipsis.
		String startAddress=mList.get(position).getFromProvinceName()+mList.get(position).getFromCityName()+mList.get(position).getFromDistrictName();
		String endAddress=mList.get(position).getReceiveProvinceName()+mList.get(position).getReceiveCityName()+mList.get(position).getReceiveDistrictName();
		
		// Long addresses are cut to 9 characters
		if (startAddress.length()>9) {
            holder.tv_finace_from.setText(startAddress.substring(0, 9)+"...");
		}else{
			holder.tv_finace_from.setText(startAddress);
		}
		if (endAddress.length()>9) {
			holder.tv_finace_to.setText(endAddress.substring(0, 9)+"...");
		}else{
			holder.tv_finace_to.setText(endAddress);
		}
		
		// Goods text is name, comma, bid weight and the 吨 suffix; mileage is the bid distance with
		// the 公里 suffix.
		holder.tv_finace_goods.setText(mList.get(position).getName()+","+mList.get(position).getBidWeight()+"吨");
		holder.tv_finace_mileage.setText(mList.get(position).getBidDistance()+"公里");
		// Bidding method 1 shows the per-unit bid price with the 元/吨/公里 suffix. Any other value,
		// null included, shows the total bid price in 元.
		if ("1".equals(mList.get(position).getBiddingMethod())) {
			holder.tv_finace_unit_price.setText(mList.get(position).getBidPrice()+"元/吨/公里");
		}else{
			holder.tv_finace_unit_price.setText(mList.get(position).getTotalbidPrice()+"元");
		}	
		holder.tv_finace_amount.setText(mList.get(position).getTotalPrice()+"元");
		// Click handlers are rebuilt on each bind so the position they capture is the row's
		// current one. Each is a no-op while no listener is set.
		holder.item_parent_finance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.item_parent_finance,position);
				}
				
			}
		});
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
		// The tick box notifies the listener first and only then flips its selected state and the
		// tid set, so the callback sees the state from before the tap. With no listener set, the
		// tap changes nothing.
		holder.iv_checkBox1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.iv_checkBox1, position);
					// Selected state and set membership change together here, keeping the set in
					// step with what the box shows.
					if (holder.iv_checkBox1.isSelected()) {
						holder.iv_checkBox1.setSelected(false);
						checked.remove(mList.get(position).getTid());
					}else{
						holder.iv_checkBox1.setSelected(true);
						checked.add(mList.get(position).getTid());
					}
				}
				
			}
		});
		
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row so later binds skip the lookups.
	 */
	protected class ViewHolder {
		private TextView tv_finace_order_number ,tv_finace_from ,tv_finace_to ,tv_finace_order_status ,tv_finace_weight
		,tv_finace_goods ,tv_finace_unit_price ,tv_finace_amount ,tv_finace_mileage;
		private ImageView iv_fahuo,iv_zhifu,iv_quxiao1,iv_quxiao2,iv_qianshou,iv_pingjia,iv_checkBox1;
		private LinearLayout ll_action,item_parent_finance;
	}

}
