// Stand-in for the JPush push SDK's cn.jpush.android.api.JPushInterface (not on Maven Central).
// No push service is reached: the calls only record their arguments, and the alias stays readable.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;
	private static Context context;
	private static String alias;
	private static TagAliasCallback aliasCallback;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		context = ctx;
	}

	public static void setAlias(Context ctx, String newAlias, TagAliasCallback callback) {
		context = ctx;
		alias = newAlias;
		aliasCallback = callback;
	}

	/** The alias last given to setAlias, or null. */
	public static String getAlias() {
		return alias;
	}
}
