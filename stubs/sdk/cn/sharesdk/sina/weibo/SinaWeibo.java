// Stand-in for the ShareSDK Sina Weibo platform class cn.sharesdk.sina.weibo.SinaWeibo
// (not on Maven Central). Only its platform name is used.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
