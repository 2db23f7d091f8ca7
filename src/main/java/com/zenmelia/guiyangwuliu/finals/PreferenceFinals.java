package com.zenmelia.guiyangwuliu.finals;

/**
 * SharedPreferences的Key
 */
public class PreferenceFinals {
	/** 是否为第一次开启 */
	public static final String KEY_IS_FIRST = "isFirst";

	/** 存储用户信息 */
	public static final String KEY_USER = "user";

	/** 屏幕宽度 */
	public static final String KEY_WIDTH = "width";

	/** 屏幕高度 */
	public static final String KEY_HEIGHT = "height";

	/** 屏幕密度 */
	public static final String KEY_DEN = "density";

}
