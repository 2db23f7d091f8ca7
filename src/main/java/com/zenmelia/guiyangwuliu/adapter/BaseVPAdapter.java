/*
 * Holds the list, context, image options and callback shared by pager adapters. Subclasses build
 * each page in instantiateItem, and the View they return is the key object that isViewFromObject
 * compares and destroyItem removes.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * Base of the ViewPager adapters. Each page is a View that instantiateItem adds to the container;
 * destroyItem removes it. defaultImageRes is the image placeholder, -1 for none.
 */
public abstract class BaseVPAdapter<T> extends PagerAdapter {

    protected ArrayList<T> mList;
    protected Context mContext;
    protected DisplayImageOptions options;
    protected OnCustomListener listener;

    public BaseVPAdapter(ArrayList<T> list, Context context, int defaultImageRes) {
        mList = list;
        mContext = context;
        // Same rule as the list adapter: caching always on, and -1 skips all three placeholder
        // images.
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
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works only because instantiateItem returns the page View itself as
        // the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on that same contract; a key object of any other type would throw
        // ClassCastException here.
        container.removeView((View) object);
    }
}
