/*
 * Collects a name, card number and mobile number, checks that none is empty, and posts them with
 * the stored token to the save-card URL while a loading dialog shows. The reply arrives in
 * responseResult. On success it marks the card bound in SpUser, hides the form, shows the server's
 * data with a masked card number, and sets the button text to "完 成". From then on the button text
 * acts as the screen's state: a later tap finishes the activity instead of submitting again. The
 * dialog is closed on success, on server or network error, and when the post throws.
 */
package com.velvovia.yingzhi.ui.my.accountset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.velvovia.yingzhi.api.requestresult.BankCardResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 类名：AddBankCardActivity.java
 * 描述：添加银行卡activity
 */
@ContentView(R.layout.activity_add_bankcard)
public class AddBankCardActivity extends BaseActivity {
	@ViewInject(R.id.bt_next)
	Button bt_next;
	@ViewInject(R.id.iv_bankcard)
	ImageView iv_bankcard;
	@ViewInject(R.id.et_name)
	EditText et_name;
	@ViewInject(R.id.et_bankcard_number)
	EditText et_bankcard_number;
	@ViewInject(R.id.et_number)
	EditText et_number;
	@ViewInject(R.id.llyt_add_bankcard)
	LinearLayout llyt_add_bankcard;
	@ViewInject(R.id.llyt_bankcard_successbind)
	LinearLayout llyt_bankcard_successbind;
	@ViewInject(R.id.tv_bankcard_name)
	TextView tv_bankcard_name;
	@ViewInject(R.id.tv_bankcard_id)
	TextView tv_bankcard_id;
	private Context mContext;
	/**
	 * Set by submit and read by executeSuccess to build the masked number; the masked number then
	 * overwrites this field.
	 */
	private String accountNo;
	private String accountName;
	private String accountMobile;
	CustomLoadingDialog mdlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}
	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("添加银行卡", View.VISIBLE);
	}

	private void initData() {

	}

	@OnClick({ R.id.bt_next})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// 绑定银行卡
			if(bt_next.getText().toString().trim().equals("完 成")){
				finish();
			}else{
				submit();
			}
			break;
		}
	}
	/**
	 * 提交数据
	 * */
	private void submit() {
		 accountName = et_name.getText().toString().trim();
		 accountNo = et_bankcard_number.getText().toString().trim();
		 accountMobile = et_number.getText().toString().trim();
		 // Fields are checked in the order name, card number, mobile, so only the first empty one
		 // is reported and no request is sent.
		 if(accountName.isEmpty()){
			 toast("真实姓名不能为空");
		 }else if(accountNo.isEmpty()){
			 toast("银行卡号不能为空");
		 }else if(accountMobile.isEmpty()){
			 toast("手机号不能为空");
		 }else{
			 mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "绑定银行卡", true);
				mdlg.show();
				RequestParams params = new RequestParams();
				params.put("token", SpUser.getUserToken(mContext));
				params.put("accountNo", accountNo);
				params.put("accountName", accountName);
				// The account type is always sent as the fixed value 1.
				params.put("accountType", 1);
				params.put("accountMobile", accountMobile);
				submitRequest(params);
		 }
	}
	/**
	 * 提交数据
	 * */
	private void submitRequest(RequestParams params) {
		String url = ConstantsServerUrl.getSaveUserCardUrl();
		// The result wrapper passes the parsed reply to responseResult, which reads accountNo, so
		// the fields must be filled before this post.
		BankCardResult SubmitResult = new BankCardResult(responseResult);
		try {
			new HttpRequest(this).doPost(SubmitResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			// The dialog opened in submit is closed here, since no callback runs when the post
			// throws.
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
		public void executeSuccess(Object data) {
			// AccountSetActivity shows its bank card label as set when this flag equals 1.
			SpUser.setBankCardVStatus(mContext, 1);//绑定成功，把状态记录在本地
			setTopBar("银行卡详情", View.VISIBLE);
			llyt_add_bankcard.setVisibility(View.GONE);
			llyt_bankcard_successbind.setVisibility(View.VISIBLE);
			tv_bankcard_name.setText(data.toString());
			// 卡号只显示后四位，其余用*代替
			String hiddenPart = accountNo.substring(0,accountNo.length()-4);
			String lastFour = accountNo.substring(accountNo.length()-4,accountNo.length());
			String stars ="";
			for (int i = 0; i < hiddenPart.length(); i++) {
				stars+="*";
			}
			// replace swaps every occurrence of hiddenPart, but since hiddenPart is the leading
			// part, "6222001234" becomes "******1234".
			accountNo = accountNo.replace(hiddenPart, stars);
			tv_bankcard_id.setText(accountNo);
			bt_next.setText("完 成");
			
			CommonUtils.closeDialog(mdlg);
		}

		@Override
		public void executeError(String error,int code) {
			CommonUtils.showToastMsg(context, "" + error);
			CommonUtils.closeDialog(mdlg);
		}

		/** 网络请求出错 **/
		@Override
		public void HttpError(String error,int code) {
			CommonUtils.showToastMsg(context, "" + error);
			CommonUtils.closeDialog(mdlg);
		}

	};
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
}
