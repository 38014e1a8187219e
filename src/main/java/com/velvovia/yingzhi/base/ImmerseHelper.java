/*
 * Makes an activity's status bar translucent by adding a window flag.
 */
package com.velvovia.yingzhi.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class ImmerseHelper {

	/**
	 * 设置状态栏透明（API 19 及以上）
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setSystemBarTransparent(Activity activity) {
		// @TargetApi only silences lint, so the caller must check the API level first.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}
