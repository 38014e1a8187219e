/*
 * Base fragment for screens backed by a PullToRefreshListView. The refresh listener, once
 * registered on a list, asks that list which gesture fired and calls pullDownToRefresh or
 * pullUpToRefresh. List item clicks are passed on as a bare position to onClick(int). Those hooks
 * and the view-setting methods are empty here, left for subclasses to fill. setView must store the
 * list before a refresh or onRefreshComplete runs, since both use it directly.
 */
package com.velvovia.yingzhi.ui.pullrefreshfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshBase;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshListView;

public class BasePullfreshFragment extends BaseFragment implements
		InterfaceBaseFragment, AdapterView.OnItemClickListener {

	protected PullToRefreshListView mPullRefreshListView;

	protected PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

		public void onRefresh() {
			pullRefresh(mPullRefreshListView.getRefreshType());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutId) {
		return super.onCreateView(inflater, container, savedInstanceState, layoutId);
	}

	public void setView(PullToRefreshListView mPullRefreshListView) {
		this.mPullRefreshListView = mPullRefreshListView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Only the position is forwarded; the parent view, row view and row id are dropped.
		onClick(arg2);
	}

	public void onClick(int position) {

	};

	/***
	 * 按类型刷新：1 下拉，2 上拉
	 * 
	 * @param pullType
	 */
	public void pullRefresh(int pullType) {
		// Two separate checks: a type that matches neither constant triggers no refresh.
		if (pullType == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			pullDownToRefresh();
		}
		if (pullType == PullToRefreshBase.MODE_PULL_UP_TO_REFRESH) {
			pullUpToRefresh();
		}
	}

	/**
	 * 下拉
	 */
	public void pullDownToRefresh() {

	}

	/**
	 * 上拉
	 */
	public void pullUpToRefresh() {

	}

	public void onRefreshComplete() {
		mPullRefreshListView.onRefreshComplete();
	}
  
	public void refreshData() {

	}

	public void setAdapter(BaseAdapter adapter) {

	}

	public void addHeadView(View view) {

	}

	public void setFailureView(String failureStr) {

	}

	public void setEmptyDateShow(int httpType) {

	}

	public void setNoEmpty(int no_empty) {

	}

}
