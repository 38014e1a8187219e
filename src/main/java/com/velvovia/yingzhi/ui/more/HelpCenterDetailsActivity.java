/*
 * Shows a help details screen from the activity_help_details layout and behaves the same as
 * HelpCenterActivity. It registers with DadaApplication, titles the top bar, and answers taps on
 * four topic labels with toasts.
 */
package com.velvovia.yingzhi.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;

@ContentView(R.layout.activity_help_details)
public class HelpCenterDetailsActivity extends BaseActivity {
	private Context mContext;
	@ViewInject(R.id.tv_dadabao)
	TextView tv_dadabao;
	@ViewInject(R.id.tv_trade)
	TextView tv_trade;
	@ViewInject(R.id.tv_buy)
	TextView tv_buy;
	@ViewInject(R.id.tv_school)
	TextView tv_school;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext holds this activity for the toast and intent helpers and is set before initView
		// runs.
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("帮助中心", View.VISIBLE);
	}

	private void initData() {

	}

	/**
	 * Each of the four labels maps to its own topic title in a toast; taps on other views fall to
	 * default and do nothing.
	 */
	@OnClick({ R.id.tv_dadabao, R.id.tv_buy, R.id.tv_trade, R.id.tv_school })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.tv_dadabao:
			toast("关于大大宝");
			break;
		case R.id.tv_buy:
			toast("如何购买");
			break;
		case R.id.tv_trade:
			toast("关于充值和提现");
			break;
		case R.id.tv_school:
			toast("理财学堂");
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到下一个页面
	 */
	private void startNextActivity(Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		startActivity(intent);
	}

	private void toast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
}
