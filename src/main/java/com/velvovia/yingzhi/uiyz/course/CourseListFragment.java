/*
 * Course list fragment that only adds factory methods; onCreateView defers entirely to
 * ComonListFragment. Each factory stores its parameters in a Bundle under "dataUrl", "httpType"
 * and "adapterType", the keys the parent reads its URL and layout choice from.
 */
package com.velvovia.yingzhi.uiyz.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

/**
 * school's CourseList
 *
 */
public class CourseListFragment extends ComonListFragment {

    private View rootView;

    public static CourseListFragment newInstance(String dataUrl, int httpType, int adapterType, String value) {
        CourseListFragment fragment = new CourseListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("dataUrl", dataUrl);
        bundle.putInt("httpType", httpType);
        bundle.putInt("adapterType", adapterType);
        // "value" is stored only when non-null, so ComonListFragment's null check treats an absent
        // key and a null argument the same. The three-argument overload never sets it.
        if (value != null){
            bundle.putString("value", value);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    public static CourseListFragment newInstance(String dataUrl,
                                                 int httpType,
                                                 int adapterType) {
        CourseListFragment fragment = new CourseListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("dataUrl", dataUrl);
        bundle.putInt("httpType", httpType);
        bundle.putInt("adapterType", adapterType);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
