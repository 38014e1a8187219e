/*
 * An abstract activity that gets an image from the camera or from a gallery picker, can send it
 * through a crop step, and hands the final Bitmap to the subclass's disposePicture. onCreate
 * stores the subclass's temp path before super.onCreate, and takePhoto has the camera write its
 * full-size image to that shared file. onActivityResult picks the next step from the request code.
 * The "original" codes decode the image and pass it on at once. The request codes save the image
 * to the temp file, open the subclass's clip activity, and then read the file back. The
 * camera/image codes start the system crop action and read the Bitmap it returns.
 */
package com.velvovia.yingzhi.widge.clippicture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velvovia.yingzhi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照，相册，裁剪 公总类
 * 
 * 
 */
public abstract class CameraBaseActivity extends ConstantsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate. A null from the subclass keeps the current path,
		// because setPhotoTempPath ignores null. The path is static, so the last non-null value
		// set is shared by every instance.
		setPhotoTempPath(setSaveTempPhotoPath());
		super.onCreate(savedInstanceState);
	}

	/**
	 * The panel animates in only from GONE, so repeated calls don't replay the animation. An
	 * INVISIBLE panel is left alone.
	 */
	public void showCameraDialog(Context context, View llyt_camera) {// 显示对话框
		if (llyt_camera.getVisibility() == View.GONE) {
			Animation popUpAnimation = AnimationUtils.loadAnimation(context,
					R.anim.feedback_menushow);
			llyt_camera.startAnimation(popUpAnimation);
			llyt_camera.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The mirror of showCameraDialog: only a VISIBLE panel animates out and becomes GONE.
	 */
	public void hideCameraDialog(Context context, View llyt_camera) {// 隐藏对话框
		if (llyt_camera.getVisibility() == View.VISIBLE) {
			Animation popUpAnimation = AnimationUtils.loadAnimation(context,
					R.anim.feedback_menuhide);
			llyt_camera.startAnimation(popUpAnimation);
			llyt_camera.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing is launched unless external storage is mounted, and then no result arrives.
	 * EXTRA_OUTPUT makes the camera write the image to the temp path, which is why the camera
	 * branches in onActivityResult read that file instead of the result intent.
	 */
	public void takePhoto(int requestCode) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoTempPath())));
			intent.putExtra("orientation", 0);
			intent.putExtra("android.intent.extra.videoQuality", 1);
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * The chosen image comes back as a Uri in data.getData(). The PIC_GET_FROM_LOCAL,
	 * PIC_REQUEST_FROM_LOCAL and IMAGE_REQUEST_CODE branches read it.
	 */
	public void getPhoto(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK skip every branch, but super.onActivityResult below still
		// runs for all results.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap = null;
			switch (requestCode) {
			// Direct path with no cropping. The bitmap can be null if the file can't be read, and
			// it is passed on anyway.
			case PIC_TAKE_FROM_CAMERA: // 拍照
				bitmap = takePictureResultOriginal();
				disposePicture(bitmap);
				break;
			case PIC_GET_FROM_LOCAL: // 相册
				bitmap = getPictureResultOriginal(data);
				disposePicture(bitmap);
				break;
			// Own-clip flow: skipClipView saves the decoded image to the temp file and starts the
			// clip activity with PIC_REQUEST_CLIPPICTURE.
			case PIC_REQUEST_FROM_CAMERA: // 拍照
				takePictureResult();
				break;
			case PIC_REQUEST_FROM_LOCAL: // 相册
				getPictureResult(data);
				break;
			case PIC_REQUEST_CLIPPICTURE: // 回调
				// The clip activity's result is reloaded from the temp file. The intent only
				// serves as a non-null check in getHeadimg.
				bitmap = getHeadimg(data);
				disposePicture(bitmap);
				break;
			case CAMERA_REQUEST_CODE: // 回调
				// System crop flow for a camera shot: the crop reads the file the camera just
				// wrote to the temp path.
				clipPictureRequest(Uri.fromFile(new File(getPhotoTempPath())));
				break;
			case IMAGE_REQUEST_CODE: // 回调
				clipPictureRequest(data.getData());
				break;
			// The cropped Bitmap arrives in the extras because clipPictureRequest asks for
			// return-data.
			case RESULT_REQUEST_CODE: // 回调 裁剪 显示
				if (data != null) {
					bitmap = getImageToView(data);
					disposePicture(bitmap);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void takePictureResult() {// 拍照剪图
		// decodeFile gives null for a missing or undecodable file, and skipClipView then does
		// nothing.
		Bitmap photo = BitmapFactory.decodeFile(getPhotoTempPath());
		skipClipView(photo);
	}

	public void getPictureResult(Intent data) {// 相册剪图
		Uri uri = data.getData();
		ContentResolver cr = this.getContentResolver();
		try {
			InputStream in = cr.openInputStream(uri);
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			skipClipView(photo);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clipPictureRequest(Uri uri) {// 最终裁剪
		// Asks for a 1:1 crop scaled to 480x480, returned as a Bitmap under the "data" extra, with
		// the result coming back as RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("return-data", true);// 返回bitmap
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Returns null when the result has no extras or no "data" entry.
	 */
	public Bitmap getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		Bitmap photo = null;
		if (extras != null) {
			// 取得裁剪后的图片
			photo = (Bitmap) extras.getParcelable("data");
		}
		return photo;
	}

	/**
	 * Ignores the intent's content. It returns the image at the temp path, or null when data is
	 * null or the file can't be decoded.
	 */
	private Bitmap getHeadimg(Intent data) {
		Bitmap photo = null;
		if (data != null) {
			photo = BitmapFactory.decodeFile(getPhotoTempPath());
		}
		return photo;
	}

	public void skipClipView(Bitmap bm) {
		// 图片缺失或无法解码时不进入裁剪
		if (bm == null) {
			return;
		}
		// Quality 100 keeps JPEG loss to a minimum. The launch intent carries no extras, so the
		// temp file is how the image reaches the clip activity.
		saveBitmap(bm, 100);
		Intent intent = new Intent();
		intent.setClass(this, skipClipActivityName());
		startActivityForResult(intent, PIC_REQUEST_CLIPPICTURE);
	}

	/**
	 * Reads the temp file through the BitmapDrawable stream constructor. If the file can't be
	 * opened, the exception is printed and null is returned.
	 */
	public Bitmap takePictureResultOriginal() {
		Bitmap photo = null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(getPhotoTempPath());
			photo = new BitmapDrawable(fis).getBitmap();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}

	/**
	 * Same reading as getPictureResult, but it returns the bitmap (null on failure) instead of
	 * starting the clip activity.
	 */
	public Bitmap getPictureResultOriginal(Intent data) {
		Uri uri = data.getData();
		ContentResolver cr = this.getContentResolver();
		Bitmap photo = null;
		try {
			InputStream in = cr.openInputStream(uri);
			photo = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photo;
	}

	// ============================= 需要覆盖的方法
	// ===========================================

	public abstract String setSaveTempPhotoPath();

	/**
	 * The class that skipClipView starts. Its result is used only if it ends with RESULT_OK and a
	 * non-null intent; the image is then reloaded from the temp path.
	 */
	public abstract Class skipClipActivityName();

	/**
	 * 
	 * @param bp
	 *            已经正常显示图片
	 */
	public abstract void disposePicture(Bitmap bp);

}
