/*
 * Shows the account security menu. It marks real-name verification and the payment password from
 * saved status flags, and opens the matching screen on tap. Both flags are read once in initData
 * during onCreate, so labels and click decisions reflect the values from when the screen was
 * created.
 */
package com.velvovia.yingzhi.ui.my.accountset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.utils.SpUser;

/**
 * 安全设置
 */
@ContentView(R.layout.activity_safety_set)
public class SafetySetActivity extends BaseActivity {
	@ViewInject(R.id.llyt_phone_auth)
	LinearLayout llyt_phone_auth;
	@ViewInject(R.id.llyt_name_auth)
	LinearLayout llyt_name_auth;
	@ViewInject(R.id.llyt_trader_password)
	LinearLayout llyt_trader_password;
	
	@ViewInject(R.id.tv_phone_passed)
	TextView tv_phone_passed;
	@ViewInject(R.id.tv_name_auth)
	TextView tv_name_auth;
	@ViewInject(R.id.tv_trader_password)
	TextView tv_trader_password;
	
	private Context mContext;

	/**
	 * 1 means verified; any other value keeps the layout's default label and lets the tap open
	 * AuthNameActivity.
	 */
	private int idCardVStatus = 0;
	private int payPasswordStatus = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = SafetySetActivity.this;
		
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("安全设置", View.VISIBLE);// 设置标题栏
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		idCardVStatus = SpUser.getIdCardVStatus(mContext);
		payPasswordStatus = SpUser.getBuyPasswordStatus(mContext);
		if(idCardVStatus == 1){
			tv_name_auth.setText("已验证");
			tv_name_auth.setTextColor(getResources().getColor(R.color.hint_text));
		}
		// A set payment password only changes the label; the tap opens PayforSetActivity either
		// way, and that screen picks set or change mode itself.
		if(payPasswordStatus == 1){
			tv_trader_password.setText("去修改");
			tv_trader_password.setTextColor(getResources().getColor(R.color.hint_text));
		}
	}
	
	@OnClick({R.id.llyt_phone_auth,R.id.llyt_name_auth,R.id.llyt_trader_password
	})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.llyt_phone_auth: //手机认证
			// Phone verification is treated as always complete here, so the tap only shows a
			// message.
			toast("您手机号已认证");
			break;
		case R.id.llyt_name_auth: //实名认证
			if(idCardVStatus == 1){
				toast("您已实名认证");
			}else{
				startNextActivity(AuthNameActivity.class);
			}
			break;
		case R.id.llyt_trader_password: //支付设置
			startNextActivity(PayforSetActivity.class);
			break;
		default:
			break;
		}
	}
	
	// 启动下一个界面
	private void startNextActivity(Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		startActivity(intent);
	}

	private void toast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
	
}
