/*
 * Shows a text hint and at once starts ImagePagerActivity with five image URLs built from the
 * server base address. The pager opens at index 0 with the isIndex and isZoom flags set to true.
 * Going back returns to this screen.
 */
package com.velvovia.yingzhi.test.photoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.widge.photoview.myzoomview.ImagePagerActivity;

import java.util.ArrayList;

public class photoViewerActivity extends Activity {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv_content = new TextView(this);
		setContentView(tv_content);
		tv_content.setText("按返回键退出到测试模块列表");

		// mContext must be set before showImage, because the intent is built from it.
		mContext = this;

		showImage();

	}
	/**
	 * 显示图片
	 * 
	 */

	private void showImage() {
		// Each URL is ConstantsServerUrl.server followed by "/img/photo_N.png", for N from 1 to 5.
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		ArrayList<String> imgUrls = new ArrayList<String>();
		// 图片由服务器地址下的 img/ 提供
		imgUrls.add(ConstantsServerUrl.server + "/img/photo_1.png");
		imgUrls.add(ConstantsServerUrl.server + "/img/photo_2.png");
		imgUrls.add(ConstantsServerUrl.server + "/img/photo_3.png");
		imgUrls.add(ConstantsServerUrl.server + "/img/photo_4.png");
		imgUrls.add(ConstantsServerUrl.server + "/img/photo_5.png");
		// The receiving activity can read these extras only through the same string keys.
		intent.putExtra("image_urls", imgUrls);
		// 图片默认显示的位置
		intent.putExtra("image_index", 0);
		intent.putExtra("isIndex", true);
		intent.putExtra("isZoom", true);
		startActivity(intent);
	}
}
