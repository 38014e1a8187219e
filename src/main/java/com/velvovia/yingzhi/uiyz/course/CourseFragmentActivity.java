/*
 * Course list screen for one school that reads schoolId and schoolName from the intent, shows the
 * name in the top bar and places a CourseListFragment in fl_content. The fragment receives the
 * course-list URL, the course data-source and adapter types, and schoolId as its extra value.
 */
package com.velvovia.yingzhi.uiyz.course;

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

@ContentView(R.layout.activity_course_list)
public class CourseFragmentActivity extends BaseActivity {
    private Context mContext;
    private FragmentManager fragmentManager;
    private CourseListFragment courseListFragment = null;
    private String schoolId;
    private String schoolName;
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
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");

    }

    private void initView() {
        DadaApplication.addActivity(this);
        DadaApplication.addCourseActivity(this);
        setTopBar(schoolName, View.VISIBLE);

        initFragment();

    }

    private void initFragment() {
        transaction = fragmentManager.beginTransaction();
        // Looks up the fragment by tag first, since a recreated activity may already hold one
        // restored by the fragment manager. A new fragment is added only when none is found, which
        // avoids stacking two copies.
        courseListFragment = (CourseListFragment) fragmentManager.findFragmentByTag("ID_COURSE");
        if (courseListFragment == null) {
            String url = ConstantsServerUrl.getCourseListUrl();

            courseListFragment = CourseListFragment.newInstance(url,
                    ConstantsCommon.DATA_SRC_COURSE, ConstantsCommon.ADAPTER_TYPE_COURSE, schoolId);
            transaction.add(R.id.fl_content, courseListFragment, "ID_COURSE");
        } else {
            transaction.show(courseListFragment);

        }

        transaction.commit();
    }

}
