/*
 * Pager adapter that shows one stretched, full-size image per message and loops by reporting far
 * more pages than there are items.
 */
package com.zenmelia.guiyangwuliu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmelia.guiyangwuliu.finals.InterfaceFinals;
import com.zenmelia.guiyangwuliu.obj.MessageVo;

import java.util.ArrayList;

/**
 * banner图片的adapter
 *
 **/
public class BannerAdapter extends BaseVPAdapter<MessageVo> {


    public BannerAdapter(ArrayList<MessageVo> list, Context context) {
        super(list, context, -1);
    }

    @Override
    public int getCount() {
        // No items gives no pages and one item exactly one page, so a single banner cannot be
        // swiped; two or more give 10000 virtual pages that are mapped back to items by modulo.
        if (mList == null || mList.size() == 0) {
            return 0;
        } else {
            return mList.size() == 1 ? 1 : 10000;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the real item index: with 3 items, page 7 reports 7 % 3 = 1.
                    listener.onCustomerListener(iv, position % mList.size());
                }
            }
        });
        String url = "";
        // An empty photo path loads nothing and leaves the view blank; otherwise the path is
        // appended to the file URL head.
        if (!TextUtils.isEmpty(mList.get(position % mList.size()).getAdvertPhoto())) {
            url = InterfaceFinals.URL_FILE_HEAD + mList.get(position % mList.size()).getAdvertPhoto();
            ImageLoader.getInstance().displayImage(url, iv, options);
        }
        // The view is both added to the pager and returned as that page's key.
        container.addView(iv);
        return iv;
    }


}
