/*
 * Provides a ComonListFragment for the school list whose factory methods store the data URL, HTTP
 * type and adapter type as arguments under "dataUrl", "httpType" and "adapterType". The view comes
 * from ComonListFragment unchanged, and nothing else is added here.
 */
package com.velvovia.yingzhi.uiyz.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

public class SchoolFragment extends ComonListFragment{

	private View rootView;

	public static SchoolFragment newInstance(String url, int httpType,int adapterType, String value) {
		SchoolFragment fragment = new SchoolFragment();
		Bundle args = new Bundle();
		args.putString("dataUrl", url);
		args.putInt("httpType", httpType);
		args.putInt("adapterType", adapterType);
		// A null value leaves the "value" key out entirely, which makes the result match the
		// three-argument overload below.
		if(value != null){
			args.putString("value", value);
		}
		fragment.setArguments(args);
		return fragment;
	}

	public static SchoolFragment newInstance(String url, int httpType,int adapterType) {
		SchoolFragment fragment = new SchoolFragment();
		Bundle args = new Bundle();
		args.putString("dataUrl", url);
		args.putInt("httpType", httpType);
		args.putInt("adapterType", adapterType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		return rootView;
	}

}
