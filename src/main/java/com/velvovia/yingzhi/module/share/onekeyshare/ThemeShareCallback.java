/*
 * Declares the callback that receives the selected platforms, each mapped to its own parameter
 * map.
 */
package com.velvovia.yingzhi.module.share.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	void doShare(HashMap<Platform, HashMap<String, Object>> selectedPlatforms);
}
