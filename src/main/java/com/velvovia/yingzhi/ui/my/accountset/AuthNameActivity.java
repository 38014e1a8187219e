/*
 * Collects a real name and an ID card number, plus a gender chosen by tapping one of two images,
 * and posts them with the stored token to the user auth URL. On success it records identity status
 * 1 in SpUser, closes the screen and shows a toast. On server or network errors it shows the
 * returned text and leaves the form open. The gender field is the only state the click handler
 * shares with submit.
 */
package com.velvovia.yingzhi.ui.my.accountset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.RegistResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;

/**
 * 类名：AuthNameActivity.java
 * 描述：实名认证activity
 */
@ContentView(R.layout.activity_name_auth)
public class AuthNameActivity extends BaseActivity {
	@ViewInject(R.id.bt_submit)
	Button bt_submit;
	@ViewInject(R.id.et_name)
	TextView et_name;
	@ViewInject(R.id.et_identity_card)
	TextView et_identity_card;
	@ViewInject(R.id.iv_male)
	ImageView iv_male;
	@ViewInject(R.id.iv_woman)
	ImageView iv_woman;

	private Context mContext;
	/**
	 * Defaults to 男, so a submit without any gender tap still sends a value; each image tap
	 * replaces it, and the last tap wins.
	 */
	private String gender = "男";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("安全设置", View.VISIBLE);
	}

	private void initData() {

	}

	@OnClick({ R.id.iv_male, R.id.iv_woman, R.id.bt_submit })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.iv_male:
			gender = "男";
			break;
		case R.id.iv_woman:
			gender = "女";
			break;
		case R.id.bt_submit:
			submit();
			break;
		}
	}

	/**
	 * 描述：Activity跳转
	 * 
	 * @param clazz
	 */
	private void startNextActivity(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
	}

	/**
	 * 描述：消息提示
	 * 
	 * @param text
	 */
	private void toast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提交数据
	 * */
	private void submit() {
		String realName = et_name.getText().toString().trim();
		String idCardValue = et_identity_card.getText().toString().trim();
		String userToken = SpUser.getUserToken(mContext);
		// The name is checked before the ID number, so with both empty only the name message
		// appears and nothing is sent.
		if (realName.isEmpty()) {
			toast("真实姓名不能为空");
		} else if (idCardValue.isEmpty()) {
			toast("身份证号码不能为空");
		} else {
			RequestParams params = new RequestParams();
			params.put("token", userToken);
			params.put("gender", gender);
			params.put("realName", realName);
			params.put("idCard", idCardValue);
			submitRequest(params);
		}
	}

	/**
	 * 提交数据
	 * */
	private void submitRequest(RequestParams params) {
		// No loading dialog is opened on this screen, so the failure paths only log and show a
		// toast.
		String url = ConstantsServerUrl.getSaveUserAuthUrl();
		RegistResult SubmitResult = new RegistResult(responseResult);
		try {
			new HttpRequest(this).doPost(SubmitResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			CommonUtils.showToastMsg(context, "连接服务器失败");
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			CommonUtils.showToastMsg(context, "连接服务器失败");
		}
	}

	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object data) {
			// Status 1 is half of what AccountSetActivity needs for its finished safety label; the
			// pay-password status must also be 1.
			SpUser.setIdCardVStatus(mContext, 1);//用户认证成功，就把信息记录在本地
			// The toast after finish still works with mContext, because finish only schedules the
			// activity to close.
			finish();
			toast("认证成功");
		}

		@Override
		public void executeError(String error,int code) {
			// Prefixing an empty string turns a null message into the text null instead of passing
			// null to the toast helper.
			CommonUtils.showToastMsg(context, "" + error);
		}

		/** 网络请求出错 **/
		@Override
		public void HttpError(String error,int code) {
			CommonUtils.showToastMsg(context, "" + error);
		}

	};
}
