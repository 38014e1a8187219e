/*
 * Shows the user's investment records by hosting a MoreDetailRecordFragment in R.id.fl_content
 * under the top bar. The fragment gets the user investment list URL and the DATA_SRC_USER_RECORD
 * source constant, and a single transaction either adds a new one or shows one the FragmentManager
 * already holds.
 */
package com.velvovia.yingzhi.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.ui.project.MoreDetailRecordFragment;

/**
 * @描述 投资记录
 */
@ContentView (R.layout.activity_user_record)
public class UserRecordActivity extends BaseActivity{
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private MoreDetailRecordFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	private void initViews(){
		setTopBar("投资记录", View.VISIBLE,View.VISIBLE, "返回");
		// One transaction is opened here and committed at the end of initViews, whichever branch
		// runs.
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// A record list restored after recreation is found by its tag "ID_RECORD" and shown;
		// otherwise a new one is added under that tag.
		fragment = (MoreDetailRecordFragment) fragmentManager.findFragmentByTag("ID_RECORD");
		if (fragment == null) {
			//用户投资记录
			fragment = MoreDetailRecordFragment.newInstance(ConstantsServerUrl.getUserInvestmentRecordList(),
					ConstantsCommon.DATA_SRC_USER_RECORD,3,"", 0);
			transaction.add(R.id.fl_content, fragment, "ID_RECORD");
		} else {
			transaction.show(fragment);
		}
		transaction.commit();
	}

}
