// A plain stand-in for ShareSDK (cn.sharesdk.framework): a share platform and its share params,
// as named by the onekeyshare callbacks.
package cn.sharesdk.framework;

public abstract class Platform {

	/** 分享参数 */
	public static class ShareParams {
	}
}
