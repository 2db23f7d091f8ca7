/*
 * Shows FriendObj entries as rows with a name, an avatar loaded through Universal Image Loader
 * with the inherited display options, and a letter header opening each run of equal letters. It
 * also serves as a SectionIndexer, building sections from the same letter runs. The list is
 * expected to be grouped by letter already, since both the header display and the sections compare
 * only neighbouring items.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmelia.guiyangwuliu.R;
import com.zenmelia.guiyangwuliu.obj.FriendObj;

import java.util.ArrayList;

public class FriendsListAdapter extends BaseListAdapter<FriendObj> implements SectionIndexer {

    public FriendsListAdapter(Context context, ArrayList<FriendObj> list) {
        super(context, list, R.drawable.ic_launcher);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.lv_item_friends, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tv_letter = view.findViewById(R.id.tv_letter);
            viewHolder.iv_head = view.findViewById(R.id.iv_head);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // For letters A, A, B the rows show headers A, none, B. getLetter must not return null,
        // since equals is called on it.
        FriendObj friend = mList.get(position);
        // Show the letter header only on the first item of each letter group
        if (position == 0) {
            viewHolder.tv_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_letter.setText(friend.getLetter());
        } else {
            String lastCatalog = mList.get(position - 1).getLetter();
            if (friend.getLetter().equals(lastCatalog)) {
                viewHolder.tv_letter.setVisibility(View.GONE);
            } else {
                viewHolder.tv_letter.setVisibility(View.VISIBLE);
                viewHolder.tv_letter.setText(friend.getLetter());
            }
        }
        viewHolder.tv_name.setText(mList.get(position).getName());
        ImageLoader.getInstance().displayImage(friend.getHead(), viewHolder.iv_head, options);
        return view;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_letter;
        ImageView iv_head;
    }

    @Override
    public Object[] getSections() {
        // Collects each letter that differs from the one before it, so letters A, A, B, C, C give
        // sections A, B, C. An empty list returns null instead of an empty array.
        String[] sections;
        if (getCount() == 0) {
            sections = null;
        } else {
            ArrayList<String> indexList = new ArrayList<String>();
            indexList.add(mList.get(0).getLetter());
            for (int i = 1, len = getCount(); i < len; i++) {
                FriendObj friend = mList.get(i);
                if (!mList.get(i - 1).getLetter().equals(friend.getLetter())) {
                    indexList.add(friend.getLetter());
                }
            }
            int size = indexList.size();
            sections = new String[size];
            for (int i = 0; i < size; i++) {
                sections[i] = indexList.get(i);
            }
        }
        return sections;
    }

    /**
     * The section argument is compared as a character code with the first character of each
     * letter, not used as an index into getSections. The first matching row wins, rows with an
     * empty letter are skipped, and no match returns -1.
     */
    @Override
    public int getPositionForSection(int section) {
        // '#' jumps to the top of the list
        if (section == '#') {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            String letter = mList.get(i).getLetter();
            if (!TextUtils.isEmpty(letter)) {
                char ch = letter.charAt(0);
                if (ch == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Every position maps to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
