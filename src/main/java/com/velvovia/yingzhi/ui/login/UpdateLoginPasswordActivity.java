/*
 * Changes the signed-in user's login password. submitUpdatePassword validates the three fields,
 * shows a loading dialog, and passes hashed passwords plus the saved token to sendRequest, which
 * posts them through HttpRequest with a RegistResult wrapping the shared responseResult callback.
 * The dialog in mdlg is closed on every outcome: a thrown exception, a server error, an HTTP error
 * or success. On success the stored token is cleared and LoginActivity is opened before this
 * screen finishes.
 */
package com.velvovia.yingzhi.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.velvovia.yingzhi.utils.Md5Utils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 修改登录密码
 */
@ContentView(R.layout.activity_update_password)
public class UpdateLoginPasswordActivity extends BaseActivity {
	private Context mContext;
	/**
	 * Tags this screen's request and is matched in executeSuccess; it must stay a
	 * constant-initialised final field so it can be used as a case label.
	 */
	public final int REQUEST_CODE_UPDATE = 3;
	CustomLoadingDialog mdlg;
	@ViewInject(R.id.llyt_update_payfor)
	LinearLayout llyt_update_payfor;
	@ViewInject(R.id.et_payfor_old)
	EditText et_payfor_old;
	@ViewInject(R.id.et_payfor_new)
	EditText et_payfor_new;
	@ViewInject(R.id.et_payfor_confirm)
	EditText et_payfor_confirm;
	/**
	 * These hold the trimmed new and confirmation text from the latest submit attempt and are
	 * overwritten on every tap of bt_ok.
	 */
	private String password = "";
	private String passwordOk = "";
	@ViewInject(R.id.bt_ok)
	Button bt_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("设置登录密码", View.VISIBLE);
	}

	private void initData() {

	}

	@OnClick(R.id.bt_ok)
	public void click(View view) {
		switch (view.getId()) {
		case R.id.bt_ok:
			submitUpdatePassword();
			break;

		default:
			break;
		}
	}

	/**
	 * 校验输入并提交修改密码请求
	 */
	public void submitUpdatePassword() {
		String oldPassword = et_payfor_old.getText().toString().trim();
		password = et_payfor_new.getText().toString().trim();
		passwordOk = et_payfor_confirm.getText().toString().trim();
		// Checks run in a fixed order and only the first failure is shown: old password empty, old
		// under 6, new empty, new under 6, new over 30, then mismatch. Lengths count the trimmed
		// text, so "  abc12  " counts as 5 characters and is rejected.
		if (oldPassword.isEmpty()) {
			toast(getResources().getString(R.string.pwd_no_empty_old));
		} else if (oldPassword.length() < 6) {
			toast(getResources().getString(R.string.pwd_too_low_old));
		} else if (password.isEmpty()) {
			toast(getResources().getString(R.string.pwd_no_empty_new));
		} else if (password.length() < 6) {
			toast(getResources().getString(R.string.pwd_too_low_new));
		} else if (password.length() > 30) {
			toast(getResources().getString(R.string.pwd_too_much));
		} else if (!(password.equals(passwordOk))) {
			toast(getResources().getString(R.string.pwd_no_agree));
		} else {
			// The dialog is shown before posting, so each exit path in sendRequest and
			// responseResult has something to close.
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "修改登录密码", true);
			mdlg.show();
			String url = ConstantsServerUrl.getUpdateUserPasswordUrl();
			RequestParams params = new RequestParams();
			// Both passwords go through Md5Utils.hash, so the server receives the hashed values
			// under these keys rather than the typed text.
			params.put("oldPayPassword", Md5Utils.hash(oldPassword));
			params.put("payPassword", Md5Utils.hash(password));
			params.put("token", SpUser.getUserToken(mContext));
			sendRequest(REQUEST_CODE_UPDATE, url, params);
		}
	}

	public void sendRequest(int requestCode, String url, RequestParams params) {
		// RegistResult carries requestCode along with the shared callback, and executeSuccess
		// switches on that code to pick its branch.
		RegistResult requestResult = new RegistResult(requestCode, responseResult);
		try {
			new HttpRequest(this).doPost(requestResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "连接服务器失败");
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "连接服务器失败");
		}
	}

	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			CommonUtils.closeDialog(mdlg);
			// The success payload is cast to Integer; any other code falls to default and leaves
			// the screen open with no message.
			switch ((Integer) object) {
			case REQUEST_CODE_UPDATE:
				// 返回成功后跳转
				CommonUtils.closeDialog(mdlg);
				toast("修改登录密码成功");
				// The saved token is set to null and LoginActivity is opened, so the user signs in
				// again with the new password.
				DadaApplication.exit();
				SpUser.setUserToken(mContext, null);
				startNextActivity(LoginActivity.class);
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(context, "" + message);
			CommonUtils.closeDialog(mdlg);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "" + message);
		}
	};

	private void startNextActivity(Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		startActivity(intent);
	}

	private void toast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
}
