package com.zenmelia.guiyangwuliu.finals;

import android.os.Environment;

/**
 * Folders the app creates at start.
 */
public class OtherFinals {

	/** 图片存放目录 */
	public static final String DIR_IMG = Environment.getExternalStorageDirectory().getPath()
			+ "/guiyangwuliu/img/";

	/** 图片缓存目录（UIL磁盘缓存） */
	public static final String DIR_CACHE = Environment.getExternalStorageDirectory().getPath()
			+ "/guiyangwuliu/cache/";
}
