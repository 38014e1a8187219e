/*
 * Shows the About Us screen. It registers itself with DadaApplication, sets the top bar title from
 * the my_about_us string, and fills the version label from CommonUtils.getVersionName; no network
 * call or user input is involved.
 */
package com.velvovia.yingzhi.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.utils.CommonUtils;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
	private Context mContext;
	@ViewInject(R.id.tv_aboutus_version)
	TextView tv_aboutus_version;
	@ViewInject(R.id.tv_aboutus_title)
	TextView tv_aboutus_title;
	@ViewInject(R.id.tv_aboutus_content)
	TextView tv_aboutus_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		// Passing 0 is the same value as View.VISIBLE, which the other screens pass here.
		setTopBar(resources.getString(R.string.my_about_us), 0);
		// The title and content labels keep what the layout gives them; only the version is filled
		// in code.
		tv_aboutus_version.setText(CommonUtils.getVersionName(mContext));
	}

	private void initData() {

	}

	private void startNextActivity(Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		startActivity(intent);
	}

	private void toast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
}
