package com.velvovia.yingzhi.test.photoviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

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

		mContext = this;

		showImage();

	}
	/**
	 * 显示图片
	 * 
	 */

	private void showImage() {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		ArrayList<String> imgUrls = new ArrayList<String>();
		imgUrls.add("http://images.example/ydimages/001.jpg");
		imgUrls.add("http://images.example/ydimages/002.jpg");
		imgUrls.add("http://images.example/ydimages/003.jpg");
		imgUrls.add("http://images.example/ydimages/004.jpg");
		imgUrls.add("http://images.example/ydimages/005.jpg");
		intent.putExtra("image_urls", imgUrls);
		// 图片默认显示的位置
		intent.putExtra("image_index", 0);
		intent.putExtra("isIndex", true);
		intent.putExtra("isZoom", true);
		startActivity(intent);
	}
}
