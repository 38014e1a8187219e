/*
 * Hosts the current user's attendance list in a CourseListFragment placed in fl_content. onCreate
 * stores the context and fragment manager, sets the title, then calls initFragment. initFragment
 * adds the fragment under tag "ID_COURSE", or only shows it when the manager already holds one
 * under that tag, as happens after the activity is recreated and its fragments are restored.
 */
package com.velvovia.yingzhi.uiyz.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.uiyz.course.CourseListFragment;

/**
 * Same layout and fragment tag as the course screen, but loads the user's sign-in records.
 */
@ContentView(R.layout.activity_course_list)
public class MySignFragmentActivity extends BaseActivity {

	/**
	 * Filled from the fragment manager by tag, or newly created in initFragment.
	 */
	private CourseListFragment courseListFragment = null;

	private Context mContext;

	private FragmentManager fragmentManager;
	/**
	 * A transaction can be committed only once, so initFragment begins a fresh one on every call
	 * rather than reusing this field's previous value.
	 */
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	private void initData() {
		mContext = this;
		fragmentManager = getSupportFragmentManager();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("我的签到", View.VISIBLE);
		initFragment();
	}

	// 我的签到列表
	private void initFragment() {
		transaction = fragmentManager.beginTransaction();
		// The cast means anything stored under "ID_COURSE" must be a CourseListFragment.
		courseListFragment = (CourseListFragment) fragmentManager
				.findFragmentByTag("ID_COURSE");
		if (null == courseListFragment) {
			String url = ConstantsServerUrl.getMyAttendanceListUrl();
			// The attendance URL, the attendance data-source type and the attendance adapter type
			// must match, so that AdapterUtils picks MySignItemAdapter.
			courseListFragment = CourseListFragment.newInstance(url, ConstantsCommon.DATA_SRC_MYATTENDANCE_List,
					ConstantsCommon.ADAPTER_TYPE_MYATTENDANCE_List);
			transaction.add(R.id.fl_content, courseListFragment, "ID_COURSE");
		} else {
			transaction.show(courseListFragment);
		}
		// commit schedules the add or show to run on the main thread rather than performing it
		// immediately.
		transaction.commit();
	}

}
