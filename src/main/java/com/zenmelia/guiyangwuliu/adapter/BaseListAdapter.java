/*
 * Holds the state every list adapter shares: the item list, an inflater and context for building
 * rows, image-loader options and an optional callback. Subclasses supply getView, while count,
 * item and id all read straight from mList.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Base of the list adapters. mList is the caller's own list, so the caller changes it and then
 * calls notifyDataSetChanged. defaultImageRes is the image placeholder, -1 for none.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mList;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected DisplayImageOptions options;
    protected OnCustomListener listener;

    /**
     * The options always cache in memory and on disk; a defaultImageRes of -1 leaves the loading,
     * failure and empty-URI images unset.
     */
    public BaseListAdapter(Context context, ArrayList<T> list, int defaultImageRes) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (defaultImageRes != -1) {
            builder.showImageOnLoading(defaultImageRes)
                    .showImageOnFail(defaultImageRes)
                    .showImageForEmptyUri(defaultImageRes);
        }
        options = builder.build();
    }

    public void setOnCustomListener(OnCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }
}
