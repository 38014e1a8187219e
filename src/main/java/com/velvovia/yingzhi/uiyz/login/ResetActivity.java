/*
 * Drives a two-step password reset screen. First the phone number is checked as registered, a
 * verification code is requested and a countdown blocks resending. Then the entered code is
 * verified with the server, the code panel is swapped for a password panel, and the new password
 * is posted with the phone number and code. Requests built by submitRequest report to
 * responseResult, which casts the success object to Integer and switches on the request codes. The
 * registration check instead reports to phoneCheckResult, which chains into getAuthCode. Text
 * watchers enable or grey out the get-code, next and confirm buttons, and the dialog mdlg and the
 * input fields are shared between click handlers and callbacks.
 */
package com.velvovia.yingzhi.uiyz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velvovia.yingzhi.utils.NumberUtil;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

@ContentView(R.layout.activity_reset_password)
public class ResetActivity extends BaseActivity implements View.OnClickListener {
    
    @ViewInject(R.id.iv_del_number)
    private ImageView iv_del_number;

    @ViewInject(R.id.iv_del_authcode)
    private ImageView iv_del_authcode;

    @ViewInject(R.id.del_pass)
    private ImageView del_pass;

    @ViewInject(R.id.del_pass_ok)
    private ImageView del_pass_ok;

    @ViewInject(R.id.et_number)
    EditText et_number;
    
    @ViewInject(R.id.edt_password)
    EditText edt_password;
    
    @ViewInject(R.id.edt_password_ok)
    EditText edt_password_ok;

    @ViewInject(R.id.et_auth_code)
    EditText et_auth_code;
    
    @ViewInject(R.id.bt_ok)
    TextView bt_ok;

    @ViewInject(R.id.tv_get_authcode)
    TextView tv_get_authcode;

    @ViewInject(R.id.tv_next)
    TextView tv_next;
    
    // 验证码
    public final int REQUEST_CODE_AUTH_CODE = 1;

    /** 重置密码  */
    public final int REQUEST_CODE_RESET = 2;
    
    /** 验证验证码  */
    public final int REQUEST_CODE_CHECK_AUTH = 3;

    /**
     * Set to this activity in onCreate so the anonymous callbacks and the timer can show toasts
     * and dialogs and build intents.
     */
    Context context;

    /**
     * Re-read from et_number by each validating method before use, so it holds the number as of
     * the last click; submitRequest refuses to post while it is empty.
     */
    private String phoneNum = ""; // 用户输入的号码
    
    private String authCode = ""; // 验证码

    /**
     * Sent by resetRequest only after resetOk has checked that the trimmed text is 8 to 32
     * characters long and equals passwordOk.
     */
    private String password = ""; // 第一次输入的密码
    private String passwordOk = ""; // 确认密码

    /**
     * A new timer is created for every successful code request; onDestroy cancels the latest one
     * so ticks stop touching views after the screen closes.
     */
    private TimeCount timeCount = null;
    /**
     * True from the first tick until onFinish; while it is true getAuthCode sends nothing and only
     * shows the already-sent message.
     */
    private boolean isTimeCount = false; /** 是否正在倒计时 */

    
    /**
     * Only one of llyt_auth_code and llyt_passwdord is shown at a time: the code panel at start,
     * the password panel after the code check succeeds, and baseBackClick reads this visibility to
     * decide what back does.
     */
    @ViewInject(R.id.llyt_auth_code)
    LinearLayout llyt_auth_code;

    @ViewInject(R.id.llyt_passwdord)
    LinearLayout llyt_passwdord;

    /**
     * A single loading dialog reused by every request; each request hands the current instance to
     * CommonUtils.getCustomLoadingDialog, and each callback path closes it.
     */
    CustomLoadingDialog mdlg;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initView, since the watchers and callbacks it installs use
        // context.
        this.context = this;

        initView();
    }

    private void initView() {
        // Registers this activity with the application object so it can be tracked alongside the
        // others.
        DadaApplication.addActivity(this);
        
        setTopBar("忘记密码", View.VISIBLE);
        // The screen always starts on the phone-and-code step with the password step hidden.
        llyt_auth_code.setVisibility(View.VISIBLE);
        llyt_passwdord.setVisibility(View.GONE);

        tv_get_authcode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
        iv_del_number.setOnClickListener(this);
        iv_del_authcode.setOnClickListener(this);
        del_pass_ok.setOnClickListener(this);
        del_pass.setOnClickListener(this);

        // Installing the watchers before the end_* calls below means all three action buttons
        // start greyed out and unclickable until the fields are filled.
        et_number.addTextChangedListener(phoneNumberEdit); /** 手机号的监听 */
        et_auth_code.addTextChangedListener(authCodeEdit); /** 验证码的监听 */
        edt_password.addTextChangedListener(passwordEdit);  // 密码一的监听 addTextChangedListener--添加对文本的监听 
        edt_password_ok.addTextChangedListener(passwordEdit); // 密码二的监听
        
        end_code_click();
        end_next();
        end_regist_final();
    }
    
    @Override
    protected void baseBackClick() {
        // On the code step back closes the screen; on the password step it returns to the code
        // step instead.
        if (llyt_auth_code.getVisibility()==View.VISIBLE) {
            finish();
        }else{
            llyt_auth_code.setVisibility(View.VISIBLE);
            llyt_passwdord.setVisibility(View.GONE);

            // Clearing both password fields fires passwordEdit, which greys out bt_ok again, so
            // returning to this step later starts with an empty form.
            edt_password.getText().clear();
            edt_password_ok.getText().clear();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the hardware back key and the top-bar back go through baseBackClick, so they behave
        // alike.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            baseBackClick();
        }
        return false;
    }
    
    /** ========================================================点击事件========================================================= */
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the clear icons empty their field, which in turn fires that
        // field's watcher to update the buttons.
        switch (v.getId()) {
        case R.id.del_pass:
            edt_password.getText().clear();

            break;
        case R.id.del_pass_ok:
            edt_password_ok.getText().clear();

            break;
        case R.id.bt_ok:
            resetOk();

            break;
        case R.id.iv_del_number:
            et_number.getText().clear();

            break;
        case R.id.iv_del_authcode:
            et_auth_code.getText().clear();

            break;
        case R.id.tv_get_authcode: // 获取验证码

            // This path rejects only numbers typed as INVALIDPHONE, while getAuthCode, reached
            // after the registration check, also requires the CELLPHONE type, so a number accepted
            // here can still be refused there.
            phoneNum = et_number.getText().toString().trim();
            if (phoneNum.isEmpty()) {
                toast(getResources().getString(R.string.number_no_empty));
            } else if (phoneNum.length() != 11) {
                toast(getResources().getString(R.string.number_to_right));
            } else if (NumberUtil.checkNumber(phoneNum).getType() == NumberUtil.PhoneType.INVALIDPHONE) {
                toast(getResources().getString(R.string.number_to_right));
            }else {
                // 先验证手机号是否已注册，再获取验证码
                isPhoneNumTrue();

            }

            break;
        case R.id.tv_next://  下一步
            
            // The next button is only clickable once the watchers have enabled it, but
            // checkAuthCode still repeats its own length checks.
            checkAuthCode();
            
            break;
        default:
            break;
        }
    }
    
    
    
    /** ========================================================发送验证码========================================================= */
    public void getAuthCode() {

        // Validates again because this runs asynchronously from phoneCheckResult, after the field
        // may have been edited during the registration request.
        phoneNum = et_number.getText().toString().trim();

        if (phoneNum.isEmpty()) {
            toast(getResources().getString(R.string.number_no_empty));
        } else if (phoneNum.length() != 11) {
            toast(getResources().getString(R.string.number_to_right));
        }else if (NumberUtil.checkNumber(phoneNum).getType() != NumberUtil.PhoneType.CELLPHONE) {
            toast(getResources().getString(R.string.number_to_right));
        }else {

            // While the countdown runs no request is sent, so repeated taps during the wait cannot
            // trigger extra codes.
            if (!isTimeCount) {
                // The loading dialog stays up until responseResult receives the
                // REQUEST_CODE_AUTH_CODE result or an error.
                mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "获取验证码", true);
                mdlg.show();
                /** 获取验证码 url */
                String url = ConstantsServerUrl.getCheckCode();
                RequestParams params = new RequestParams();
                params.put("mobileNumber", phoneNum);
                // Posts only mobileNumber; the countdown starts only on the success callback, not
                // here.
                submitRequest(REQUEST_CODE_AUTH_CODE, url, params);
            }else {
                CommonUtils.showToastMsg(context, ""+getResources().getString(R.string.sms_had_sent));
            }
        }
    }

   
    /**
     * ==========================================验证发送的验证码 ====================================
     * 
     */
    public void checkAuthCode() {

        // The number is not revalidated here; only submitRequest's non-empty check guards it
        // before the post.
        phoneNum = et_number.getText().toString().trim();

        authCode = et_auth_code.getText().toString().trim();
        
        if (authCode.isEmpty()) {
            toast(getResources().getString(R.string.code_no_empty));
        } else if (authCode.length() != 6) {
            // The code must be exactly six characters after trimming; for example "12345" shows
            // code_must_six and sends nothing.
            toast(getResources().getString(R.string.code_must_six));
        } else {

            mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "", true);
            mdlg.setMessage("正在验证...");
            mdlg.show();
            /** 验证验证码 url */
            String url = ConstantsServerUrl.getValidateCheckCode();
            RequestParams params = new RequestParams();
            params.put("mobileNumber", phoneNum);
            // The code is read again from the field rather than from authCode, with the same
            // trimming, so both values match.
            params.put("checkCode", et_auth_code.getText().toString().trim());
            submitRequest(REQUEST_CODE_CHECK_AUTH, url, params);

        }
    }

    
    /** ========================================================重置密码========================================================= */
    private void resetOk() {

        // Every field is read fresh so the checks below see the current input, not values stored
        // from an earlier step.
        phoneNum = et_number.getText().toString().trim();
        password = edt_password.getText().toString().trim();
        passwordOk = edt_password_ok.getText().toString().trim();
        
        if (phoneNum.isEmpty()) {
            toast(getResources().getString(R.string.number_no_empty));
        } else if (phoneNum.length() != 11) {
            toast(getResources().getString(R.string.number_to_right));
        }else if (NumberUtil.checkNumber(phoneNum).getType() != NumberUtil.PhoneType.CELLPHONE) {
            toast(getResources().getString(R.string.number_to_right));
        } else if (password.isEmpty()) {
            toast(getResources().getString(R.string.pwd_no_empty));

            
        }else if (password.length()<8) {
            // Checks run in this order and stop at the first failure: for example a 7-character
            // password shows pwd_too_low, a 33-character one shows pwd_too_much, and lengths 8
            // through 32 go on to the match check.
            toast(getResources().getString(R.string.pwd_too_low));
        }else if (password.length()>32) {
            toast(getResources().getString(R.string.pwd_too_much));
            
            
        }else if (passwordOk.isEmpty()) {
            toast(getResources().getString(R.string.pwd_ensure_no_empty));
        }else if (!passwordOk.equals(password)) {
            toast(getResources().getString(R.string.pwd_no_agree));
        } else {

            // Reached only when the number, both passwords and their match all pass.
            resetRequest();
        }
    }

    /**
     * ========================================================重置密码
     * Request========================================================
     */
    private void resetRequest() {
        // The dialog is closed in responseResult, either after a successful reset or on an error.
        mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "重置密码", true);
        mdlg.show();
        /** 重置密码 url */
        String url = ConstantsServerUrl.getResetUserPasswordUrl();
        RequestParams params = new RequestParams();
        // The user is identified by the phone number under the key userCd, and the code is taken
        // from et_auth_code untrimmed, unlike the trimmed value sent in checkAuthCode.
        params.put("userCd", phoneNum);
        params.put("password", password);
        params.put("checkCode", et_auth_code.getText().toString());
        
        submitRequest(REQUEST_CODE_RESET, url, params);
    }

    /**
     * --------------------------------------------------------提交参数去服务器-------------------------
     */
    public void submitRequest(int requestCode, String url, RequestParams params) {

        // Every request from this activity passes through here, so an empty phoneNum blocks it
        // with a toast before any network call.
        if (phoneNum.isEmpty()) {
            CommonUtils.showToastMsg(context, getResources().getString(R.string.number_no_empty));
        } else {

            // requestCode;url; 根据相应的requestCode来做不同的操作

            RegistResult requestResult = new RegistResult(requestCode, responseResult);
            // RegistResult carries requestCode into responseResult, which is how one callback
            // tells the three requests apart; build or send exceptions are only logged here.
            try {

                // 通过Post方式请求网络
                // 要请求的url,参数在RequestParams中
                new HttpRequest(this).doPost(requestResult, url, params);
            } catch (ArgumentsException e) {

                Log.i("INFO", "1e:" + e);
                e.printStackTrace();
            } catch (RequestException e) {
                Log.i("INFO", "2e:" + e);
                e.printStackTrace();

            }
        }
    }

    /**
     * ------------------------------------------------------------返回的数据操作--------------------------------------------
     */
    AbstractResponseResult responseResult = new AbstractResponseResult() {

        @Override
        public void executeSuccess(Object object) {
            // The dialog is closed first, so every success path dismisses it whatever the request
            // code.
            CommonUtils.closeDialog(mdlg);

            // The success object is cast to Integer, so it must be one of the REQUEST_CODE
            // constants for a case to match.
            switch ((Integer) object) {

            case REQUEST_CODE_AUTH_CODE:

                CommonUtils.showToastMsg(context, "验证码已发送");
                // Sixty seconds in one-second steps; the ticks relabel tv_get_authcode and keep it
                // disabled until onFinish.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();

                break;

            case REQUEST_CODE_RESET:

                CommonUtils.showToastMsg(context, "重置成功！");
                // startActivityAndFinish also finishes this activity, so back from the login screen
                // does not return here.
                startActivityAndFinish(LoginActivity.class);
                break;
                

            case REQUEST_CODE_CHECK_AUTH:
                
                // Resets the flag shared with the watchers now that the code step is done, before
                // the password panel is shown.
                isComplete=false;
                
                // Switching panels is what moves the user to the password step; a later back press
                // reverses it through baseBackClick.
                llyt_auth_code.setVisibility(View.GONE);
                llyt_passwdord.setVisibility(View.VISIBLE);
                
                break;

            default:

                break;
            }

        }

        @Override
        public void executeError(String msg, int status) {
            // The server's message is shown as is; prefixing "" turns a null message into the text
            // "null" instead of passing null to the toast.
            CommonUtils.showToastMsg(context, "" + msg);
            CommonUtils.closeDialog(mdlg);
        }

        @Override
        public void HttpError(String msg, int status) {
            CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, "" + msg);
        }
    };

    /**
     * 跳转到指定页面并关闭当前页面
     */
    private void startActivityAndFinish(Class<?> mclass) {
        // Starts the target screen and then finishes this one, so back from the target does not
        // return here.
        Intent intent = new Intent(context, mclass);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时
        if (timeCount != null) {
            // The timer is null until the first code is sent, so the check avoids a
            // NullPointerException for users who never requested one.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * ---------------------------------------------------忘记密码 点击生成验证码 倒计时
     */

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            // The two values are the total duration and the interval between onTick calls, both in
            // milliseconds.
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Clearing the flag lets getAuthCode send again, and the button is re-enabled and its
            // label restored.
            isTimeCount = false; // 不是正在计时
            start_code_click();

            tv_get_authcode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick sets the flag and disables the button again, so if phoneNumberEdit
            // re-enables it while the number is edited, the next tick turns it back off.
            isTimeCount = true; // 正在计时
            end_code_click();

            // Shows whole seconds left by integer division; for example 42500 ms remaining
            // displays "42秒后重试".
            tv_get_authcode.setText(millisUntilFinished / 1000 + "秒后重试");

        }
    }
    
    
    
    /** ========================================================提示========================================================= */
    /**
     * 提示
     * 
     * @param content
     */
    private void toast(String content) {
        // A short toast on this activity's context, used for the local validation messages.
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
    
    
    
    /** ========================================================控制点击状态========================================================= */
    // --------------------------------------------------------下一步的点击状态
    private void start_next() {
        // The start_* and end_* pairs switch a button between active styling and clickable, and
        // grey styling and unclickable, always changing background, clickability and text color
        // together.
        tv_next.setBackgroundResource(R.drawable.shape_textview_registration);
        tv_next.setClickable(true);
        tv_next.setTextColor(getResources().getColor(R.color.main));

    }

    private void end_next() {
        tv_next.setBackgroundResource(R.drawable.shape_textview_no);
        tv_next.setClickable(false);
        tv_next.setTextColor(getResources().getColor(R.color.main_gray_hint));
    }

    // ----------------------------------------------------------获取验证码的点击状态
    private void start_code_click() {
        tv_get_authcode.setBackgroundResource(R.drawable.shape_textview_registration);
        tv_get_authcode.setClickable(true);
        tv_get_authcode.setTextColor(getResources().getColor(R.color.main));

    }

    private void end_code_click() {
        tv_get_authcode.setBackgroundResource(R.drawable.shape_textview_no);
        tv_get_authcode.setClickable(false);
        tv_get_authcode.setTextColor(getResources().getColor(R.color.main_gray_hint));
    }

    // ------------------------------------------------------------------完成的点击状态
    private void start_regist_final() {
        bt_ok.setBackgroundResource(R.drawable.shape_textview_registration);
        bt_ok.setClickable(true);
        bt_ok.setTextColor(getResources().getColor(R.color.main));
    }

    private void end_regist_final() {
        bt_ok.setBackgroundResource(R.drawable.shape_textview_no);
        bt_ok.setClickable(false);
        bt_ok.setTextColor(getResources().getColor(R.color.main_gray_hint));
    }
    
    /**
     * Shared by authCodeEdit and passwordEdit, and reset in responseResult; each watcher
     * recomputes it before reading it, so a value left by one watcher is overwritten by the next.
     */
    private boolean isComplete = false;
    /**
     * ===================================EditText监听事件=======================================
     */

    // 重置密码 验证码监听事件
    private TextWatcher authCodeEdit = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Next is enabled when the code is non-empty and the number has 11 characters, while
            // phoneNumberEdit requires exactly six code characters, so the button state depends on
            // which field was edited last.
            if (et_auth_code.length() > 0 && et_number.length() == 11) {
                isComplete = true;
            } else {
                isComplete = false;
            }
            if (isComplete) {
                start_next();
            } else {
                end_next();
            }

            // The clear icon is shown only while the code field has text; INVISIBLE keeps its
            // layout space so the row does not shift.
            if (et_auth_code.getText().toString().length() != 0) {
                iv_del_authcode.setVisibility(View.VISIBLE);
            } else {
                iv_del_authcode.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 重置密码 手机号监听事件
     */
    private TextWatcher phoneNumberEdit = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An 11-character number enables the get-code button; any other length disables both
            // get-code and next.
            if (et_number.length() == 11) {
                start_code_click();

                // With a valid-length number, next is enabled only if the code is already exactly
                // six characters long.
                if (et_auth_code.getText().toString().length() == 6) {
                    start_next();
                } else {
                    end_next();
                }
            } else {
                end_code_click();
                end_next();
            }

            // Shows the number's clear icon only while the field has text.
            if (et_number.getText().toString().length() != 0) {
                iv_del_number.setVisibility(View.VISIBLE);
            } else {
                iv_del_number.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 密码和确认密码的监听事件
    private TextWatcher passwordEdit = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only non-emptiness of both fields enables bt_ok; length and match are left to
            // resetOk, which reports them by toast.
            if (edt_password.getText().toString().length() > 0 && edt_password_ok.getText().toString().length() > 0) {

                isComplete = true;
            } else {
                isComplete = false;
            }
            if (isComplete) {
                start_regist_final();

            } else {
                end_regist_final();

            }

            // Each password field has its own clear icon, shown while that field has text, and
            // both are updated on every change to either field.
            if (edt_password.getText().toString().length() != 0) {
                del_pass.setVisibility(View.VISIBLE);
            } else {
                del_pass.setVisibility(View.INVISIBLE);
            }
            if (edt_password_ok.getText().toString().length() != 0) {
                del_pass_ok.setVisibility(View.VISIBLE);
            } else {
                del_pass_ok.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Asks the server whether the number is registered before any code is sent; getAuthCode runs
     * only from the success callback.
     */
    private void isPhoneNumTrue() {
        mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "验证手机号是否注册", true);
        mdlg.show();
        String url = ConstantsServerUrl.getCheckPhoneNum();
        RequestParams params = new RequestParams();
        // The number is posted under the key userCd, the same key resetRequest uses for the reset.
        params.put("userCd", phoneNum);

        // This request is built without a request code and uses its own callback, phoneCheckResult,
        // so its success never goes through the request-code switch in responseResult.
        RegistResult registResult = new RegistResult(phoneCheckResult);
        try {
            // 通过Post方式请求网络
            // 要请求的url,参数在RequestParams中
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
     * Separate from responseResult because this request carries no request code, so its success
     * cannot be told apart by the switch there.
     */
    AbstractResponseResult phoneCheckResult = new AbstractResponseResult() {

        @Override
        public void executeSuccess(Object object) {
            CommonUtils.closeDialog(mdlg);
            // The dialog is closed before getAuthCode, which may create and show it again for the
            // code request.
            getAuthCode();

        }

        @Override
        public void executeError(String msg, int status) {
            // Any error reply is shown as a not-registered message, whatever msg the server sent.
            CommonUtils.showToastMsg(context, "当前号码没有注册过，请直接注册");
            CommonUtils.closeDialog(mdlg);
        }

        @Override
        public void HttpError(String msg, int status) {
            // Network errors show the message passed in, unlike executeError above.
            CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, "" + msg);
        }
    };

}
