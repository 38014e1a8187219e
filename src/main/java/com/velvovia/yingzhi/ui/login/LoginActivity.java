/*
 * Login screen. onCreate runs initView to register the activity, set up the top bar and attach the
 * listeners and text watchers, then runs initData to fill in the saved phone number. Two watchers
 * share isComplete and enable the login button only when the phone field is non-empty and the
 * password has at least 8 characters. Tapping login clears the stored token, and login() then
 * checks the input, shows a loading dialog and posts the account with the MD5 of the password. The
 * responseResult callbacks close that dialog, and on success they save the phone number and
 * finish.
 */
package com.velvovia.yingzhi.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.Md5Utils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 类描述：登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.et_number)
    EditText et_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.tv_register)
    TextView tv_register;
    @ViewInject(R.id.tv_reset_passwrod)
    TextView tv_reset_passwrod;
    @ViewInject(R.id.bt_login)
    Button bt_login;

    private Context context;
    /**
     * Each watcher sets this to whether the other field meets its rule, then combines it with its
     * own field's check.
     */
    private boolean isComplete = false;
    /**
     * Kept as a field so the response callbacks can close the dialog that login() opened.
     */
    private CustomLoadingDialog mdlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initView();
        initData();
    }

    private void initView() {
        DadaApplication.addActivity(this);
        setTopBar("用户登录", View.VISIBLE);
        // The right-hand top bar text is set to the register label, and the tv_ok case in onClick
        // opens RegisterActivity.
        ly_right.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.VISIBLE);
        tv_ok.setText("注册");
        tv_cancel.setText("取消");
        // 15 dp is converted to pixels, so the cancel text gets the same left indent on every
        // screen density.
        int paddingleft = CommonUtils.dip2px(context, 15);
        tv_cancel.setPadding(paddingleft, 0, 0, 0);

        tv_ok.setOnClickListener(this);
        tv_reset_passwrod.setOnClickListener(this);

        et_number.addTextChangedListener(phoneNumberEdit);
        et_password.addTextChangedListener(passwordEdit);
    }

    private void initData() {
        // The number saved by executeSuccess on the last login is put back into the field.
        String number = SpUser.getUserPhone(context);
        et_number.setText(number);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The token is set to null before the request is sent, so no earlier token remains
                // once a login is attempted.
                SpUser.setUserToken(context, null);
                // 登录
                login();
                break;
            case R.id.tv_reset_passwrod:
                startNextActivity(ResetActivity.class);
                break;
            case R.id.tv_ok:
                startNextActivity(RegisterActivity.class);
                break;
        }
    }

    /**
     * 启动Activity
     * @param cls
     */
    private void startNextActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    private void toast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用户登录
     */
    private void login() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        String userCd = et_number.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        if (userCd.isEmpty()) {
            toast(getResources().getString(R.string.account_no_empty));
        } else if (password.isEmpty()) {
            toast(getResources().getString(R.string.pwd_no_empty));
        } else if (password.length() < 8 || password.length() > 30) {
            toast(getResources().getString(R.string.pwd_too_low));
        } else {
            mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "登录", true);
            mdlg.show();

            RequestParams params = new RequestParams();
            // Only the hash is sent, under the "password" key, together with the raw userCd.
            String mD5Pass = Md5Utils.hash(password);
            params.put("userCd", userCd);
            params.put("password", mD5Pass);

            loginRequest(params);
        }
    }

    /**
     * 类描述：登陆回调类
     */
    AbstractResponseResult responseResult = new AbstractResponseResult() {
        @Override
        public void executeSuccess(Object object) {
            CommonUtils.closeDialog(mdlg);
            // The trimmed number is stored here and read back by initData on the next visit.
            SpUser.setUserPhone(context, et_number.getText().toString().trim());
            if (SpUser.getGestureSwitch(context)) {
            }
            // The soft keyboard is hidden before finish so it does not stay open over the next
            // screen.
            hideSoftInput();
            LoginActivity.this.finish();
        }

        @Override
        public void executeError(String message, int errorCode) {
			// Concatenating with "" turns a null message into the text "null" instead of passing
			// null on.
			CommonUtils.showToastMsg(context, message + "");
			CommonUtils.closeDialog(mdlg);

        }

        @Override
        public void HttpError(String message, int errorCode) {
			// Both failure callbacks close the loading dialog, so the screen stays usable for a
			// retry.
			CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, message + "");
        }
    };
    private TextWatcher phoneNumberEdit = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // These lengths include spaces, unlike login(), so a password of eight spaces enables
            // the button but is then rejected as empty.
            if (et_password.length() >= 8) {
                isComplete = true;
            } else {
                isComplete = false;
            }

            // Example: phone "1" and a 7-character password set isComplete to false, so the button
            // stays disabled. Typing an eighth password character sets it to true and enables the
            // button.
            if (et_number.length() > 0 && isComplete) {
                bt_login.setBackgroundResource(R.drawable.btn_common_selector);
                bt_login.setClickable(true);
            } else {
                bt_login.setBackgroundResource(R.drawable.btn_disable_selector);
                bt_login.setClickable(false);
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
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // This mirrors the phone watcher with the roles swapped, so either field's edits
            // re-check both rules.
            if (et_number.length() > 0) {
                isComplete = true;
            } else {
                isComplete = false;
            }

            if (et_password.length() >= 8 && isComplete) {
                bt_login.setBackgroundResource(R.drawable.btn_common_selector);
                bt_login.setClickable(true);
            } else {
                bt_login.setBackgroundResource(R.drawable.btn_disable_selector);
                bt_login.setClickable(false);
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

    /**
     * 发送登录请求
     */
    private void loginRequest(RequestParams params) {
        String url = ConstantsServerUrl.getLoginUrl();
        // LoginResult wraps responseResult, which is how the server reply reaches the callbacks
        // above.
        LoginResult loginResult = new LoginResult(context, responseResult);
        try {
            // The two caught exceptions are only logged here.
            new HttpRequest(this).doPost(loginResult, url, params);
        } catch (ArgumentsException e) {
            Log.i("INFO", "1e:" + e);
            e.printStackTrace();
        } catch (RequestException e) {
            Log.i("INFO", "2e:" + e);
            e.printStackTrace();
        }
    }

}
