/*
 * Shows the home screen: a four-image auto-playing banner with dot indicators at the top, and a
 * school list placed below it as a child fragment. onCreateView inflates fragment_home through
 * BaseFragment and builds the banner from the inflated root. onActivityCreated then runs initView,
 * which adds the list fragment, and afterwards the empty initData. The list fragment is looked up
 * by the tag "ID_School" first, so one that its manager already holds is shown again rather than
 * added a second time.
 */
package com.velvovia.yingzhi.uiyz.course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.adapter.ParterGridAdapter;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.log.LogUtil;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;
import com.velvovia.yingzhi.widge.viewpagers.BannerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeFragment extends BaseFragment {

	@ViewInject(R.id.flyt_container)
	FrameLayout flyt_container;

	@ViewInject(R.id.flyt_one)
	FrameLayout flyt_one;
	
	ParterGridAdapter adapter;
	private View rootView;
	private Context mContext;
	private LinkedList<Object> bannerList;
	private List<String> imgList;
	String tag = LogUtil.makeLogTag("HomeFragment");
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	int first = 0;

	private int currentPage = 1;// 当前页
	protected static int PAGE_NUM_FIRST = 1; // 第一页页码
	private int totlePageNum;
	private int newPageNum;
	private boolean isRefresh = false;
	private LinkedList<Object> showList = new LinkedList<Object>();
	private LinkedList<Object> getList = new LinkedList<Object>();
	private SchoolFragment schoolFragment = null;
	private CustomLoadingDialog mdlg;

	@Override
	public void onAttach(Activity activity) {
		mContext = getActivity();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The banner needs the inflated rootView to find its dot container (llyt_viewgroup) and
		// pager (vp_viewpager), so it is built only after this call returns.
		rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_home);
		BannerView bannerView = new BannerView(context, rootView, R.id.llyt_viewgroup, R.id.vp_viewpager);
		setBannerView(bannerView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}

	private void setBannerView(BannerView bannerView) {
		// Gives flyt_container an 8:3 ratio (about 2.67 to 1); how BannerView applies the ratio is
		// up to that class.
		bannerView.setAspectRatio(flyt_container, 8f/3f);
		bannerView.setAutoPlay(true);
		bannerView.setAutoPlayIntervalTime(5000);
		bannerView.setOnAddDotView(new BannerView.IBViewSetDotView() {

			@Override
			public void setDotView(ImageView imageView, int position, int selected) {// 注意：包装在该方法里面的view就是小圆点图片的容器
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels: 5 on the left and 5 on the bottom, with no top or right
				// margin.
				lparams.setMargins(5, 0, 0, 5);
				imageView.setLayoutParams(lparams);

				if (position == selected) {
					imageView.setBackgroundResource(R.drawable.mdot_focused);
				} else {
					imageView.setBackgroundResource(R.drawable.mdot_default);
				}
			}
		});

		bannerView.setOnAddPageView(new BannerView.IBViewSetPageView() {

			@Override
			public List<Object> setPageView() {
				// This local list hides the imgList field; its order (banner1 to banner4) is the
				// order of the four banner pages.
				List<Integer> imgList = new ArrayList<Integer>();
				imgList.add(R.drawable.banner1);
				imgList.add(R.drawable.banner2);
				imgList.add(R.drawable.banner3);
				imgList.add(R.drawable.banner4);
				List<Object> pageViews = new ArrayList<Object>();
				for (int i = 0; i < imgList.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setBackgroundResource(imgList.get(i));
					pageViews.add(imageView);
				}
				return pageViews;
			}
		});
		bannerView.setOnCurrentPageListener(new BannerView.IBViewCurrentPageListener() {

			@Override
			public void setCurrentPageEvent(Object obj, int positioncur) {
				// The cast holds because setPageView fills the page list only with ImageViews.
				View view = (View) obj;// 存入的是ViewPager切换的每一页
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}
		});

		// Any exception from displayViewPager is only printed, so onCreateView still returns
		// rootView even when the banner fails to start.
		try {
			bannerView.displayViewPager();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// getFragmentManager is the manager that holds this fragment, so the school list is added
		// as a sibling fragment and is placed into flyt_one inside this fragment's view.
		fragmentManager = getFragmentManager();
		initFragment();
	}

	
	private void initFragment() {
		transaction = fragmentManager.beginTransaction();
		schoolFragment = (SchoolFragment) fragmentManager
				.findFragmentByTag("ID_School");
		if (schoolFragment == null) {
			// Passing null as the last argument means no "value" key is put into the new
			// fragment's arguments.
			schoolFragment = SchoolFragment.newInstance(
					ConstantsServerUrl.getSchoolUrl(),
					ConstantsCommon.DATA_SRC_SCHOOL_LIST,
					ConstantsCommon.ADAPTER_SRC_SCHOOL_LIST, null);
			transaction.add(R.id.flyt_one, schoolFragment,
					"ID_School");
		} else {
			transaction.show(schoolFragment);
		}
		// commit only schedules the transaction; the list fragment is attached later on the main
		// thread, not before this method returns.
		transaction.commit();
	}

	private void initData() {

	}

}
