// Stand-in for the ShareSDK QQ Zone platform class cn.sharesdk.tencent.qzone.QZone
// (not on Maven Central). Only its platform name is used.
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
