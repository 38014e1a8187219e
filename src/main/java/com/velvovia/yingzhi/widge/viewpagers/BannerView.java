/*
 * Drives a ViewPager banner from pages supplied by the caller. displayViewPager fetches the page
 * list through a callback, builds one dot per page, installs an adapter over that list plus a
 * page-change listener, and can start a Handler loop that advances the page on a timer. The
 * setters must be called before displayViewPager, because it reads the flags and callbacks at that
 * point. The page callback is required, while the dot and page listeners are optional. Page
 * selection, by swipe or by timer, goes through selectPage, which restyles every dot and reports
 * the page.
 */
package com.velvovia.yingzhi.widge.viewpagers;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示页面，小圆点标出当前页，可自动播放、按宽高比设置高度
 */
public class BannerView {

	private Context mContext;
	private ViewGroup dotGroup;// 小圆点的容器
	private ViewPager viewPager;

	/**
	 * Elements must be Views, because the adapter casts them.
	 */
	private List<Object> pageViews = new ArrayList<Object>();
	private List<ImageView> dotViews = new ArrayList<ImageView>();

	private boolean isDot = true;
	private boolean isAutoPlay = false;
	private long autoPlayIntervalTime = 3000;
	/**
	 * Bound to the looper of the thread that constructs this object; the auto-play loop runs
	 * there.
	 */
	private Handler handler = new Handler();

	private IBViewSetPageView setPageView;
	private IBViewSetDotView setDotView;
	private IBViewCurrentPageListener currentPageListener;

	public BannerView(Context context, View rootView, int dotGroupId, int viewPagerId) {
		this(context, (ViewGroup) rootView.findViewById(dotGroupId),
				(ViewPager) rootView.findViewById(viewPagerId));
	}

	public BannerView(Context context, ViewGroup dotGroup, ViewPager viewPager) {
		this.mContext = context;
		this.dotGroup = dotGroup;
		this.viewPager = viewPager;
	}

	/**
	 * 按宽高比设置容器的高度（宽度为屏幕宽度）
	 */
	public void setAspectRatio(View container, float ratio) {
		ViewGroup.LayoutParams params = container.getLayoutParams();
		// A 1080 px wide screen with ratio 2.0 gives a height of 540.
		params.height = (int) (mContext.getResources().getDisplayMetrics().widthPixels / ratio);
		container.setLayoutParams(params);
	}

	public void setDot(boolean isDot) {
		this.isDot = isDot;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	public void setAutoPlayIntervalTime(long time) {
		this.autoPlayIntervalTime = time;
	}

	public void setOnAddPageView(IBViewSetPageView setPageView) {
		this.setPageView = setPageView;
	}

	public void setOnAddDotView(IBViewSetDotView setDotView) {
		this.setDotView = setDotView;
	}

	public void setOnCurrentPageListener(IBViewCurrentPageListener listener) {
		this.currentPageListener = listener;
	}

	public int getCount() {
		return pageViews.size();
	}

	/**
	 * 取得页面、建立小圆点并显示第一页
	 */
	public void displayViewPager() {
		pageViews = setPageView.setPageView();
		dotGroup.removeAllViews();
		dotViews.clear();
		// Dots are created even when the group is hidden, so the dot callback still runs.
		dotGroup.setVisibility(isDot ? View.VISIBLE : View.GONE);
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dot = new ImageView(mContext);
			dotViews.add(dot);
			dotGroup.addView(dot);
		}
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		// Runs the selection for page 0 directly, since the listener fires only on later page
		// changes.
		selectPage(0);
		// A single page has nothing to rotate to, so auto-play needs at least two.
		if (isAutoPlay && pageViews.size() > 1) {
			handler.postDelayed(autoPlay, autoPlayIntervalTime);
			// 页面移出窗口后停止播放
			viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					// Stops the loop once the pager leaves the window; reattaching does not
					// restart it.
					handler.removeCallbacks(autoPlay);
				}
			});
		}
	}

	private void selectPage(int position) {
		if (setDotView != null) {
			for (int i = 0; i < dotViews.size(); i++) {
				// Every dot is restyled on each selection, and the callback compares position with
				// selected to choose the look.
				setDotView.setDotView(dotViews.get(i), i, position);
			}
		}
		if (currentPageListener != null) {
			currentPageListener.setCurrentPageEvent(pageViews.get(position), position);
		}
	}

	private Runnable autoPlay = new Runnable() {

		@Override
		public void run() {
			// Wraps from the last page to the first: with 3 pages, index 2 goes to (2 + 1) % 3 =
			// 0.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageViews.size());
			// Reposts itself, so the loop repeats until the detach listener removes it.
			handler.postDelayed(this, autoPlayIntervalTime);
		}
	};

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page View itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = (View) pageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 提供各页的 View
	 */
	public interface IBViewSetPageView {
		public List<Object> setPageView();
	}

	/**
	 * 设置小圆点：position 为该点的序号，selected 为当前页
	 */
	public interface IBViewSetDotView {
		public void setDotView(ImageView imageView, int position, int selected);
	}

	/**
	 * 切换到某页时的回调，obj 为该页的 View
	 */
	public interface IBViewCurrentPageListener {
		public void setCurrentPageEvent(Object obj, int positioncur);
	}

}
