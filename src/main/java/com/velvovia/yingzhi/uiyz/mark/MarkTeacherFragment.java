/*
 * Shows a fixed hint layout in place of the sign-in list for teachers.
 */
package com.velvovia.yingzhi.uiyz.mark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseFragment;

/**
 * 签到页（老师）：老师不用签到，只显示提示
 *
 */
public class MarkTeacherFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id is passed to BaseFragment's four-argument onCreateView, and its result is
		// returned as is.
		return super.onCreateView(inflater, container, savedInstanceState,
				R.layout.mark_teacher_empty);
	}

}
