/*
 * Shows a banner carousel as a full activity, with the pages and dots styled here and handed to
 * BannerView through two callbacks. onCreate inflates the root layout and wraps its dot container
 * and ViewPager in a BannerView. It then registers a page builder that returns one image-and-title
 * page per IMAGES entry and a dot styler that marks the selected index. displayViewPager is called
 * only after both callbacks are registered.
 */
package com.velvovia.yingzhi.test.superviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.widge.viewpagers.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局轮播（以页面方式打开）：每页由 test_item_banner_customlyt 布局而成，图片加文字
 */
public class CustomLtFragment extends Activity {

	/**
	 * IMAGES and TITLES are paired by index, four entries each. The page loop runs over
	 * IMAGES.length, so TITLES needs at least as many entries or TITLES[i] throws.
	 */
	private static final int[] IMAGES = { R.drawable.banner1, R.drawable.banner2,
			R.drawable.banner3, R.drawable.banner4 };

	private static final String[] TITLES = { "热门课程", "考务报名", "课堂签到", "学员风采" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = getLayoutInflater().inflate(
				R.layout.test_fragment_banner_customlyt, null);
		setContentView(rootView);
		BannerView bannerView = new BannerView(this, rootView, R.id.llyt_viewgroup,
				R.id.vp_viewpager);
		bannerView.setOnAddPageView(new BannerView.IBViewSetPageView() {

			@Override
			public List<Object> setPageView() {
				List<Object> views = new ArrayList<Object>();
				for (int i = 0; i < IMAGES.length; i++) {
					// Each page is a fresh inflation of the item layout, so the list holds
					// distinct views in IMAGES order.
					View page = getLayoutInflater().inflate(
							R.layout.test_item_banner_customlyt, null);
					((ImageView) page.findViewById(R.id.iv_theme_img))
							.setImageResource(IMAGES[i]);
					((TextView) page.findViewById(R.id.tv_title)).setText(TITLES[i]);
					views.add(page);
				}
				return views;
			}
		});
		bannerView.setOnAddDotView(new BannerView.IBViewSetDotView() {

			@Override
			public void setDotView(ImageView imageView, int position, int selected) {
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are raw pixels, not dp: left 5 and bottom 5.
				lparams.setMargins(5, 0, 0, 5);
				imageView.setLayoutParams(lparams);
				// The dot at the selected index gets the focused drawable and every other dot gets
				// the default one; for example, selected 2 lights the third dot.
				if (position == selected) {
					imageView.setBackgroundResource(R.drawable.mdot_focused);
				} else {
					imageView.setBackgroundResource(R.drawable.mdot_default);
				}
			}
		});
		bannerView.displayViewPager();
	}
}
