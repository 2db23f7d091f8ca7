/*
 * Shows a list of car-length strings, one per row. The entry "其他" is styled differently from the
 * rest. getView inflates item_carlength once per new row, caches its text view in a ViewHolder
 * kept in the row's tag, and restyles the row on each bind.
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

public class SelectCarlengthAdapter extends BaseListAdapter<String> {

    public SelectCarlengthAdapter(Context context, ArrayList<String> list) {
        super(context, list, -1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no row can be reused. Otherwise the cached text view is taken from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_carlength, null);
            holder.tv_item_carlength = convertView
                    .findViewById(R.id.tv_item_carlength);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Exactly "其他" is centred and blue. Every other entry is left-aligned, vertically centred
        // and black. Both branches set gravity and colour, so a recycled row never keeps the other
        // style.
        if ("其他".equals(mList.get(position))) {
            holder.tv_item_carlength.setGravity(Gravity.CENTER);
            holder.tv_item_carlength.setTextColor(Color.parseColor("#2897d5"));
        }else {
            holder.tv_item_carlength.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
            holder.tv_item_carlength.setTextColor(Color.parseColor("#000000"));
        }
        holder.tv_item_carlength.setText(mList.get(position));
        return convertView;
    }

    protected class ViewHolder {
        private TextView tv_item_carlength;
    }
}
