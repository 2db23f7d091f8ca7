/*
 * Shows a list of provinces by name, one per row, with the catalog field always hidden. A tap on a
 * row's area container goes, with the row position, to the listener held by BaseListAdapter. Rows
 * reuse child views cached in a ViewHolder stored as the view's tag, and the name is rebound on
 * every call.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.ProvinceListObj;

import java.util.ArrayList;

public class TheAreaAdapter2 extends BaseListAdapter<ProvinceListObj> {
    public TheAreaAdapter2(Context context, ArrayList<ProvinceListObj> list) {
        super(context, list, -1);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.item_thearea, null);
            holder.catalog = view.findViewById(R.id.catalog);
            holder.tv_area = view.findViewById(R.id.tv_area);
            holder.ll_area = view.findViewById(R.id.ll_area);

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so no row in this adapter ever shows the catalog field.
        holder.catalog.setVisibility(View.GONE);
        holder.tv_area.setText(mList.get(position).getName());


        // Setting the click handler again on each bind keeps the captured position in step with
        // the record now shown in the recycled row.
        holder.ll_area.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onCustomerListener(holder.ll_area, position);
                }
            }
        });

        return convertView;
    }

    protected class ViewHolder {
        private TextView catalog;
        private TextView tv_area;
        private LinearLayout ll_area;
    }
}
