/*
 * Builds a ComonListFragment whose data URL, request type and adapter type come from its
 * arguments, for the exam and course lists.
 */
package com.velvovia.yingzhi.uiyz.exam;

import android.os.Bundle;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

/**
 * 考试列表（ExamFragment 的考试报名）和课程列表（ExamCourseFragment），数据地址和列表样式都由参数决定
 */
public class ExamListFragment extends ComonListFragment {

    /**
     * Stores the three values under the keys "dataUrl", "httpType" and "adapterType". Unlike the
     * other factories, it takes no "value" argument.
     */
    public static ExamListFragment newInstance(String dataUrl, int httpType, int adapterType) {
        ExamListFragment fragment = new ExamListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("dataUrl", dataUrl);
        bundle.putInt("httpType", httpType);
        bundle.putInt("adapterType", adapterType);

        fragment.setArguments(bundle);

        return fragment;
    }

}
