// Stand-in for the ShareSDK Tencent Weibo platform class cn.sharesdk.tencent.weibo.TencentWeibo
// (not on Maven Central). Only its platform name is used.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
