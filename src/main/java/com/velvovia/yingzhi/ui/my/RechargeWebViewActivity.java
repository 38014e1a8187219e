/*
 * Opens the recharge web page: onCreate reads the amount from the intent extras, builds one URL
 * with the stored token, the amount in cents, the device id, the WebView user agent, the IP and
 * two fixed type flags, and initViews then loads it into the ProgressWebView. The back key steps
 * back through the page's history before it leaves the activity.
 */
package com.velvovia.yingzhi.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.utils.NetworkUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.webview.ProgressWebView;

/**
 * @描述 充值H5界面
 */
@ContentView(R.layout.recharge_webview_layout)
public class RechargeWebViewActivity extends BaseActivity {

	@ViewInject(R.id.baseweb_webview)
	private ProgressWebView baseweb_webview;

	/**
	 * Filled once in onCreate and read by initData.
	 */
	StringBuffer url = new StringBuffer() ;
	double amount; 
	int amount_final;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获得传递的值
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Read under the "amount" key that RechargeActivity puts into the Bundle.
		amount = bundle.getDouble("amount");
		// Converts yuan to cents, rounded to the nearest cent: 12.5 becomes 1250 and 66.6 becomes
		// 6660, although 66.6*100 is 6659.999... as a double.
		amount_final = (int) Math.round(amount*100);

		//拼接URL地址
		url.append(ConstantsServerUrl.server)
		.append(ConstantsServerUrl.getRechargeUrl())
		.append("?token=").append(SpUser.getUserToken(this))
		.append("&amount=").append(amount_final)
		.append("&terminalid=").append(NetworkUtils.getImeiId(this))
		.append("&userua=").append(baseweb_webview.getSettings().getUserAgentString())
		.append("&userip=").append(NetworkUtils.GetIp())
		.append("&identitytype=0" )
		.append("&terminaltype=0" );
		// Called after the URL is complete, because initData loads it.
		initViews();
	}

	private void initViews() {
		setTopBar("充值", View.VISIBLE, View.GONE, "关闭"); // 显示头部的状态
		Log.e("da", "terminalid-----" + NetworkUtils.getImeiId(this));
		Log.e("da", "userua-----" + baseweb_webview.getSettings().getUserAgentString());
		Log.e("da", "userip-----" + NetworkUtils.GetIp() );
		initData();
	}

	private void initData() {
		if (url != null && !url.equals("")) {
			baseweb_webview.loadUrl(url.toString());
		}
	}

	/** 覆写返回界面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while the WebView has history; only then does the key
		// reach the activity and close it.
		if (keyCode == KeyEvent.KEYCODE_BACK && baseweb_webview.canGoBack()) {
			baseweb_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
