// Stand-in for the ShareSDK entry point cn.sharesdk.framework.ShareSDK (not on Maven Central).
// No network: platforms are plain in-memory objects, one per name for the life of the process,
// so a platform's bound state outlives the screen that changed it.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
	private static Context context;

	public static void initSDK(Context ctx) {
		context = ctx;
	}

	public static synchronized Platform getPlatform(Context ctx, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
