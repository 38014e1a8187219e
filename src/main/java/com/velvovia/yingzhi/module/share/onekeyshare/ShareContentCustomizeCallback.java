/*
 * Declares the hook through which caller code can change share parameters for each platform before
 * they are sent.
 */
package com.velvovia.yingzhi.module.share.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams params);
}
