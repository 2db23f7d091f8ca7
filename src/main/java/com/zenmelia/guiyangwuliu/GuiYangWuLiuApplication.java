/*
 * Process-wide setup that runs when the application starts. onCreate configures the image loader,
 * starts the share SDK, creates the image and cache directories, then starts push. The image
 * loader keeps its disk cache in the same cache directory that makeDirects creates.
 */
package com.zenmelia.guiyangwuliu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenmelia.guiyangwuliu.finals.OtherFinals;

import java.io.File;
import java.util.ArrayList;

public class GuiYangWuLiuApplication extends Application {

    public static ArrayList<Activity> loginActs = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(this.getApplicationContext());
        ShareSDK.initSDK(this);
        //创建文件夹
        makeDirects();
        // Debug logging follows BuildConfig.DEBUG, which is false here, and is set before init.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);

    }

    /**
     * Each directory, with any missing parents, is created only when it does not already exist.
     */
    private void makeDirects() {
        File dirImg = new File(OtherFinals.DIR_IMG);
        if (!dirImg.exists()) {
            dirImg.mkdirs();
        }
        File dirCache = new File(OtherFinals.DIR_CACHE);
        if (!dirCache.exists()) {
            dirCache.mkdirs();
        }
    }

    /**
     * Priority NORM_PRIORITY - 2 is 3, below normal threads; LIFO loads the most recently
     * requested images first, and MD5 names keep URL characters out of cached file names.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = new File(OtherFinals.DIR_CACHE);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Initialize ImageLoader with configuration.

        ImageLoader.getInstance().init(config);
    }
}
