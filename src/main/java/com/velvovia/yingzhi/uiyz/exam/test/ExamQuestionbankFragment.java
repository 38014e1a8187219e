/*
 * Creates the question-bank paper list as a ComonListFragment configured through its arguments
 * Bundle.
 */
package com.velvovia.yingzhi.uiyz.exam.test;

import android.os.Bundle;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

/**
 * 题库：试卷列表，点击一份试卷进入 QuestuionActivity
 */
public class ExamQuestionbankFragment extends ComonListFragment {

	public static ExamQuestionbankFragment newInstance(String dataUrl, int httpType, int adapterType, String value) {
		ExamQuestionbankFragment fragment = new ExamQuestionbankFragment();
		Bundle bundle = new Bundle();
		bundle.putString("dataUrl", dataUrl);
		bundle.putInt("httpType", httpType);
		bundle.putInt("adapterType", adapterType);
		// "value" is stored only when non-null, so with no filter the key is absent rather than
		// mapped to null.
		if (value != null) {
			bundle.putString("value", value);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

}
