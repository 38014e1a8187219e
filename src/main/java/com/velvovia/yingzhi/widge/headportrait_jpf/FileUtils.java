/*
 * Writes a bitmap as a quality-90 JPEG into the formats folder on external storage, creating the
 * folder first if it is missing.
 */
package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩后待上传图片的存放目录
 */
public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/formats/";

	/**
	 * 存为 SDPATH + picName + ".JPEG"
	 * 
	 * @param bm
	 * @param picName
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// A file with the same name is overwritten. I/O errors are only printed, so the caller
			// gets no exception.
			FileOutputStream out = new FileOutputStream(new File(SDPATH,
					picName + ".JPEG"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
