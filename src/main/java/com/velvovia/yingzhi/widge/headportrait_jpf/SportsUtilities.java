package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.os.Environment;

import java.io.File;

/**
 * 图片保存的目录
 *
 */
public class SportsUtilities {

	/**
	 * 下载、裁剪后的图片保存在此目录
	 */
	public static final String DOWNLOAD_SAVE_PATH = Environment
			.getExternalStorageDirectory() + File.separator + "yingzhi";
}
