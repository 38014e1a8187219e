package com.velvovia.yingzhi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept apart from the user file "YZUSERDATA" of SpUser, so logging out (clearShare)
 * does not bring the guide pages back.
 */
public class SPUtils {

	private static SharedPreferences getShare(Context context) {
		// This file name has to stay the same. Under a new name OPENFIRST reads as never written,
		// so getOpenFirst returns true and the guide pages come back.
		return context.getSharedPreferences("YZAPPDATA", Context.MODE_PRIVATE);
	}

	/**
	 * 设置是否第一次打开
	 */
	@SuppressLint("CommitPrefEdits")
	public static void setOpenFirst(Context context, boolean isFirst) {
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("OPENFIRST", isFirst);
			// commit() writes synchronously, so the flag is stored before this method returns.
			editor.commit();
		}
	}

	/**
	 * 是否第一次打开；从未写过时为 true
	 */
	public static boolean getOpenFirst(Context context) {
		boolean isFirst = true;
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			isFirst = sharedPreferences.getBoolean("OPENFIRST", true);
		}
		return isFirst;
	}
}
