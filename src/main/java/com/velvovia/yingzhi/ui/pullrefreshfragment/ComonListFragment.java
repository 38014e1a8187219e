/*
 * Pull-to-refresh list fragment that builds its view once, checks the network, asks its base class
 * for the first page of data from a URL passed in its arguments, and reports each stage through
 * one status panel made of a layout, progress bar, message text and reload button. onCreateView
 * reads the arguments and picks a layout. initView wires the list and empty views. setInterface
 * then hands this object to the base class, so it can call back refreshData, setEmptyDateShow,
 * setFailureView, onRefreshComplete and setAdapter.
 */
package com.velvovia.yingzhi.ui.pullrefreshfragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.NetworkUtils;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshListView;

public class ComonListFragment extends ComonGetDataFragment implements
		InterfaceBaseFragment {

	protected ListView mListView;
	protected PullToRefreshListView mPullRefreshListView;

	private View rootView;
	protected RelativeLayout llyt_empty;
	protected TextView tv_go_registration;
	private int adapterType = -1;

	private String dataUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is kept when the view is recreated. A View can have only one parent, so it
		// is detached from its old container before being returned again. Arguments, layout and
		// listeners are set up only on the first call.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		} else {
			dataUrl = getArguments().getString("dataUrl");
			adapterType = getArguments().getInt("adapterType");
			if (getArguments().getString("value") != null){
				String uid = getArguments().getString("value");
			}

			// The test-details adapter type gets the alternative layout, and every other adapter
			// type gets the standard list layout.
			if (adapterType == ConstantsCommon.ADAPTER_TYPE_TEST_DETIALS){
				rootView = super.onCreateView(inflater, container,
						savedInstanceState, R.layout.fragment_common_getlist_bootom);
			} else {
				rootView = super.onCreateView(inflater, container,
						savedInstanceState, R.layout.fragment_common_getlist);
			}


			initView(rootView);

			setInterface(this);

		}

		return rootView;
	}

	/**
	 * 初始化显示内容
	 * */
	public void initView(View rootView) {
		initMarkEmpty(rootView);

		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_dataList);

		// List settings go on the inner ListView that the pull-to-refresh widget wraps, and item
		// clicks are routed to this fragment.
		mListView = mPullRefreshListView.getRefreshableView();

		mListView.setDivider(null);
		mListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
		
		// The loading indicator's background must be an AnimationDrawable, or the cast throws. A
		// frame animation does not run until start() is called.
		if (null != pb_loadProgressBar){
			AnimationDrawable anim = (AnimationDrawable) pb_loadProgressBar
					.getBackground();
			if (null != anim) {
				anim.start();
			}
		}
		// Hands the pull-to-refresh widget to the base class; this is a different overload from
		// the five-argument setView below.
		super.setView(mPullRefreshListView);
	}

	public void initMarkEmpty(View rootView){
		llyt_empty = (RelativeLayout) rootView.findViewById(R.id.llyt_empty);

		tv_go_registration = (TextView) rootView
				.findViewById(R.id.tv_go_registration);

		if (tv_go_registration != null){

			// Requires the host activity to be MainActivity, because the cast fails under any
			// other host.
			tv_go_registration.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					((MainActivity) getActivity()).gotoClass2();
				}
			});
		}

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	public ListView getmListView() {
		return mListView;
	}

	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	@Override
	protected void connectivityAvailable() {
		refreshData();

		super.connectivityAvailable();
	}

	@Override
	protected void connectivityError() {

		setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "网络连接异常，请检查网络连接");

		super.connectivityError();
	}

	/**
	 * 刷新数据
	 * */
	@Override
	public void refreshData() {
		// There are three outcomes. With no network, the error shows with the reload button. With
		// a null dataUrl, a message shows with the progress bar and no reload button. Otherwise
		// the loading message shows and the first page is requested.
		if (!NetworkUtils.isNetworkAvailable(getmActivity())) {
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "网络连接异常，请检查网络连接");
		} else {
			if (dataUrl == null) {
				setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "服务器地址不能为空");
			} else {
				setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");
				getListData(PAGE_NUM_FIRST);
				super.refreshData();
			}

		}
	}

	/**
	 * 判断是否显示 无数据图片并显示其它信息
	 * */
	@Override
	public void setEmptyDateShow(int httpType) {

		switch (httpType) {
		// Called only for an empty list, with the request type: the type 200 sign-in list shows
		// its empty layout, every other type the "no information" message.
		case ConstantsCommon.DATA_SRC_MARK_LIST:
			setNoEmpty(View.VISIBLE);
			break;

		default:
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "暂时没有信息");
			break;
		}
	}

	@Override
	public void setNoEmpty(int visible) {

		if (null != llyt_empty){
			llyt_empty.setVisibility(visible);
		}

	}

	/**
	 * 网络连接失败提示信息
	 * */
	@Override
	public void setFailureView(String msg) {
		// String concatenation turns a null message into the text "null".
		setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "" + msg);
	}

	/**
	 * 完成刷新
	 * */
	@Override
	public void onRefreshComplete() {
		// Hides the status layout and text and clears the message, then ends the widget's
		// refreshing state.
		setView(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, "");
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * 添加ListView 头部 View
	 * */
	@Override
	public void addHeadView(View view) {
		mListView.addHeaderView(view);
	}

	/**
	 *
	 * 设置Adapter数据适配器
	 * */
	@Override
	public void setAdapter(BaseAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	/**
	 * 显示 提示信息界面
	 * */
	@Override
	public void setView(int visiLinearLayout, int visiProgressBar,
			int visiTextView, int visiImageButn, String info) {

		// Each inherited status view is touched only if the layout provides it, and a null info
		// leaves the current text unchanged.
		if (null != ll_loginInformation) {
			ll_loginInformation.setVisibility(visiLinearLayout);
		}

		if (null != pb_loadProgressBar) {
			pb_loadProgressBar.setVisibility(visiProgressBar);
		}

		if (null != tv_infor) {
			tv_infor.setVisibility(visiTextView);
		}

		if (null != iv_reloadBtn) {
			iv_reloadBtn.setVisibility(visiImageButn);
		}

		if (null != tv_infor && info != null) {
			tv_infor.setText(info);
		}

	}

	@Override
	protected void reloadBtnOnclick() {

		// The reload button retries through the same network and URL checks as a normal refresh.
		refreshData();
	}

}
