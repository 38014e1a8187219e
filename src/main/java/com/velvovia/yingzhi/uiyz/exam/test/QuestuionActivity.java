/*
 * Shows a question-bank detail screen. onCreate reads the "id" and "title" extras of the launching
 * intent, draws the title in bold under the top bar, and places one QuestionFragment in the
 * fl_content container. The fragment gets the detail URL, the test-detail data-source and
 * adapter-type constants and the id, and it does the loading and display itself.
 */
package com.velvovia.yingzhi.uiyz.exam.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;

@ContentView(R.layout.activity_question_layout)
public class QuestuionActivity extends BaseActivity {

	private QuestionFragment fragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * Value of the "id" extra. It is passed as the last argument when a new fragment is created.
	 */
	private String search_id;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		search_id = bundle.getString("id");
		title = bundle.getString("title");
		initViews();
	}

	private void initViews() {
		setTopBar("题库详情", View.VISIBLE, View.VISIBLE, "返回");
		tv_title.getPaint().setFakeBoldText(true);
		tv_title.setText(title);
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// After recreation the restored fragment is found by its tag, so no second one is added.
		fragment = (QuestionFragment) fragmentManager.findFragmentByTag("ID_RECORD");
		// A fragment is built from this intent's extras only when no tagged one exists.
		if (fragment == null) {
			String url = ConstantsServerUrl.getQuestionDetialsUrl();
			fragment = QuestionFragment.newInstance(url, ConstantsCommon.DATA_SRC_TEST_DETIALS,
					ConstantsCommon.ADAPTER_TYPE_TEST_DETIALS, search_id);
			transaction.add(R.id.fl_content, fragment, "ID_RECORD");
		} else {
			// An existing tagged fragment is only shown here and gets no new URL or id.
			transaction.show(fragment);
		}
		transaction.commit();

	}
}
