/*
 * Builds a BannerView over the page's dot container and ViewPager, configures it, and starts it
 * only after every callback is set. The callbacks supply four full-stretch ImageViews as pages,
 * draw each dot as focused or default by comparing its position with the selected one, and set the
 * title text from TITLES whenever the page changes.
 */
package com.velvovia.yingzhi.test.superviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.widge.viewpagers.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播：四张图每3秒自动轮播，到最后一张后回到第一张，小圆点和标题随页变化
 */
public class BannerActivity extends Activity {

	/**
	 * Indexed by the page position BannerView reports, so it needs one entry per page image. With
	 * four images, positions 0 to 3 map to these four titles; a fifth image would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] TITLES = { "热门课程", "考务报名", "课堂签到", "学员风采" };

	private TextView tv_banner_titile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity_banner);
		tv_banner_titile = (TextView) findViewById(R.id.tv_banner_titile);
		BannerView bannerView = new BannerView(this,
				(ViewGroup) findViewById(R.id.llyt_viewgroup),
				(ViewPager) findViewById(R.id.vp_viewpager));
		bannerView.setAutoPlay(true);
		bannerView.setAutoPlayIntervalTime(3000);
		bannerView.setOnAddPageView(new BannerView.IBViewSetPageView() {

			@Override
			public List<Object> setPageView() {
				int[] resid = { R.drawable.banner1, R.drawable.banner2,
						R.drawable.banner3, R.drawable.banner4 };
				List<Object> views = new ArrayList<Object>();
				for (int i = 0; i < resid.length; i++) {
					ImageView img = new ImageView(BannerActivity.this);
					// FIT_XY stretches each image to the page size and ignores its aspect ratio.
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setImageResource(resid[i]);
					views.add(img);
				}
				return views;
			}
		});
		// 自定义轮播点
		bannerView.setOnAddDotView(new BannerView.IBViewSetDotView() {

			@Override
			public void setDotView(ImageView imageView, int position, int selected) {
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels: 5 on the left and bottom of each dot.
				lparams.setMargins(5, 0, 0, 5);
				imageView.setLayoutParams(lparams);
				// With selected 2, dot 2 gets the focused drawable and dots 0, 1 and 3 get the
				// default one.
				if (position == selected) {
					imageView.setBackgroundResource(R.drawable.mdot_focused);
				} else {
					imageView.setBackgroundResource(R.drawable.mdot_default);
				}
			}
		});
		bannerView.setOnCurrentPageListener(new BannerView.IBViewCurrentPageListener() {

			@Override
			public void setCurrentPageEvent(Object obj, int positioncur) {
				tv_banner_titile.setText(TITLES[positioncur]);
			}
		});
		// Called after every setter above, so all callbacks are in place when display begins.
		bannerView.displayViewPager();
	}
}
