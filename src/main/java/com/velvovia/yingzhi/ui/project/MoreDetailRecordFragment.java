/*
 * Purchase-record list fragment: the factory methods pack the data URL, request type, adapter type
 * and a value into the arguments, and view creation is left to ComonListFragment.
 */
package com.velvovia.yingzhi.ui.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

/**
 * 购买记录
 */
public class MoreDetailRecordFragment extends ComonListFragment {

	private View rootView;

	/**
	 * 创建Fragment对象的方法
	 */
	public static MoreDetailRecordFragment newInstance(String dataUrl,
			int httpType, int adapterType, String value) {
		// Argument keys are dataUrl, httpType, adapterType and value; MoreDetailsActivity passes
		// the product id as value.
		MoreDetailRecordFragment fragment = new MoreDetailRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("dataUrl", dataUrl);
		bundle.putInt("httpType", httpType);
		bundle.putInt("adapterType", adapterType);
		bundle.putString("value", value);
		fragment.setArguments(bundle);
		return fragment;

	}

	/**
	 * 创建Fragment对象的方法
	 */
	public static MoreDetailRecordFragment newInstance(String dataUrl,
			int httpType, int adapterType, String value,int sdf) {
		MoreDetailRecordFragment fragment = new MoreDetailRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("dataUrl", dataUrl);
		bundle.putInt("httpType", httpType);
		bundle.putInt("adapterType", adapterType);
		bundle.putString("value", value);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the base class inflation unchanged and also keeps the returned view in rootView.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

}
