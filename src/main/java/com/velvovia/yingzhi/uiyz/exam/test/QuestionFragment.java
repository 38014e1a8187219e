/*
 * Creates the question list of one paper as a ComonListFragment, passing the paper id as "value".
 */
package com.velvovia.yingzhi.uiyz.exam.test;

import android.os.Bundle;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

/**
 * 一份试卷的题目，value 为试卷 id（按 testPaperId 请求）
 */
public class QuestionFragment extends ComonListFragment {

	public static QuestionFragment newInstance(String dataUrl, int httpType, int adapterType, String value) {
		QuestionFragment fragment = new QuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("dataUrl", dataUrl);
		bundle.putInt("httpType", httpType);
		bundle.putInt("adapterType", adapterType);
		// Unlike the other factories, value is put even when null, so the key always exists in the
		// Bundle.
		bundle.putString("value", value);
		fragment.setArguments(bundle);
		return fragment;
	}

}
