package com.velvovia.yingzhi.test.clippicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.widge.clippicture.CameraBaseActivity;


/**
 * Picks a photo from the camera or the gallery, has it clipped in ClipPictureActivity, then shows
 * the result in iv_headimg.
 */
public class ClippictureMainActivity extends CameraBaseActivity {
	private ImageView iv_headimg;
	private Context mContext;
	private LinearLayout ll_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = getLayoutInflater().inflate(
				R.layout.activity_clippicture_main, null);
		setContentView(rootView);
		// A tap anywhere on the root view opens the photo dialog. mContext is assigned below, but
		// clicks can only arrive after onCreate returns, so it is set by then.
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				showCameraDialog(mContext, ll_photo);
			}
		});
		mContext = this;

		findView();

	}

	private void findView() {
		iv_headimg = (ImageView) findViewById(R.id.iv_headimg);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isOK = false;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// 显示拍照/选图框
		if (id == R.id.action_image) {
			showCameraDialog(mContext, ll_photo);
			isOK = true;
		} else {
			isOK = super.onOptionsItemSelected(item);
		}

		return isOK;
	}

	/**
	 * Each button passes its own request code so the returned result can be told apart.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_takephoto:
			// 2：拍照请求码
			takePhoto(PIC_REQUEST_FROM_CAMERA);
			break;

		case R.id.btn_getphoto:
			// 3：相册选图请求码
			getPhoto(PIC_REQUEST_FROM_LOCAL);
			break;
		}
	}

	// 设置存储路径时，带上图片的名字
	@Override
	public String setSaveTempPhotoPath() {
		// getSaveImagePath makes the Dada/images folder, so saveBitmap can write into it.
		String photoTempPath = ConstantsCommon.getSaveImagePath() + "headImg.jpg";
		// The file name is fixed, so each new photo overwrites the previous temp file.
		return photoTempPath;
	}

	// 处理完毕后的Bitmap
	@Override
	public void disposePicture(Bitmap photo) {
		iv_headimg.setImageBitmap(photo);
		// The dialog is hidden only after the clipped image has been set.
		hideCameraDialog(mContext, ll_photo);
	}

	@Override
	public Class skipClipActivityName() {
		// The base activity opens this class to clip the chosen photo.
		return ClipPictureActivity.class;
	}

}
