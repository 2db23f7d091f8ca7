/*
 * Lists GPS records as rows, each showing an address and a formatted creation time. It reuses the
 * item_message_order layout. getView inflates that layout once per new row, caches the views in a
 * ViewHolder stored in the tag, and rebinds on each call. No click listener is attached, so taps
 * are not passed on to the base class's listener.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.GpsInfoVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;

import java.util.ArrayList;

public class OrderGpsAdapter extends BaseListAdapter<GpsInfoVo> {

    public OrderGpsAdapter(Context context, ArrayList<GpsInfoVo> list) {
        super(context, list, -1);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when there is no recycled row. Otherwise the holder comes back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_order, null);
            holder.tv_message_order_title = convertView
                    .findViewById(R.id.tv_message_order_title);
            holder.tv_message_order_time = convertView
                    .findViewById(R.id.tv_message_order_time);
            holder.item_message_order = convertView
                    .findViewById(R.id.item_message_order);
            holder.iv_dot = convertView
                    .findViewById(R.id.iv_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shared layout includes a read-state dot that has no meaning for GPS rows. GONE
        // removes it together with its space, and it is set on every bind.
        holder.iv_dot.setVisibility(View.GONE);
        // The address takes the place where the message layout shows its title.
        holder.tv_message_order_title.setText(mList.get(position).getAddress());
        // createTime must parse as a long, or Long.valueOf throws NumberFormatException. It is
        // shown with the YYYYMMDDHHMMSS pattern.
        holder.tv_message_order_time.setText(CommonUtils.getStrDate(Long.valueOf(mList.get(position).getCreateTime()), CommonUtils.YYYYMMDDHHMMSS));
        return convertView;
    }

    protected class ViewHolder {
        private TextView tv_message_order_title;
        private TextView tv_message_order_time;
        private LinearLayout item_message_order;
        private ImageView iv_dot;
    }
}
