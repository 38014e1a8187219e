/*
 * Resets a password in two panels. The user enters a phone number and requests a code, then
 * submits the 6-digit code for a server check; only after the server accepts it does the password
 * panel appear. getAuthCode, checkAuthCode and resetRequest each build their parameters and go
 * through sendRequest, which posts them tagged with a request code. responseResult dispatches on
 * that code to start the countdown, switch panels or return to login. Text watchers set bt_next's
 * look and clickability from the number and code lengths, and bt_ok's from both password lengths.
 * onDestroy cancels the countdown.
 */
package com.velvovia.yingzhi.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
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
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 重置密码页面
 */
@ContentView(R.layout.activity_reset_password)
public class ResetActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.bt_next)
	Button bt_next;
	@ViewInject(R.id.bt_ok)
	Button bt_ok;
	@ViewInject(R.id.tv_auth_code)
	TextView tv_auth_code;
	@ViewInject(R.id.llyt_auth_code)
	LinearLayout llyt_auth_code;
	@ViewInject(R.id.llyt_passwdord) 
	LinearLayout llyt_passwdord;
	@ViewInject(R.id.et_passwordOk)
	EditText et_passwordOk;
	@ViewInject(R.id.et_password)
	EditText et_password;
	@ViewInject(R.id.et_auth_code)
	EditText et_auth_code;
	@ViewInject(R.id.et_number)
	EditText et_number;
	Context context;
	CustomLoadingDialog mdlg;
	/**
	 * Request codes local to this screen's callback; they differ from the sign-up screen's values,
	 * and each must stay distinct here for executeSuccess to dispatch correctly.
	 */
	public final int REQUEST_CODE_AUTH_CODE = 1;
	public final int REQUEST_CODE_RESET = 2;
	public final int REQUEST_CODE_CHECK_AUTH = 3;
	/**
	 * Start as empty strings rather than null, so the isEmpty checks can run before any input has
	 * been read.
	 */
	private String phoneNum = "";
	private String authCode = "";
	private String password = "";
	private String passwordOk = "";
	private TimeCount timeCount = null;
	/**
	 * True while the resend countdown is ticking; getAuthCode refuses to send again until
	 * TimeCount.onFinish clears it.
	 */
	private boolean isTimeCount = false;
	private boolean isComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("忘记密码",View.VISIBLE);
		// The screen starts on the code panel; the password panel appears only after the server
		// accepts the code.
		llyt_auth_code.setVisibility(View.VISIBLE);
		llyt_passwdord.setVisibility(View.GONE);
		// Only tv_auth_code is given this activity as its click listener here; onClick also
		// dispatches bt_next and bt_ok by id.
		tv_auth_code.setOnClickListener(this);
		// The number and code watchers both decide bt_next's state, while the two password fields
		// share one watcher that decides bt_ok's.
		et_number.addTextChangedListener(phoneNumberEdit);
		et_auth_code.addTextChangedListener(authCodeEdit);
		et_password.addTextChangedListener(passwordEdit);
		et_passwordOk.addTextChangedListener(passwordEdit);
	}

	/**
	 * 点击事件处理
	 *  */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			checkAuthCode();
			break;
		case R.id.tv_auth_code:
			getAuthCode();
			break;
		case R.id.bt_ok:
			resetOk();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取手机验证码
	 */
	public void getAuthCode() {
		phoneNum = et_number.getText().toString().trim();
		if (phoneNum.isEmpty()) {
			toast(getResources().getString(R.string.number_no_empty));
		} else if (phoneNum.length() != 11) {
			toast(getResources().getString(R.string.number_to_right));
		} else {
			//开始计时
			if (!isTimeCount) {
				mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "获取验证码", true);
				mdlg.show();
				String url = ConstantsServerUrl.getCheckCode();
				RequestParams params = new RequestParams();
				params.put("mobileNumber",phoneNum);
				sendRequest(REQUEST_CODE_AUTH_CODE, url, params);
			}else {
				CommonUtils.showToastMsg(context, "" + getResources().getString(R.string.sms_had_sent));
			}
		}
	}

	/**
	 * 检测验证码
	 */
	public void checkAuthCode(){
		// The number is re-read, since it may have changed after the code was sent; it is not
		// length-checked here, but sendRequest still rejects an empty one.
		phoneNum = et_number.getText().toString().trim();
		authCode = et_auth_code.getText().toString().trim();
		if (authCode.isEmpty()) {
			toast(getResources().getString(R.string.code_no_empty));
		} else if (authCode.length() != 6) {
			toast(getResources().getString(R.string.code_must_six));
		} else {
			// The dialog is built with an empty title and then given its message, so it reads as a
			// verification in progress.
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "", true);
			mdlg.setMessage("正在验证...");
			mdlg.show();
			String url = ConstantsServerUrl.getValidateCheckCode();
			RequestParams params = new RequestParams();
			params.put("mobileNumber",phoneNum);
			params.put("checkCode",et_auth_code.getText().toString().trim());
			sendRequest(REQUEST_CODE_CHECK_AUTH, url, params);
		}
	}
	
	/**
	 * 验证
	 */
	private void resetOk() {
		// The checks stop at the first failure; a missing confirmation gets its own
		// pwd_ensure_no_empty toast before the mismatch check runs.
		phoneNum = et_number.getText().toString().trim();
		password = et_password.getText().toString().trim();
		passwordOk = et_passwordOk.getText().toString().trim();
		if (phoneNum.isEmpty()) {
			toast(getResources().getString(R.string.number_no_empty));
		} else if (phoneNum.length() != 11) {
			toast(getResources().getString(R.string.number_to_right));
		} else if (password.isEmpty()) {
			toast(getResources().getString(R.string.pwd_no_empty));
		} else if (password.length() < 8) {
			toast(getResources().getString(R.string.pwd_too_low));
		} else if (password.length() > 30) {
			toast(getResources().getString(R.string.pwd_too_much));
		}else if (passwordOk.isEmpty()) {
			toast(getResources().getString(R.string.pwd_ensure_no_empty));
		} else if (!passwordOk.equals(password)) {
			toast(getResources().getString(R.string.pwd_no_agree));
		}else {
			resetRequest();
		}
	}

	/**
	 *  重置密码
	 */
	private void resetRequest() {
		mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "重置密码", true);
		mdlg.show();
		String url = ConstantsServerUrl.getResetUserPasswordUrl();
		RequestParams params = new RequestParams();
		// The password is hashed with Md5Utils before it is posted; the number is the one re-read
		// in resetOk.
		String mD5Pass = Md5Utils.hash(password);
		params.put("mobile",phoneNum);
		params.put("password",mD5Pass);
		sendRequest(REQUEST_CODE_RESET, url, params);
	}
	
	/**
	 * Shared by all three requests. An empty phoneNum only produces a toast. Otherwise requestCode
	 * and responseResult are wrapped in a RegistResult and posted. If doPost throws, the dialog is
	 * closed and a connection-failure toast is shown.
	 */
	public void sendRequest(int requestCode, String url, RequestParams params){
		if (phoneNum.isEmpty()) {
			CommonUtils.showToastMsg(context, getResources().getString(R.string.number_no_empty));
		} else {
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
	}
	
	/**
	 * 负责回调的接口
	 * */
	AbstractResponseResult responseResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			CommonUtils.closeDialog(mdlg);
			// The success object is cast to Integer and matched against the request codes passed
			// to sendRequest.
			switch ((Integer) object) {
			case REQUEST_CODE_AUTH_CODE:
				// Unlike in sign-up, no toast is shown here; the visible sign is the countdown on
				// tv_auth_code.
				timeCount = new TimeCount(60000,1000);
				timeCount.start();
				break;
			case REQUEST_CODE_CHECK_AUTH:
				// Only a server-accepted code reveals the password panel; isComplete is cleared so
				// that it is recomputed from the password fields.
				isComplete = false;
				llyt_auth_code.setVisibility(View.GONE);
				llyt_passwdord.setVisibility(View.VISIBLE);
				break;
			case REQUEST_CODE_RESET:
				CommonUtils.showToastMsg(context, "重置成功！");
				// LoginActivity here resolves to the class in this same package.
				startNextActivity(LoginActivity.class);
				break;
			default:
				break;
			}
		}
		@Override
		public void executeError(String msg, int code) {
			CommonUtils.showToastMsg(context, "" + msg);
			CommonUtils.closeDialog(mdlg);
		}
		
		@Override
		public void HttpError(String errorMsg, int code) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context,"" + errorMsg);
		}
	};
	
	/**
	 * 验证码计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing the flag allows another send, and tv_auth_code becomes clickable again with
			// resend text.
			isTimeCount = false;
			tv_auth_code.setText("重新发送");
			tv_auth_code.setClickable(true);
			tv_auth_code.setTextColor(getResources().getColor(R.color.main_red));
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left are shown, truncated; for example, 59400 ms shows 59.
			isTimeCount = true;
			tv_auth_code.setClickable(false);
			tv_auth_code.setTextColor(getResources().getColor(R.color.gray));
			tv_auth_code.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	/**
	 * 输入内容满足6位时，按钮变成可点击状态
	 */
	private TextWatcher  authCodeEdit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// s is the code field's text. Both lengths are checked here and in phoneNumberEdit, so
			// whichever field changes last decides bt_next; for example, with an 11-character
			// number already entered, typing the 6th code digit enables it.
			if(s.length() == 6 && et_number.length() == 11){
				bt_next.setBackgroundResource(R.drawable.btn_common_selector);
				bt_next.setClickable(true);
			}else{
				bt_next.setBackgroundResource(R.drawable.btn_disable_selector);
				bt_next.setClickable(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		public void afterTextChanged(Editable s) {}
	};
	
	private TextWatcher phoneNumberEdit  = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This mirrors authCodeEdit from the number field's side: an 11-character number with
			// a 6-character code enables bt_next, and anything else disables it.
			if(s.length() == 11 && et_auth_code.length() == 6){
				bt_next.setBackgroundResource(R.drawable.btn_common_selector);
				bt_next.setClickable(true);
			}else{
				bt_next.setBackgroundResource(R.drawable.btn_disable_selector);
				bt_next.setClickable(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		public void afterTextChanged(Editable s) {}
	};
	private TextWatcher  passwordEdit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Both fields are read whichever one changed; the 8-character threshold matches the
			// minimum resetOk enforces, so bt_ok is enabled only when both lengths could pass that
			// check.
			if(et_password.length()>=8 && et_passwordOk.length()>=8){
				isComplete = true;
			}else{
				isComplete = false;
			}
			if(isComplete){
				bt_ok.setBackgroundResource(R.drawable.btn_common_selector);
				bt_ok.setClickable(true);
			}else{
				bt_ok.setBackgroundResource(R.drawable.btn_disable_selector);
				bt_ok.setClickable(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onDestroy() {
		// timeCount stays null until a code request succeeds; cancelling it stops ticks that would
		// otherwise update views after the activity is destroyed.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 跳转到LoginActivity
	 */
	private void startNextActivity(Class<?> cls ) {
		// Start the target, then finish this activity, so Back does not return to the reset form.
		Intent intent = new Intent(context, cls);
		startActivity(intent);
		finish();
	}

	private void toast(String s) {
		// A short toast built from this activity's context, used for the validation messages.
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
