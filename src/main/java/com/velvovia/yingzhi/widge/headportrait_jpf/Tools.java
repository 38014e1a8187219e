/*
 * Reports whether external storage is mounted, and writes a bitmap as a full-quality JPEG to a
 * given path, creating missing parent folders first.
 */
package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像工具：存储卡检查、保存图片
 *
 */
public class Tools {

	/**
	 * 检查是否存在SDCard
	 * @return
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 把图片以JPEG保存到path，目录不存在时先创建
	 * @param path
	 * @param bitmap
	 */
	public static void SaveBitmapAsFile(String path, Bitmap bitmap) {
		File file = new File(path);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the largest file size. Write errors are printed
			// and not thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
