// Stand-in for the JPush push SDK's cn.jpush.android.api.TagAliasCallback (not on Maven Central).
// Callers pass null; the stand-in JPushInterface never calls it.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
