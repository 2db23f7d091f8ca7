/*
 * Lists system messages. Each row shows a title, a formatted creation time and a read-state
 * marker. getView inflates item_message_system once per new row, caches its child views in a
 * ViewHolder stored in the row's tag, and rebinds that holder on every call. A tap on the row
 * container is passed to the base class's listener with the row position.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.MessageVo;
import com.zenmelia.guiyangwuliu.util.CommonUtils;

import java.util.ArrayList;

public class MessageSystemAdapter extends BaseListAdapter<MessageVo> {

    public MessageSystemAdapter(Context context, ArrayList<MessageVo> list) {
        super(context, list, -1);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final because the anonymous click listener below captures it.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_message_system, null);
            holder.tv_message_system_title = convertView
                    .findViewById(R.id.tv_message_system_title);
            holder.tv_message_system_time = convertView
                    .findViewById(R.id.tv_message_system_time);
            holder.item_message_system = convertView
                    .findViewById(R.id.item_message_system);
            holder.iv_dot = convertView
                    .findViewById(R.id.iv_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_message_system_title.setText(mList.get(position).getTitle());
        // Long.valueOf throws NumberFormatException on a null or non-numeric createTime. The epoch
        // value is formatted with the YYYYMMDDHHMMSS pattern.
        holder.tv_message_system_time.setText(CommonUtils.getStrDate(Long.valueOf(mList.get(position).getCreateTime()), CommonUtils.YYYYMMDDHHMMSS));
        // Only an isRead value of "1" shows the black title and the visible dot. Every other
        // value, null included, shows a grey title and an INVISIBLE dot that still takes up its
        // space. Both properties are reset on every bind, so recycled rows do not carry over the
        // previous state.
        if ("1".equals(mList.get(position).getIsRead())){
            holder.tv_message_system_title.setTextColor(Color.parseColor("#000000"));
            holder.iv_dot.setVisibility(View.VISIBLE);
        }else {
            holder.tv_message_system_title.setTextColor(Color.parseColor("#939393"));
            holder.iv_dot.setVisibility(View.INVISIBLE);
        }
        // Set on each bind so the reported position always matches the data currently shown in
        // this recycled row.
        holder.item_message_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerListener(holder.item_message_system, position);
                }
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        private TextView tv_message_system_title;
        private TextView tv_message_system_time;
        private LinearLayout item_message_system;
        private ImageView iv_dot;
    }
}
