/*
 * Lists area names as tappable rows, one per city entry, with the alphabetic section header always
 * hidden. Tapping a row hands its position to the base adapter's listener.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.CityListObj;

import java.util.ArrayList;

/** 城市区域选择的adapter**/

public class CityAreaAdapter2 extends BaseListAdapter<CityListObj> {
    public CityAreaAdapter2(Context c, ArrayList<CityListObj> list) {
        super(c, list, -1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and have their three views cached in a holder; recycled rows
        // reuse the holder from their tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_thearea, null);
            holder.catalog = convertView.findViewById(R.id.catalog);
            holder.tv_area = convertView.findViewById(R.id.tv_area);
            holder.ll_area = convertView.findViewById(R.id.ll_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so no row from this adapter shows a letter heading.
        holder.catalog.setVisibility(View.GONE);
        // 当前区域的名称
        holder.tv_area.setText(mList.get(position).getName());
        // Replaced on each bind so a recycled row reports its current position.
        holder.ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onCustomerListener(holder.ll_area,position);
                }
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        /**
         * 城市标题A，B
         */
        private TextView catalog;
        /**
         * 城市名称
         */
        private TextView tv_area;
        private LinearLayout ll_area;
    }

}
