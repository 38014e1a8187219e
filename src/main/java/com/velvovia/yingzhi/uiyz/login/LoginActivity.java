/*
 * Phone-and-password login screen. Two text watchers share the isComplete flag and switch the
 * login button between enabled and greyed as the fields change. One onClick switch handles all
 * clicks. Pressing login clears the stored token, checks the trimmed fields, shows a loading
 * dialog and posts the phone and a hashed password through HttpRequest, with a LoginResult that
 * reports back to responseResult. On success the phone is saved, the application's handler gets
 * message 1 and the screen finishes; on either error callback the dialog closes and the error is
 * toasted.
 */
package com.velvovia.yingzhi.uiyz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.LoginResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.ui.login.RegisterActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.Md5Utils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_reset_passwrod)
	TextView tv_reset_passwrod;
	@ViewInject(R.id.bt_login)
	TextView bt_login;
	@ViewInject(R.id.iv_phone_del)
	ImageView iv_phone_del;
	@ViewInject(R.id.iv_password_del)
	ImageView iv_password_del;
	@ViewInject(R.id.tv_register)
	TextView tv_register;
	@ViewInject(R.id.et_password)
	EditText et_password;
	@ViewInject(R.id.et_number)
	EditText et_number;
	@ViewInject(R.id.sv_one)
	ScrollView sv_one;

	private CustomLoadingDialog mdlg;
	private Context context;
    private Handler mHandler = new Handler();
    /**
     * Scratch flag written by both watchers. Each watcher recomputes it from the other field just
     * before using it, so its value only holds inside the callback that set it.
     */
    private boolean isComplete = false;

	/**
	 * Callbacks for the login request. Every path closes the dialog that login() opened.
	 */
	AbstractResponseResult responseResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			CommonUtils.closeDialog(mdlg);
			// The trimmed phone is saved so that initData fills it in on the next visit.
			SpUser.setUserPhone(context,et_number.getText().toString().trim());
			hideSoftInput();
			CommonUtils.showToastMsg(context, "登录成功！");
			SpUser.setUpdateStatus(context, true);
			DadaApplication app = (DadaApplication) getApplication();
			// This local handler belongs to the application and shadows the activity's mHandler
			// field. The meaning of message 1 is up to its receiver.
			final android.os.Handler mHandler = app.getMyHandler();
			if (mHandler != null) {
				mHandler.sendMessage(mHandler.obtainMessage(1));
			}
			finish();
		}

		@Override
		public void executeError(String error, int errorCode) {
			// ""+error always yields a String, so a null error shows as "null".
			CommonUtils.showToastMsg(context, ""+error);
			CommonUtils.closeDialog(mdlg);
		}

		@Override
		public void HttpError(String error, int errorCode) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, ""+error);
		}
	};

	// 输入框输入时判断是否可以登录
	private TextWatcher phoneNumberEdit = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Editing the phone enables the button only when the phone has exactly 11 characters
			// and the password at least 8. For example, 11 digits with a 7-character password
			// stays greyed.
			if(et_password.length()>=8){
				isComplete=true;
			}else{
				isComplete=false;
			}
			if (et_number.getText().toString().length() == 11 && isComplete) {
				bt_login.setBackgroundResource(R.drawable.shape_textview_registration);
				bt_login.setClickable(true);
				bt_login.setTextColor(getResources().getColor(R.color.main));
			} else {
				bt_login.setBackgroundResource(R.drawable.shape_textview_no);
				bt_login.setClickable(false);
				bt_login.setTextColor(getResources().getColor(R.color.main_gray_hint));
			}
			//设置手机号 删除符号是否显示
			if (et_number.getText().toString().length() != 0) {
				iv_phone_del.setVisibility(View.VISIBLE);
			} else {
				iv_phone_del.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher passwordEdit = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Editing the password asks only for a non-empty phone next to a password of 8 or more
			// characters. For example, a 3-digit phone with an 8-character password enables the
			// button from this field.
			if (et_number.length() > 0) {
                isComplete = true;
            }else{
            	isComplete = false;
            }
			if (et_password.length() >= 8 && isComplete) {
				bt_login.setBackgroundResource(R.drawable.shape_textview_registration);
				bt_login.setClickable(true);
				bt_login.setTextColor(getResources().getColor(R.color.main));
			}else {
				bt_login.setBackgroundResource(R.drawable.shape_textview_no);
				bt_login.setClickable(false);
				bt_login.setTextColor(getResources().getColor(R.color.main_gray_hint));
			}
			// Same show rule for the password delete icon.
			if (et_password.length() != 0) {
                iv_password_del.setVisibility(View.VISIBLE);
            } else {
                iv_password_del.setVisibility(View.INVISIBLE);
            }
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = this;
		initView();
		initData();

	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("登录",View.VISIBLE);
		ly_right.setVisibility(View.GONE);
		tv_ok.setVisibility(View.VISIBLE);
		tv_ok.setText("注册");
		tv_cancel.setText("取消");
		// 15 dp is converted to pixels for the cancel text's left padding.
		int paddingleft=CommonUtils.dip2px(context, 15);
		tv_cancel.setPadding(paddingleft, 0, 0, 0);
		tv_ok.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		tv_reset_passwrod.setOnClickListener(this);
		iv_phone_del.setOnClickListener(this);
		iv_password_del.setOnClickListener(this);
		tv_register.setOnClickListener(this);
	}

	private void initData() {
		String number = SpUser.getUserPhone(context);
		// The text is set before the watchers are attached, so a saved phone runs no enable rule.
		// With no saved phone the button is greyed here explicitly.
		et_number.setText(number);
		if (number == null || number.equals("")) {
			bt_login.setBackgroundResource(R.drawable.shape_textview_no);
			bt_login.setClickable(false);
			bt_login.setTextColor(getResources().getColor(R.color.main_gray_hint));
		}
		et_number.setOnClickListener(this);
		et_password.setOnClickListener(this);
		// 输入框监听输入数量
		et_number.addTextChangedListener(phoneNumberEdit);
		et_password.addTextChangedListener(passwordEdit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register:
			startNextActivity(RegisterActivity.class);
			break;
		case R.id.tv_reset_passwrod:
			startNextActivity(ResetActivity.class);
			break;
		case R.id.et_number:
		case R.id.et_password:
			// The scroll to the bottom is posted with a 100 ms delay instead of running inside the
			// click, so it runs after this handler returns.
			mHandler.postDelayed(new Runnable() { 
	            @Override 
	            public void run() { 
            		sv_one.fullScroll(ScrollView.FOCUS_DOWN);
	                 }  
	        }, 100);  
			break;

		case R.id.bt_login:
			// The stored token is cleared on every press, even when the checks in login() then
			// stop the attempt.
			SpUser.setUserToken(context, null);	
			login();
			break;
		case R.id.iv_phone_del:
			et_number.getText().clear();
			break;

		case R.id.iv_password_del:
			et_password.getText().clear();
			break;
		default:
			break;
		}

	}

	private void startNextActivity(Class<?> cls) {
		Intent intent = new Intent(context, cls);
		startActivity(intent);
	}

	private void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 获取输入框的值并校验
	private void login() {
		String userCd = et_number.getText().toString().trim();
		String password = et_password.getText().toString().trim();

		// Checks run in order and stop at the first failure: empty phone, then empty password,
		// then a length outside 8 to 30. For example, "1234567" (7 characters) gives pwd_too_low,
		// and so does a 31-character password.
		if (userCd.isEmpty()) {
			toast(getResources().getString(R.string.number_no_empty));
		} else if (password.isEmpty()) {
			toast(getResources().getString(R.string.pwd_no_empty));
		} else if ((password.length() < 8)||(password.length()>30)) {
			toast(getResources().getString(R.string.pwd_too_low));
		}  else {
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "登录", true);
			// The dialog is shown before the request so that every responseResult callback has one
			// to close.
			mdlg.show();
			RequestParams params = new RequestParams();
			//密码md5加密
			String mD5Pass=Md5Utils.hash(Md5Utils.hash(Md5Utils.hash(userCd+password)));
			params.put("userCd", userCd);
			params.put("password", mD5Pass);
			loginRequest(params);
		}
	}
	private void loginRequest(final RequestParams params) {
		String url = ConstantsServerUrl.getLoginUrl();
		// LoginResult wraps responseResult, which is how the request's outcome reaches the
		// callbacks above.
		LoginResult mResult = new LoginResult(context, responseResult);
		try {
			// 使用封装后的httpRequest请求方法。
			new HttpRequest(this).doPost(mResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}
}
