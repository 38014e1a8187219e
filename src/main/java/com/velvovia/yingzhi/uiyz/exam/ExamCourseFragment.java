/*
 * Shows a course list in the fl_exam_content container when this fragment's view is created.
 * onCreateView first stores the host activity and its support fragment manager, then opens one
 * transaction. That transaction either adds a new ExamListFragment, built from the course-list URL
 * and the course data-source and adapter types, under the tag "ID_EXAM_LIST", or shows the
 * fragment already registered under that tag. The view returned is whatever BaseFragment's
 * onCreateView builds.
 */
package com.velvovia.yingzhi.uiyz.exam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.log.LogUtil;

public class ExamCourseFragment extends BaseFragment {

    private static final String TAG = LogUtil.makeLogTag("ExamCourseFragment");

    private Context mContext;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ExamListFragment examListFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // initData must run before initView, because initFragment dereferences fragmentManager,
        // which only initData assigns.
        initData();
        initView();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        mContext = getActivity();
        // This is the activity's manager, not the child manager, so the "ID_EXAM_LIST" tag is
        // looked up and registered in the activity's fragment scope.
        fragmentManager = getActivity().getSupportFragmentManager();

    }

    private void initView(){
        initFragment();
    }

    private void initFragment(){
        transaction = fragmentManager.beginTransaction();
        // The tag lookup means a second view creation re-shows the existing list instead of adding
        // a duplicate into the same container.
        examListFragment = (ExamListFragment) fragmentManager.findFragmentByTag("ID_EXAM_LIST");
        if (examListFragment == null) {
            String url = ConstantsServerUrl.getCourseListUrl();
            examListFragment = ExamListFragment.newInstance(url, ConstantsCommon.DATA_SRC_COURSE, ConstantsCommon.ADAPTER_TYPE_COURSE);
            transaction.add(R.id.fl_exam_content, examListFragment, "ID_EXAM_LIST");
        } else {
            transaction.show(examListFragment);
        }
        transaction.commit();
    }

}
