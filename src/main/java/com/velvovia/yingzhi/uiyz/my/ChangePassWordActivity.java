/*
 * Lets a signed-in user change their password with three fields for the old password, the new one
 * and its confirmation, each with a clear icon, plus a confirm button. One TextWatcher enables the
 * button and toggles the clear icons as the text changes. A tap on the button runs changeOk, which
 * checks the input locally and calls loadPassword only if every check passes. loadPassword shows a
 * loading dialog and posts the token with the old and new passwords. The responseResults callbacks
 * dismiss that dialog, and on success the screen closes.
 */
package com.velvovia.yingzhi.uiyz.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

@ContentView(R.layout.activity_change_password)
public class ChangePassWordActivity extends BaseActivity {
	// 原始密码
	@ViewInject(R.id.edt_password_before)
	private EditText edt_password_before;
	/**
	 * pass_one, pass_two and pass_three hold the trimmed texts that changeOk reads, and they are
	 * refreshed on each tap of the confirm button.
	 */
	private String pass_one;
	@ViewInject(R.id.del_pass_one)
	private ImageView del_pass_one;

	// 新密码
	@ViewInject(R.id.edt_password)
	private EditText edt_password;

	private String pass_two;
	@ViewInject(R.id.del_pass_two)
	private ImageView del_pass_two;

	// 确认新密码
	@ViewInject(R.id.edt_password_ok)
	private EditText edt_password_ok;

	private String pass_three;
	@ViewInject(R.id.del_pass_three)
	private ImageView del_pass_three;

	@ViewInject(R.id.tv_oks)
	private TextView tv_oks;

	/**
	 * Set by the TextWatcher: true when the old field is non-empty and both new fields are longer
	 * than six characters.
	 */
	private boolean isComplete = false;

	CustomLoadingDialog mdlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		DadaApplication.addActivity(this);
		setTopBar("修改密码", View.VISIBLE);
		// The button starts disabled, and only the watcher below can enable it, so it cannot be
		// tapped until the fields are filled.
		end_ok_click();

		// One watcher serves all three fields because it re-reads every field on each change
		// instead of using the changed text.
		edt_password_before.addTextChangedListener(passwordEdit);
		edt_password.addTextChangedListener(passwordEdit);
		edt_password_ok.addTextChangedListener(passwordEdit);
	}

	@OnClick({ R.id.del_pass_one, R.id.tv_oks, R.id.del_pass_two,
			R.id.del_pass_three })
	private void onClick(View v) {
		switch (v.getId()) {

		case R.id.del_pass_one:
			edt_password_before.getText().clear();
			break;
		case R.id.del_pass_two:
			edt_password.getText().clear();
			break;
		case R.id.del_pass_three:
			edt_password_ok.getText().clear();
			break;
		case R.id.tv_oks:
			changeOk();
			break;
		}
	}

	private void changeOk() {
		pass_one = edt_password_before.getText().toString().trim();
		pass_two = edt_password.getText().toString().trim();
		pass_three = edt_password_ok.getText().toString().trim();

		// Checks run in order, and only the first failure is shown: both new entries must be 8 to
		// 32 characters, then they must be equal, then they must differ from the old password.
		// Example: a 7-character new password passes the watcher's greater-than-six test, which
		// enables the button, but it stops here with the too-short message.
		if (pass_two.length() < 8) {
			toast(getResources().getString(R.string.pwd_too_low));
		} else if (pass_three.length() < 8) {
			toast(getResources().getString(R.string.pwd_too_low));
		} else if (pass_two.length() > 32) {
			toast(getResources().getString(R.string.pwd_too_much));
		} else if (pass_three.length() > 32) {
			toast(getResources().getString(R.string.pwd_too_much));
		} else if (!pass_two.equals(pass_three)) {
			toast(getResources().getString(R.string.pwd_no_agree));
		} else if (edt_password_before.getText().toString()
				.equals(pass_two)) {
			toast("新密码不能与原始密码一致");
		} else {
			loadPassword();
		}
	}

	private void loadPassword() {
		// The current mdlg is handed to the helper, which returns the dialog to show. Every way
		// out of this request dismisses it, either in a callback or in the catch blocks below.
		mdlg = CommonUtils.getCustomLoadingDialog(context,
				mdlg, "修改密码", true);
		mdlg.show();
		String url = ConstantsServerUrl.getChangeUserPasswordUrl();
		RequestParams params = new RequestParams();
		params.put("token", SpUser.getUserToken(this));
		// The old password is sent as typed; the new one is the trimmed pass_two that was checked
		// against its confirmation.
		params.put("oldPassword", edt_password_before.getText().toString());
		params.put("newPassword", pass_two);
		CommonResult logResult = new CommonResult(responseResults);
		try {
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			CommonUtils.showToastMsg(ChangePassWordActivity.this, "连接服务器失败");
			mdlg.dismiss();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			CommonUtils.showToastMsg(ChangePassWordActivity.this, "连接服务器失败");
			mdlg.dismiss();
		}
	}

	AbstractResponseResult responseResults = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			CommonUtils.showToastMsg(ChangePassWordActivity.this,
					"修改密码成功");
			// On success the dialog is dismissed and the screen closes.
			mdlg.dismiss();
			ChangePassWordActivity.this.finish();
		}

		@Override
		public void executeError(String message, int errorCode) {
			// Server errors and HTTP failures are handled the same way: the message is shown, the
			// dialog is dismissed, and the screen stays open for another try.
			CommonUtils.showToastMsg(ChangePassWordActivity.this, ""
					+ message);
			mdlg.dismiss();
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(ChangePassWordActivity.this, ""
					+ message);
			mdlg.dismiss();
		}
	};

	private TextWatcher passwordEdit = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only lengths are checked here. The 8 to 32 range and the match between the two new
			// entries are left to changeOk.
			if (edt_password_before.getText().toString().length() > 0
					&& edt_password.getText().toString().length() > 6
					&& edt_password_ok.getText().toString().length() > 6) {
				isComplete = true;
			} else {
				isComplete = false;
			}

			if (isComplete) {
				start_ok_click();
			} else {
				end_ok_click();
			}
			// Each clear icon is visible only while its own field has text; INVISIBLE keeps its
			// layout space.
			if (edt_password_before.getText().toString().length() != 0) {
				del_pass_one.setVisibility(View.VISIBLE);
			} else {
				del_pass_one.setVisibility(View.INVISIBLE);
			}
			if (edt_password.getText().toString().length() != 0) {
				del_pass_two.setVisibility(View.VISIBLE);
			} else {
				del_pass_two.setVisibility(View.INVISIBLE);
			}
			if (edt_password_ok.getText().toString().length() != 0) {
				del_pass_three.setVisibility(View.VISIBLE);
			} else {
				del_pass_three.setVisibility(View.INVISIBLE);
			}
		}

		public void afterTextChanged(Editable s) {
		}
	};

	private void toast(String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	private void start_ok_click() {
		// start_ok_click and end_ok_click change both the look and the clickability, so a disabled
		// button also ignores taps.
		tv_oks.setBackgroundResource(R.drawable.shape_textview_registration);
		tv_oks.setClickable(true);
		tv_oks.setTextColor(getResources().getColor(R.color.main));
	}

	private void end_ok_click() {
		tv_oks.setBackgroundResource(R.drawable.shape_textview_no);
		tv_oks.setClickable(false);
		tv_oks.setTextColor(getResources().getColor(R.color.main_gray_hint));
	}
}
