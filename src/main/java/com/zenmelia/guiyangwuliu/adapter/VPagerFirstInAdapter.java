/*
 * Supplies a three-page ViewPager with one full-size, center-cropped image per page, taken from a
 * fixed drawable array. Pages are created on demand, added to the container and returned as their
 * own key objects, which isViewFromObject relies on; destroyItem removes them again. Only the last
 * page responds to taps, calling the listener set through setOnEnterListener.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenmelia.guiyangwuliu.R;

/**
 * 加载图片viewPager
 */
public class VPagerFirstInAdapter extends PagerAdapter {

    private OnCustomListener listener;
    /**
     * Page order and page count both come from this array; getCount returns its length, three.
     */
    private final int[] resId = {
            R.drawable.loading_1,
            R.drawable.loading_2,
            R.drawable.loading_3
    };
    private Context mContext;

    public VPagerFirstInAdapter(Context mContext) {
        super();
        this.mContext = mContext;

    }

    public int getCount() {
        return resId.length;
    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        View view = createImageView(resId[position]);
        // With three pages, only position 2 gets a handler, which sends a null view and that
        // position; nothing is called if no listener has been set.
        if (getCount() - 1 == position) {
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomerListener(null, position);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    public void setOnEnterListener(OnCustomListener enterListener) {
        this.listener = enterListener;
    }

    private ImageView createImageView(int resId) {

        ImageView im = new ImageView(mContext);
        // FILL_PARENT makes the image take the page's full size, and CENTER_CROP scales it to
        // cover that area, cropping any overflow rather than leaving empty bars.
        im.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
        im.setImageResource(resId);
        return im;
    }
}
