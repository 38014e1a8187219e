/*
 * Lets the user create a payment password, confirmed with an SMS code, or change an existing one,
 * depending on a saved status flag. initData reads that flag once and shows one of two input
 * layouts. The confirm button goes to submitSetPayfor or submitUpdatePayfor, chosen by the same
 * flag. Each submit path validates its fields, hashes passwords with Md5Utils.hash and posts
 * through sendRequest, tagging the call with a request code. The shared responseResult callback
 * closes the loading dialog and acts on that code: a code request starts the 60-second resend
 * countdown, and a successful set or change finishes the screen.
 */
package com.velvovia.yingzhi.ui.my.accountset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.velvovia.yingzhi.utils.Md5Utils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 支付密码设置
 */
@ContentView(R.layout.activity_paypassword_set)
public class PayforSetActivity extends BaseActivity {
	@ViewInject(R.id.et_auth_code)
	EditText et_auth_code;
	@ViewInject(R.id.et_set_payfor)
	EditText et_set_payfor;  // 已无密码时设置新的密码
	@ViewInject(R.id.et_confirm_payfor)
	EditText et_confirm_payfor;
	@ViewInject(R.id.tv_auth_code)
	TextView tv_auth_code;
	@ViewInject(R.id.bt_ok)
	Button bt_ok;
	@ViewInject(R.id.et_payfor_old)
	EditText et_payfor_old;
	@ViewInject(R.id.et_payfor_new)
	EditText et_payfor_new;
	@ViewInject(R.id.et_payfor_confirm)
	EditText et_payfor_confirm;
	@ViewInject(R.id.llyt_set_payfor)
	LinearLayout llyt_set_payfor;
	@ViewInject(R.id.llyt_update_payfor)
	LinearLayout llyt_update_payfor;
	
	/**
	 * These are compile-time constants because they are final with constant initializers, which
	 * lets executeSuccess use them as case labels; without final that switch would not compile.
	 */
	public final int REQUEST_CODE_AUTH_CODE = 1;
	public final int REQUEST_CODE_SUBMIT = 2;
	public final int REQUEST_CODE_UPDATE= 3;
	
	private Context mContext;
	private String phoneNum="";
	private String authCode="";
	private String password = "";
	private String passwordOk = "";
	/**
	 * 1 means a payment password already exists; any other value is treated as not set. It selects
	 * both the visible layout and the submit path, and it is read only once, in initData.
	 */
	private int payPasswordStatus = 0;
	private TimeCount timeCount = null;
	/**
	 * True while the resend countdown runs; getAuthCode refuses a new code request while it is
	 * set.
	 */
	private boolean isTimeCount = false;
	/**
	 * Loading dialog reused across requests; each request shows it, and every callback or send
	 * failure closes it.
	 */
	CustomLoadingDialog mdlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = PayforSetActivity.this;
		
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("设置支付密码", View.VISIBLE);// 设置标题栏
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		payPasswordStatus = SpUser.getBuyPasswordStatus(mContext);
		if(payPasswordStatus == 1){ //已设置密码 更改密码
			setTopBar("修改支付密码", View.VISIBLE);
			llyt_update_payfor.setVisibility(View.VISIBLE);
			llyt_set_payfor.setVisibility(View.GONE);
			bt_ok.setText("确认修改");
		}else{ //未设置密码
			llyt_update_payfor.setVisibility(View.GONE);
			llyt_set_payfor.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick({R.id.tv_auth_code,R.id.bt_ok})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.tv_auth_code: //获取验证码
			getAuthCode();
			break;
		case R.id.bt_ok: //确认按钮
			if(payPasswordStatus == 1){
				submitUpdatePayfor();
			}else{
				submitSetPayfor();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	public void getAuthCode(){
		// The number comes from saved user data, not from an input field, so these checks report
		// on the stored number; only an 11-character value passes.
		phoneNum = SpUser.getUserPhone(mContext);
		if(phoneNum.isEmpty()){
			toast(getResources().getString(R.string.number_no_empty));
			return;
		}else if(phoneNum.length() != 11){
			toast(getResources().getString(R.string.number_to_right));
			return;
		}else if(!isTimeCount){
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "获取验证码", true); 
			mdlg.show();
			
			String url = ConstantsServerUrl.getCheckCode();
			RequestParams params = new RequestParams();
			params.put("mobileNumber", phoneNum);
			
			sendRequest( REQUEST_CODE_AUTH_CODE, url, params);
		}else{
			CommonUtils.showToastMsg(context, ""+getResources().getString(R.string.sms_had_sent));
		}
	}
	
	/**
	 * 提交设置支付密码
	 */
	public void submitSetPayfor(){
		phoneNum = SpUser.getUserPhone(mContext);
		// All inputs are trimmed, so spaces around a password do not count toward its length.
		authCode = et_auth_code.getText().toString().trim();
		password = et_set_payfor.getText().toString().trim();
		passwordOk = et_confirm_payfor.getText().toString().trim();
		
		// Checks run in order and stop at the first failure with a single toast: the code must be
		// exactly 6 characters, the password 6 to 30, and the confirmation must match exactly.
		if(authCode.isEmpty()){
			toast(getResources().getString(R.string.code_no_empty));
			return;
		}else if(authCode.length() != 6){
			toast(getResources().getString(R.string.code_must_six));
			return;
		}else if(password.isEmpty()){
			toast(getResources().getString(R.string.pwd_no_empty));
			return;
		}else if(password.length() < 6){
			toast(getResources().getString(R.string.pwd_too_low));
			return;
		}else if(password.length() > 30){
			toast(getResources().getString(R.string.pwd_too_much));
			return;
		}else if(passwordOk.isEmpty()){
			toast(getResources().getString(R.string.pwd_ensure_no_empty));
			return;
		}else if(!password.equals(passwordOk)){
			toast(getResources().getString(R.string.pwd_no_agree));
			return;
		}else{
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "设置支付密码", true); 
			mdlg.show();
			
			String url = ConstantsServerUrl.getSaveUserPayPasswordUrl();
			RequestParams params = new RequestParams();
			params.put("mobile", phoneNum);
			params.put("checkCode", authCode);
			// Only the hashed form of the password is sent; the local status flag becomes 1 only
			// after the success callback.
			params.put("payPassword", Md5Utils.hash(password));
			params.put("token", SpUser.getUserToken(mContext));
			
			sendRequest(REQUEST_CODE_SUBMIT, url, params);
		}
	}
	
	/**
	 * 提交修改支付密码
	 */
	public void submitUpdatePayfor(){
		String oldPayPassword = et_payfor_old.getText().toString().trim();
		password = et_payfor_new.getText().toString().trim();
		passwordOk = et_payfor_confirm.getText().toString().trim();
		
		// The old password is checked only for emptiness and a 6-character minimum; no maximum
		// applies to it.
		if(oldPayPassword.isEmpty()){
			toast(getResources().getString(R.string.pwd_no_empty_old));
			return;
		}else if(oldPayPassword.length() < 6){
			toast(getResources().getString(R.string.pwd_too_low_old));
			return;
		}else if(password.isEmpty()){
			toast(getResources().getString(R.string.pwd_no_empty_new));
			return;
		}else if(password.length() < 6){
			toast(getResources().getString(R.string.pwd_too_low_new));
			return;
		}else if(password.length() > 30){
			toast(getResources().getString(R.string.pwd_too_much));
			return;
		}else if(passwordOk.isEmpty()){
			toast(getResources().getString(R.string.pwd_ensure_no_empty));
			return;
		}else if(!password.equals(passwordOk)){
			toast(getResources().getString(R.string.pwd_no_agree));
			return;
		}else{
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "修改支付密码", true); 
			mdlg.show();
			
			// Unlike setting, the change request carries no phone number or SMS code, only the two
			// hashes and the token.
			String url = ConstantsServerUrl.getUpdateUserPayPasswordUrl();
			RequestParams params = new RequestParams();
			params.put("oldPayPassword", Md5Utils.hash(oldPayPassword));
			params.put("payPassword", Md5Utils.hash(password));
			params.put("token", SpUser.getUserToken(mContext));
			
			sendRequest( REQUEST_CODE_UPDATE, url, params);
		}
	}
	
	
	public void sendRequest(int requestCode,String url,RequestParams params){
		// The request code goes with RegistResult so the single shared callback can tell which of
		// the three calls completed.
		RegistResult requestResult = new RegistResult(requestCode, responseResult);
		
		// These catches cover only exceptions thrown by doPost itself; the request ends there, so
		// the dialog is closed and a generic connection-failure toast is shown.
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
		public void executeSuccess(Object obj) {
			CommonUtils.closeDialog(mdlg);
			// obj is cast to Integer and is expected to be one of the REQUEST_CODE values; any
			// other value falls to default and only the dialog close above happens.
			switch ((Integer) obj) {
			case REQUEST_CODE_AUTH_CODE:
				// 60000 ms in 1000 ms steps gives a 60-second resend lockout; isTimeCount is
				// raised by the ticks, not here.
				timeCount = new TimeCount(60000, 1000);
				timeCount.start();
				break;
			case REQUEST_CODE_SUBMIT:
				// Saving status 1 makes later openings of this screen show the change form, and
				// the safety screen show its change label.
				SpUser.setBuyPasswordStatus(mContext, 1);
				CommonUtils.closeDialog(mdlg);
				toast("设置支付密码成功");
				finish();
				break;
			case REQUEST_CODE_UPDATE:
				CommonUtils.closeDialog(mdlg);
				toast("修改支付密码成功");
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void executeError(String resultContent, int flag) {
			// Server and HTTP errors leave the form as it is, so the user can correct it and
			// retry.
			CommonUtils.showToastMsg(context, ""+resultContent);
			CommonUtils.closeDialog(mdlg);
		}

		@Override
		public void HttpError(String error, int flag) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, ""+error);
		}
	};

    /**
     * Inner class so its callbacks can update tv_auth_code and isTimeCount of the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {
        
        public TimeCount(long millisInFuture, long countDownInterval) {
        		super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

		@Override
		public void onFinish() {//计时结束调用
			isTimeCount = false;
			tv_auth_code.setText("重新发送");
			tv_auth_code.setClickable(true);
			tv_auth_code.setTextColor(getResources().getColor(R.color.main_red));
		}

		@Override
		public void onTick(long millisUntilFinished) {//计时中调用
			isTimeCount = true;
			tv_auth_code.setClickable(false);
			tv_auth_code.setTextColor(getResources().getColor(R.color.gray));
			// Whole seconds are truncated: 59999 ms left gives 59999 / 1000 = 59, shown as 59秒后重试.
			tv_auth_code.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}
	          
	
	@Override
	protected void onDestroy() {
		// Cancelling keeps ticks and onFinish from touching views after the activity is destroyed;
		// the null check covers the case where no code was ever requested.
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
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
