/*
 * Pages through a list of image URLs from the intent, with one PhotoView per page loaded by
 * Universal Image Loader. Each page's loading view is hidden on success or failure, and a failure
 * also shows a toast. isZoom turns zooming on or off for every page. The indicator text is set
 * once for image_index at start and again on each page change.
 */
package com.velvovia.yingzhi.widge.photoview.myzoomview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.widge.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 多张网络图片查看，左右翻页。参数：image_urls 图片地址，image_index 先显示第几张，
 * isIndex 是否显示页数，isZoom 是否可缩放
 */
public class ImagePagerActivity extends Activity {

	private ViewPager pager;

	private TextView indicator;

	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// The caller must supply image_urls, because getCount and showIndex both read its size.
		urls = getIntent().getStringArrayListExtra("image_urls");
		final boolean isZoom = getIntent().getBooleanExtra("isZoom", false);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		indicator.setVisibility(getIntent().getBooleanExtra("isIndex", false) ? View.VISIBLE
				: View.GONE);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = LayoutInflater.from(ImagePagerActivity.this).inflate(
						R.layout.image_detail_fragment, container, false);
				PhotoView image = (PhotoView) view.findViewById(R.id.image);
				final View loading = view.findViewById(R.id.loading);
				// Set before loading starts; PhotoView checks this flag on every touch.
				image.setZoomable(isZoom);
				// The image arrives asynchronously. Each listener closes over its own page's
				// loading view, so a late callback hides the right spinner.
				ImageLoader.getInstance().displayImage(urls.get(position), image,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								loading.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								loading.setVisibility(View.GONE);
								Toast.makeText(ImagePagerActivity.this, "图片加载失败",
										Toast.LENGTH_SHORT).show();
							}
						});
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		// The starting page does not wait for a page-change callback; showIndex is called directly
		// for it.
		pager.setCurrentItem(index);
		showIndex(index);
	}

	/**
	 * 页数，如 1/5
	 */
	private void showIndex(int position) {
		// Fills the viewpager_indicator string with a 1-based page number and the total, so index
		// 2 of 5 passes 3 and 5.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1,
				urls.size()));
	}
}
