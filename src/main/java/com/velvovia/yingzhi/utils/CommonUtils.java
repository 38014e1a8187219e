/*
 * Static helpers for toasts, starting activities, loading dialogs, version name, dp-to-pixel
 * conversion and screen size. The two loading-dialog methods delegate to
 * LoadingDialogMainActivity.
 */
package com.velvovia.yingzhi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.velvovia.yingzhi.test.dialog.LoadingDialogMainActivity;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 常用工具：提示、跳转、Loading框、版本号、屏幕尺寸。
 */
public class CommonUtils {

	/**
	 * 显示提示信息
	 */
	public static void showToastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转到指定页面
	 */
	public static void startActivity(Context context, Class<?> clazz) {
		Intent intent = new Intent(context, clazz);
		// Context.startActivity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, which is not added here.
		context.startActivity(intent);
	}

	/**
	 * 获得Loading框：已显示时只更新标题（同 LoadingDialogMainActivity）。
	 */
	public static CustomLoadingDialog getCustomLoadingDialog(Context context,
			CustomLoadingDialog mdlg, String title, boolean isCancel) {
		// Callers pass in their previous dialog and store the returned one, as the sign-up and
		// sign-in screens do.
		return LoadingDialogMainActivity.getCustomLoadingDialog(context, mdlg, title, isCancel);
	}

	/***
	 * 取消Dialog
	 */
	public static void closeDialog(CustomLoadingDialog mdlg) {
		LoadingDialogMainActivity.closeDialog(mdlg);
	}

	/**
	 * 获取版本名称
	 */
	public static String getVersionName(Context context) {
		// Returns "" when the package lookup fails.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 根据手机分辨率从DP转成PX
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel; for example, 10 dp at density
		// 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Reports the default display's size, which on some devices excludes system bars.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getWindowsHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
