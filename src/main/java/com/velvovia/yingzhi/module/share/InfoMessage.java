/*
 * Shows toast messages from any thread by posting the work to a handler on the main looper, and
 * reuses one shared Toast so that a new message replaces the text of the last one rather than
 * stacking another toast.
 */
package com.velvovia.yingzhi.module.share;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class InfoMessage {
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	private static Object synObj = new Object();

	/**
	 * Build.VERSION.SDK holds the API level as a string and is parsed once, at class load.
	 */
	private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);// 系统版本号
	
	public static void showMessage(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context act, final int msg) {
		// Resolves the resource id with the caller's context on the calling thread, before
		// posting.
		showMessage(act, act.getResources().getString(msg), Toast.LENGTH_SHORT);
	}

	/**
	 * 在主线程显示提示，复用同一个Toast
	 */
	public static void showMessage(final Context act, final String msg, final int len) {
		handler.post(new Runnable() {
			@Override
			public void run() {

				synchronized (synObj) {
					if (toast != null) {
						// On API 14 or lower, the old toast is cancelled before its text and
						// duration are replaced.
						if (sysVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							toast.cancel();
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						// The first call keeps its Context; later calls ignore their act and only
						// change the text and duration.
						toast = Toast.makeText(act, msg, len);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
					}
					toast.show();
				}
			}
		});
	}
}
