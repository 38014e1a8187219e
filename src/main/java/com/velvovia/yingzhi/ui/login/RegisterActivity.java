/*
 * Runs a two-step sign-up screen. On the first panel the user enters a phone number and asks the
 * server to text a code. The screen then switches to a second panel for a password, its
 * confirmation and the code. getAuthCode validates the number, swaps the panels and posts the code
 * request. regist validates the second panel and passes to registRequest, which posts mobile,
 * password and checkCode. Both posts answer through the shared responseResult, which starts the
 * 60-second TimeCount after a code is sent, and after registration saves the phone number and
 * opens the login screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

@ContentView(R.layout.activity_register)

public class RegisterActivity extends BaseActivity{

	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.et_passwordOk)
	private EditText et_passwordOk;
	@ViewInject(R.id.et_auth_code)
	private EditText et_auth_code;
	@ViewInject(R.id.et_number)
	private EditText et_number;
	@ViewInject(R.id.iv_del_number)
	private ImageView iv_del_number;
	@ViewInject(R.id.iv_del_authcode)
	private ImageView iv_del_authcode;
	@ViewInject(R.id.tv_auth_code)
	private TextView tv_auth_code;
	@ViewInject(R.id.tv_register)
	private TextView tv_register;
	@ViewInject(R.id.llyt_phone_number)
	private LinearLayout llyt_phone_number;
	@ViewInject(R.id.llyt_regist_password)
	private LinearLayout llyt_regist_password;
	@ViewInject(R.id.tv_next)
	private TextView tv_next;
	/**
	 * Set to this activity in onCreate and used for every dialog, toast and intent below.
	 */
	Context context;
	/**
	 * One loading dialog reused across requests: it is passed back into getCustomLoadingDialog on
	 * each call and closed in every responseResult callback.
	 */
	CustomLoadingDialog mdlg;
	/**
	 * Request codes wrapped in RegistResult; executeSuccess switches on them to tell which post
	 * has answered, so their values must stay distinct.
	 */
	public final int REQUEST_CODE_AUTH_CODE = 1;
	public final int REQUEST_CODE_CHECKING_AUTH_CODE = 2;
	public final int REQUEST_CODE_REGISTER = 3;
	/**
	 * Assigned only in getAuthCode; regist and registRequest reuse the number checked there,
	 * because the number field is hidden once the password panel shows.
	 */
	private String phoneNum = null;
	private String password = null;
	private String passwordOk = null;
	private String authCode = null;
	private TimeCount timeCount = null;
	/**
	 * True while the resend countdown is ticking; getAuthCode will not send another code while it
	 * is set, and TimeCount.onFinish clears it.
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
		setTopBar("注册",View.VISIBLE);
		// The screen starts on the number panel; the password panel stays hidden until getAuthCode
		// accepts an 11-character number.
		llyt_phone_number.setVisibility(View.VISIBLE);
		llyt_regist_password.setVisibility(View.GONE);
		// All three second-panel fields share one watcher, which recomputes isComplete from the
		// whole form on each change.
		et_password.addTextChangedListener(registEdit);
		et_passwordOk.addTextChangedListener(registEdit);
		et_auth_code.addTextChangedListener(registEdit);
	}

	@Override
	protected void reloadBtnOnclick() {
		super.reloadBtnOnclick();
	}

	/**
	 * 点击事件处理
	 *  */
	@OnClick({R.id.tv_auth_code,R.id.bt_next,R.id.bt_register,R.id.iv_del_number,R.id.iv_del_authcode})
	public void onClick(View view) {
		// bt_next and tv_auth_code both call getAuthCode: the first leaves the number panel, the
		// second resends from the password panel, subject to the countdown.
		switch (view.getId()) {
		case R.id.bt_register:
			regist();
			break;
		case R.id.bt_next:
			getAuthCode();
			break;
		case R.id.iv_del_number:
			et_number.setText("");
		case R.id.iv_del_authcode:
			et_auth_code.setText("");
			break;
		case R.id.tv_auth_code:
			getAuthCode();
			break;
		default:
			break;
		}

	}

	@Override
	protected void baseBackClick() {
		// Back on the number panel leaves the screen; on the password panel it only returns to the
		// number panel, keeping phoneNum and any running countdown.
		if(llyt_phone_number.getVisibility() == View.VISIBLE){
			finish();
		}else{
			llyt_phone_number.setVisibility(View.VISIBLE);
			llyt_regist_password.setVisibility(View.GONE);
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
			// The panels switch as soon as the number is valid, before the server replies and even
			// when the countdown blocks a new send.
			llyt_phone_number.setVisibility(View.GONE);
			llyt_regist_password.setVisibility(View.VISIBLE);
			String maskedPhoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
			//开始计时
			if (!isTimeCount) {
				mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "获取验证码", true);
				mdlg.show();
				String url = ConstantsServerUrl.getCheckCode();
				RequestParams params = new RequestParams();
				params.put("mobileNumber",phoneNum);
				RegistResult requestResult = new RegistResult(REQUEST_CODE_AUTH_CODE, responseResult);
				// Results that arrive after the post is sent come back through responseResult's
				// executeSuccess, executeError or HttpError.
				try {
					new HttpRequest(this).doPost(requestResult, url, params);
				} catch (ArgumentsException e) {
					Log.i("INFO", "1e:" + e);
					e.printStackTrace();
				} catch (RequestException e) {
					Log.i("INFO", "2e:" + e);
					e.printStackTrace();
				}
			}else {
				CommonUtils.showToastMsg(context, "" + getResources().getString(R.string.sms_had_sent));
			}
		}
	}

	/**
	 * 验证
	 */
	private void regist() {
		// The checks run in order and stop at the first failure, each with its own toast; for
		// example, a 7-character password fails on pwd_too_low before it is compared with
		// passwordOk.
		password = et_password.getText().toString().trim();
		passwordOk = et_passwordOk.getText().toString().trim();
		authCode = et_auth_code.getText().toString().trim();
		// phoneNum comes from getAuthCode, which had to accept the number before this panel could
		// be shown.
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
		} else if (!password.equals(passwordOk)) {
			toast(getResources().getString(R.string.pwd_no_agree));
		} else if (authCode.isEmpty()) {
			toast(getResources().getString(R.string.code_no_empty));
		} else {
			registRequest();
		}
	}
	/**
	 *  注册
	 */
	private void registRequest() {
		// Reached only from regist once every check has passed; the password is posted trimmed, as
		// typed.
		mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "立即注册", true);
		mdlg.show();
		String url = ConstantsServerUrl.getUserRegisterUrl();
		RequestParams params = new RequestParams();
		params.put("mobile",phoneNum);
		params.put("password",password);
		params.put("checkCode",authCode);
		RegistResult registResult = new RegistResult(REQUEST_CODE_REGISTER, responseResult);
		try {
			new HttpRequest(this).doPost(registResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 负责回调的接口
	 * */
	AbstractResponseResult responseResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			CommonUtils.closeDialog(mdlg);
			// The success object is cast to Integer and matched against the request codes given to
			// RegistResult.
			switch ((Integer) object) {
			case REQUEST_CODE_AUTH_CODE:				
				// 60000 ms with 1000 ms ticks locks tv_auth_code for one minute; each successful
				// send replaces the timeCount reference with a new timer.
				timeCount = new TimeCount(60000,1000);
				timeCount.start();
				CommonUtils.showToastMsg(context, "获取验证码成功！");
				break;
			case REQUEST_CODE_CHECKING_AUTH_CODE:
				CommonUtils.showToastMsg(context, "验证验证码");
				break;
			case REQUEST_CODE_REGISTER:
				//保存用户手机
				SpUser.setUserPhone(context, phoneNum);
				CommonUtils.showToastMsg(context, "注册成功！");
				// startNextActivity finishes this screen after launching login, so Back does not
				// return to the filled-in form.
				startNextActivity(com.velvovia.yingzhi.uiyz.login.LoginActivity.class);
				break;
			default:
				break;
			}
		}
		@Override
		public void executeError(String msg, int code) {
			// The server's message is shown and the loading dialog is closed, so the user can edit
			// and submit again.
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
			// Clearing isTimeCount lets getAuthCode send again, and tv_auth_code is made clickable
			// and relabeled as a resend.
			isTimeCount = false;
			tv_auth_code.setText("重新发送");
			tv_auth_code.setClickable(true);
			tv_auth_code.setTextColor(getResources().getColor(R.color.main_red));
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the flag set and shows the whole seconds left; for example, 42300 ms
			// left shows 42, because the integer division truncates.
			isTimeCount = true;
			tv_auth_code.setClickable(false);
			tv_auth_code.setTextColor(getResources().getColor(R.color.gray));
			tv_auth_code.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	private TextWatcher phoneNumberEdit  = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		public void afterTextChanged(Editable s) {}
	};

	private TextWatcher  registEdit = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// All three fields are read, not just the one that changed, so the flag reflects the
			// whole form: a non-empty code and both passwords of at least 6 characters.
			if(et_auth_code.length()>0 && et_passwordOk.length()>=6 && et_password.length()>=6){
				isComplete = true;
			}else{
				isComplete = false;
			}

		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 跳转到LoginActivity
	 */
	private void startNextActivity(Class<?> cls ) {
		// The new activity is started first, then this one is finished, removing it from the back
		// stack.
		Intent intent = new Intent(context, cls);
		startActivity(intent);
		finish();
	}
	
	private void toast(String s) {
		// A short toast built from this activity's context, used for the validation messages.
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}
}
