/*
 * Shows a list of goods-name strings, one per row. The entry "其他" is styled apart from the rest.
 * getView inflates item_goods once per new row, caches its text view in a ViewHolder kept in the
 * row's tag, and reapplies style and text on every bind.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;

import java.util.ArrayList;

public class SelectGoodsAdapter extends BaseListAdapter<String> {

	public SelectGoodsAdapter(Context context, ArrayList<String> list) {
		super(context, list, -1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when there is no recycled row. Otherwise the holder saved in the tag is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_goods, null);
			holder.tv_goodsName = convertView
					.findViewById(R.id.tv_goodsName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "其他" is shown centred in blue, and every other name left-aligned in black. Both branches
		// set both properties so recycled rows are restyled correctly.
		if ("其他".equals(mList.get(position))) {
		    holder.tv_goodsName.setGravity(Gravity.CENTER);
		    holder.tv_goodsName.setTextColor(Color.parseColor("#2897d5"));
        }else {
            holder.tv_goodsName.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
            holder.tv_goodsName.setTextColor(Color.parseColor("#000000"));
        }
		holder.tv_goodsName.setText(mList.get(position));
		return convertView;
	}

	protected class ViewHolder {
		private TextView tv_goodsName;
	}
}
