/*
 * Defines the request codes that CameraBaseActivity's onActivityResult switches on, plus a shared
 * temp image path and a helper that writes a Bitmap there as JPEG. The path is static, so every
 * instance reads and writes the same file. It defaults to headImg.jpg in the external storage root
 * until a non-null path replaces it.
 */
package com.velvovia.yingzhi.widge.clippicture;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.velvovia.yingzhi.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照，相册，裁剪 常数总类
 * 
 * 
 */
public abstract class ConstantsActivity extends BaseActivity {
	/**
	 * Codes 0–4 drive the direct and own-clip flows, and codes 5–7 drive the system-crop flow. All
	 * must stay distinct, because one switch chooses the branch.
	 */
	protected final static int PIC_TAKE_FROM_CAMERA = 0;
	protected final static int PIC_GET_FROM_LOCAL = 1;
	protected final static int PIC_REQUEST_FROM_CAMERA = 2;
	protected final static int PIC_REQUEST_FROM_LOCAL = 3;
	protected final static int PIC_REQUEST_CLIPPICTURE = 4;
	
	protected final static int CAMERA_REQUEST_CODE = 5;
	protected final static int IMAGE_REQUEST_CODE = 6;
	protected final static int RESULT_REQUEST_CODE = 7;

	/**
	 * Computed once when the class loads and shared by all subclasses.
	 */
	private static String photoTempPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "headImg.jpg"; // 设置 保存临时图片地址
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A null argument leaves the current path unchanged.
	 */
	public void setPhotoTempPath(String photoTempPath2) {
		if(photoTempPath2!=null){
			photoTempPath=photoTempPath2;
		}
	}

	public String getPhotoTempPath() {
		return photoTempPath;
	}

	/**
	 * Overwrites any file already at the temp path. picQuality is the JPEG quality, 0–100. I/O
	 * errors are only printed, so callers can't tell whether the write succeeded.
	 */
	public void saveBitmap(Bitmap bm, int picQuality) {
		String path=getPhotoTempPath();
		File f = new File(path);
		if (f.exists()) {
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, picQuality, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
}
