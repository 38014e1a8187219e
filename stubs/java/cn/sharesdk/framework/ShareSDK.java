// A plain stand-in for ShareSDK (cn.sharesdk.framework): hands out a share platform by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform() {
		};
	}
}
