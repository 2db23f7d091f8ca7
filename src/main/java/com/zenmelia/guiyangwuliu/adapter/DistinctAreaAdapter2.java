/*
 * Binds a list of DistinctListObj items to rows of the item_thearea layout, each showing only the
 * item's name with the catalog header hidden. Rows are recycled through a ViewHolder kept in the
 * view's tag, and a tap on a row's ll_area goes to the shared listener with the row position.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.DistinctListObj;

import java.util.ArrayList;

public class DistinctAreaAdapter2 extends BaseListAdapter<DistinctListObj> {

	public DistinctAreaAdapter2(Context context, ArrayList<DistinctListObj> list) {
		super(context, list, -1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_thearea, null);
			holder.catalog = convertView.findViewById(R.id.catalog);
			holder.tv_area = convertView.findViewById(R.id.tv_area);
			holder.ll_area = convertView
					.findViewById(R.id.ll_area);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The catalog view is hidden on every bind, recycled rows included, so no header ever
		// appears in this list.
		holder.catalog.setVisibility(View.GONE);
		holder.tv_area.setText(mList.get(position).getName());
		holder.ll_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onCustomerListener(holder.ll_area, position);
				}
				
			}
		});
		
		return convertView;
	}

	protected class ViewHolder {
		private TextView catalog, tv_area;
		private LinearLayout ll_area;
	}

}
