/*
 * Hosts a CourseListFragment for the user's exam list, created with the my-exam URL, data source
 * and adapter type and placed in fl_content.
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

@ContentView(R.layout.activity_course_list)
public class MyExamFragmentActivity extends BaseActivity {

	private CourseListFragment courseListFragment = null;

	private Context mContext;

	private FragmentManager fragmentManager;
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
		setTopBar("我的考务", View.VISIBLE);
		initFragment();
	}

	// 我的考务列表
	private void initFragment() {
		// The "ID_COURSE" tag lets a recreated activity show the fragment the manager restored
		// instead of adding a duplicate. This newInstance call passes three arguments, while the
		// course screen passes a fourth, null.
		transaction = fragmentManager.beginTransaction();
		courseListFragment = (CourseListFragment) fragmentManager
				.findFragmentByTag("ID_COURSE");
		if (null == courseListFragment) {
			String url = ConstantsServerUrl.getMyExamList();
			courseListFragment = CourseListFragment.newInstance(url, ConstantsCommon.DATA_SRC_MYEXAM,
					ConstantsCommon.ADAPTER_TYPE_MYEXAM);
			transaction.add(R.id.fl_content, courseListFragment, "ID_COURSE");
		} else {
			transaction.show(courseListFragment);
		}
		// commit schedules the transaction, so the fragment is attached after onCreate returns.
		transaction.commit();
	}

}
