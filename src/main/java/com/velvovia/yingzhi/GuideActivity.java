/*
 * Shows a splash image, then either a four-page guide or the main screen. onCreate hides the
 * buttons and the pager and schedules setGuide. setGuide reads the stored first-open flag: if it
 * is set, it builds a BannerView over the pager, otherwise it goes straight to MainActivity.
 * Reaching the last guide page schedules a jump to MainActivity two seconds later. Every way out
 * goes through startActivityAndFinish, which clears the first-open flag so later launches skip the
 * guide.
 */
package com.velvovia.yingzhi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.ui.login.RegisterActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.SPUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.viewpagers.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始或引导页面
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

	@ViewInject(R.id.iv_start)
	ImageView iv_start;

	@ViewInject(R.id.flyt_container)
	FrameLayout flyt_container;

	@ViewInject(R.id.llyt_buttons)
	LinearLayout llyt_buttons;

	@ViewInject(R.id.llyt_viewgroup)
	private ViewGroup llyt_viewgroup;

	@ViewInject(R.id.vp_viewpager)
	private ViewPager vp_viewpager;

	/**
	 * Copied from the stored first-open flag in setGuide; true selects the guide pages instead of
	 * MainActivity.
	 */
	private boolean isFirst = false;

	/**
	 * Set once the jump after the last page is scheduled, so later dot redraws do not schedule it
	 * again.
	 */
	private  boolean isCycle = false;

	private static final int LOAD_DISPLAY_TIME = 3000;


	@ViewInject(R.id.btn_login)
	private ImageView btn_login;

	@ViewInject(R.id.btn_regis)
	private ImageView btn_regis;

	Context mContext = null;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// When the launcher brings an existing task to the front, this new instance closes at once
		// instead of showing the splash again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			mContext = this;
			// Registered directly in the shared list so DadaApplication.exit also finishes this
			// screen.
			DadaApplication.list_activity.add(this);
			initView();
			setStartBg();
		}
	}

	private void initView() {
		// Starts with the login and register buttons hidden, the splash image shown and the pager
		// container hidden.
		btn_login.setVisibility(View.GONE);
		btn_regis.setVisibility(View.GONE);
		setViewVisible(View.VISIBLE, View.GONE);
	}

	/**
	 * 延迟加载几秒钟启动界面
	 */
	private void setStartBg() {
		// After LOAD_DISPLAY_TIME (3000 ms) the guide or main page is chosen, unless the user
		// has left the splash meanwhile.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					setGuide();
				}
			}
		}, LOAD_DISPLAY_TIME);
	}

	/**
	 * 引导页viewPager
	 */
	private void setGuide() {
		isFirst = SPUtils.getOpenFirst(mContext);
		SpUser.getGestureSwitch(mContext);
		SpUser.getUserToken(mContext);
		if (isFirst) {
			initGuide();
		} else {
			startActivityAndFinish(MainActivity.class);

		}
	}

	private void initGuide() {
		// Swaps visibility: the splash image is hidden and the pager container is shown.
		setViewVisible(View.GONE, View.VISIBLE);
		// 设置banner初始化参数
		llyt_buttons.setVisibility(View.GONE);
		BannerView bannerView = new BannerView(mContext, llyt_viewgroup,
				vp_viewpager);
		setBannerView(bannerView);
	}

	/**
	 * bannerView的viewPager页面设置
	 *
	 * @param bannerView
	 *            viewPager
	 */
	private void setBannerView(final BannerView bannerView) {
		bannerView.setDot(true);// 设置dot
		bannerView.setOnAddPageView(new BannerView.IBViewSetPageView() {

			@Override
			public List<Object> setPageView() {
				// 显示Image界面
				int[] resid = { R.drawable.no1, R.drawable.no2, R.drawable.no3,R.drawable.no4};
				// ImageView
				List<Object> views = new ArrayList<Object>();
				ImageView img = null;
				// One full-screen ImageView is made per drawable, so the guide has four pages in
				// this order.
				for (int i = 0; i < resid.length; i++) {
					img = new ImageView(mContext);
					img.setScaleType(ImageView.ScaleType.FIT_XY); // 图片满屏
					img.setBackgroundResource(resid[i]);
					views.add(img);
				}
				return views;
			}
		});

		// 添加viewPager的dot点
		bannerView.setOnAddDotView(new BannerView.IBViewSetDotView() {

			@Override
			public void setDotView(ImageView imageView, int position,
					int selected) {
				// setDotView runs for each dot whenever the selection changes, so without isCycle
				// the jump would be scheduled once per dot. With four pages, getCount() - 1 is 3,
				// so selecting the fourth page triggers it.
				if(!isCycle){
					if(selected == (bannerView.getCount()-1)){
						isCycle = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								startActivityAndFinish(MainActivity.class);
							}
						}, 2000);
					}
				}
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(5, 0, 0, 5); // 设置dot左上右下的间距
				imageView.setLayoutParams(lparams);
				// Only the dot whose position equals the selected page gets the focused drawable.
				// All other dots are reset, which matters because every dot is redrawn on each
				// change.
				if (position == selected) {
					imageView.setBackgroundResource(R.drawable.mdot_focused);
				} else {
					imageView.setBackgroundResource(R.drawable.mdot_default);
				}
			}
		});
		// 显示界面
		try {
			// If building the pager throws, the error is only printed and no navigation happens.
			bannerView.displayViewPager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first argument sets the splash image and the second sets the pager container.
	 */
	private void setViewVisible(int start, int viewPager) {
		iv_start.setVisibility(start);
		flyt_container.setVisibility(viewPager);
	}

	/**
	 * 按钮点击，启动对应页面
	 *
	 * @param v
	 */
	@OnClick({ R.id.btn_login, R.id.btn_regis })
	public void click(View v) {
		// Both buttons leave through startActivityAndFinish, so either one also clears the
		// first-open flag.
		switch (v.getId()) {
		case R.id.btn_login:
			startActivityAndFinish(MainActivity.class);
			break;
		case R.id.btn_regis:
			startActivityAndFinish(RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 启动页面并关闭引导页
	 *
	 * @param clazz
	 */
	private void startActivityAndFinish(Class clazz) {
		// Clearing the flag before leaving is what makes the next launch go straight to
		// MainActivity in setGuide.
		SPUtils.setOpenFirst(mContext, false);
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
		finish();
	}
}
