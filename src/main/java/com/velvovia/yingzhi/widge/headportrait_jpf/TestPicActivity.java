/*
 * Opens the system image picker with multi-select and turns each returned URI into a file path
 * appended to Bimp.drr, stopping once pic_numbers paths exist. It finishes after any result,
 * including a cancel.
 */
package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.velvovia.yingzhi.DadaApplication;

/**
 * 相册选图：打开系统相册（可多选），选回的图片路径加入 Bimp.drr，满 DadaApplication.pic_numbers 张为止
 */
public class TestPicActivity extends Activity {

	private static final int PICK_IMAGES = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker is launched only on a fresh create, so a recreated activity does not open a
		// second one.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			startActivityForResult(intent, PICK_IMAGES);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
			// A multi-select result arrives as ClipData, while a single pick may set only getData.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					addPath(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				addPath(data.getData());
			}
		}
		finish();
	}

	/**
	 * 相册返回的地址转成文件路径
	 */
	private void addPath(Uri uri) {
		if (Bimp.drr.size() >= DadaApplication.pic_numbers) {
			return;
		}
		String path = uri.getPath();
		// content URIs are resolved through the MediaStore DATA column. Any other scheme uses the
		// URI's path as it is.
		if ("content".equals(uri.getScheme())) {
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor == null) {
				return;
			}
			// A query that returns no rows leaves path null, so nothing is added.
			path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
		}
		if (path != null) {
			Bimp.drr.add(path);
		}
	}
}
