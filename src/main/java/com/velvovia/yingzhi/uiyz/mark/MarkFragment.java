/*
 * Creates the student sign-in list as a ComonListFragment configured through its arguments Bundle,
 * and exposes a public reload.
 */
package com.velvovia.yingzhi.uiyz.mark;

import android.os.Bundle;

import com.velvovia.yingzhi.ui.pullrefreshfragment.ComonListFragment;

/**
 * 签到列表（学生）：数据地址与列表类型由参数给出，ComonListFragment 读取
 *
 */
public class MarkFragment extends ComonListFragment {

	public static MarkFragment newInstance(String dataUrl, int httpType, int adapterType, String value) {
		MarkFragment fragment = new MarkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("dataUrl", dataUrl);
		bundle.putInt("httpType", httpType);
		bundle.putInt("adapterType", adapterType);
		// "value" is stored only when non-null, so the key is absent when no value is given.
		if (value != null) {
			bundle.putString("value", value);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 重新加载列表，MainActivity 切回本页或签到后调用
	 */
	@Override
	public void reloadBtnOnclick() {
		// Adds nothing to the base reload; the override only makes it callable through this type.
		super.reloadBtnOnclick();
	}

}
