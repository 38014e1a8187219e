/*
 * Hosts a CourseListFragment that loads the user's own course list from its server URL, placed in
 * the fl_content container under the "my courses" title.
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
public class MyCourseFragmentActivity extends BaseActivity {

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
		setTopBar("我的课程", View.VISIBLE);
		initFragment();
	}

	// 我的课程列表
	private void initFragment() {
		// The tag lookup finds a fragment the manager already holds, for instance after the
		// activity is recreated, so that fragment is shown rather than added a second time. Only a
		// new instance gets the URL and the my-course data source and adapter type.
		transaction = fragmentManager.beginTransaction();
		courseListFragment = (CourseListFragment) fragmentManager
				.findFragmentByTag("ID_COURSE");
		if (null == courseListFragment) {
			String url = ConstantsServerUrl.getMyCourseList();
			courseListFragment = CourseListFragment.newInstance(url, ConstantsCommon.DATA_SRC_MYCOURSE,
					ConstantsCommon.ADAPTER_TYPE_MYCOURSE, null);
			transaction.add(R.id.fl_content, courseListFragment, "ID_COURSE");
		} else {
			transaction.show(courseListFragment);
		}
		transaction.commit();
	}

}
