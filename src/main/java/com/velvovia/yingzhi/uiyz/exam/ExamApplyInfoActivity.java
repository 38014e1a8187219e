/*
 * Shows an exam sign-up confirmation and posts the sign-up. onCreate reads the exam id, title and
 * address from the intent and puts the title and address on screen. onResume fills the personal
 * fields from SpUser, and runs again after returning from the profile editor so edits appear.
 * Submitting checks the required fields in screen order, shows the loading dialog and posts only
 * examId. Each server callback dismisses that dialog, and success hides the form and shows a
 * success panel whose back button finishes the activity.
 */
package com.velvovia.yingzhi.uiyz.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.velvovia.yingzhi.uiyz.course.UpdateInfoActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

/**
 * 考试报名信息确认：考试名称和地点来自 ExamDetailActivity（"examId"、"examTitle"、"examAddr"），
 * 个人信息来自 SpUser，确认后提交报名。
 */
@ContentView(R.layout.activity_exam_apply_info)
public class ExamApplyInfoActivity extends BaseActivity {

    /**
     * Holds this activity, so the anonymous callbacks get a Context without naming the outer
     * class.
     */
    private Context mContext;
    /**
     * Obtained through CommonUtils on the first valid submit and passed back in on later ones;
     * every response callback dismisses it.
     */
    private CustomLoadingDialog loadingDialog;
    private String examId;
    private CharSequence examTitle;
    private CharSequence examAddr;
    /**
     * The form and the success panel share the screen; executeSuccess switches which one is
     * visible.
     */
    @ViewInject(R.id.sclv_exam_apply_info)
    private ScrollView sclv_exam_apply_info;
    @ViewInject(R.id.llyt_apply_seccess)
    private LinearLayout llyt_apply_seccess;
    @ViewInject(R.id.tv_exam_apply_title)
    private TextView tv_exam_apply_title;
    @ViewInject(R.id.tv_exam_apply_addr)
    private TextView tv_exam_apply_addr;
    @ViewInject(R.id.tv_exam_apply_username)
    private TextView tv_exam_apply_username;
    @ViewInject(R.id.tv_exam_apply_idnum)
    private TextView tv_exam_apply_idnum;
    @ViewInject(R.id.tv_exam_apply_college)
    private TextView tv_exam_apply_college;
    @ViewInject(R.id.tv_exam_apply_num)
    private TextView tv_exam_apply_num;
    @ViewInject(R.id.tv_exam_apply_years)
    private TextView tv_exam_apply_years;
    @ViewInject(R.id.tv_exam_apply_major)
    private TextView tv_exam_apply_major;
    @ViewInject(R.id.tv_exam_apply_email)
    private TextView tv_exam_apply_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // initData must run before initView, because initView writes examTitle and examAddr into
        // their text views.
        initData();
        initView();
    }

    /**
     * onResume also runs right after onCreate, so this is where the personal fields are first
     * filled, not only refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从修改资料返回时显示新的个人信息
        setUserInfo();
    }

    /**
     * Missing extras leave all three fields null. TextView.setText(null) shows empty text, so a
     * missing title later fails the title check.
     */
    private void initData() {
        Intent intent = getIntent();
        // ExamDetailActivity 放入的是 TextView 的文字（CharSequence）；从测试入口打开时没有这些值
        examId = intent.getStringExtra("examId");
        examTitle = intent.getCharSequenceExtra("examTitle");
        examAddr = intent.getCharSequenceExtra("examAddr");
    }

    private void initView() {
        DadaApplication.addActivity(this);
        setTopBar("确认信息", View.VISIBLE);
        tv_exam_apply_title.setText(examTitle);
        tv_exam_apply_addr.setText(examAddr);
    }

    private void setUserInfo() {
        tv_exam_apply_username.setText(SpUser.getUserName(mContext));
        tv_exam_apply_idnum.setText(SpUser.getUserIdNum(mContext));
        tv_exam_apply_college.setText(SpUser.getUserSchool(mContext));
        tv_exam_apply_num.setText(SpUser.getUserCard(mContext));
        tv_exam_apply_years.setText(SpUser.getUserYear(mContext));
        tv_exam_apply_major.setText(SpUser.getUserProfession(mContext));
        tv_exam_apply_email.setText(SpUser.getUserEmail(mContext));
    }

    /**
     * Edit opens UpdateInfoActivity, and coming back triggers onResume to reload the personal
     * fields. Submit goes through validation. The success-panel back button closes the screen.
     */
    @OnClick({R.id.ll_exam_apply_edit, R.id.tv_exam_apply_submit, R.id.tv_exam_apply_success_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exam_apply_edit:
                CommonUtils.startActivity(mContext, UpdateInfoActivity.class);
                break;
            case R.id.tv_exam_apply_submit:
                checkApplyInfo();
                break;
            case R.id.tv_exam_apply_success_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按显示顺序检查，只提示第一个为空的项
     */
    private void checkApplyInfo() {
        // Address, years, major and email are not required. For example, with both name and ID
        // number blank, only the name message is shown.
        if (isEmpty(tv_exam_apply_title)) {
            CommonUtils.showToastMsg(mContext, "考试名称不能为空");
        } else if (isEmpty(tv_exam_apply_username)) {
            CommonUtils.showToastMsg(mContext, "姓名不能为空");
        } else if (isEmpty(tv_exam_apply_idnum)) {
            CommonUtils.showToastMsg(mContext, "身份证不能为空");
        } else if (isEmpty(tv_exam_apply_college)) {
            CommonUtils.showToastMsg(mContext, "学校不能为空");
        } else if (isEmpty(tv_exam_apply_num)) {
            CommonUtils.showToastMsg(mContext, "学号不能为空");
        } else {
            // The dialog is shown before the request starts, with false passed as isCancel; each
            // of the three callbacks dismisses it.
            loadingDialog = CommonUtils.getCustomLoadingDialog(mContext, loadingDialog,
                    "正在报名...", false);
            loadingDialog.show();
            examSignUp();
        }
    }

    /**
     * Trims before comparing, so text of only spaces counts as empty: "  " becomes "" and returns
     * true.
     */
    private boolean isEmpty(TextView tv) {
        return tv.getText().toString().trim().equals("");
    }

    private void examSignUp() {
        String url = ConstantsServerUrl.getExamSignUpUrl();
        RequestParams params = new RequestParams();
        // Only examId is sent; the personal details on screen are checked locally but not posted.
        params.put("examId", examId);

        RegistResult result = new RegistResult(new AbstractResponseResult() {
            @Override
            public void executeSuccess(Object object) {
                // The dialog is dismissed first. The top bar is then retitled with View.INVISIBLE
                // as its second argument, and the form is swapped for the success panel.
                loadingDialog.dismiss();
                setTopBar("报名成功", View.INVISIBLE);
                sclv_exam_apply_info.setVisibility(View.GONE);
                llyt_apply_seccess.setVisibility(View.VISIBLE);
            }

            @Override
            public void executeError(String msg, int code) {
                // "" + msg yields a String even when msg is null, which then shows as the text
                // null.
                CommonUtils.showToastMsg(mContext, "" + msg);
                loadingDialog.dismiss();
            }

            @Override
            public void HttpError(String msg, int status) {
                CommonUtils.showToastMsg(mContext, "" + msg);
                loadingDialog.dismiss();
            }
        });

        // Argument and request exceptions are only logged here and go no further.
        try {
            new HttpRequest(this).doPost(result, url, params);
        } catch (ArgumentsException e) {
            Log.i("INFO", "1e:" + e);
            e.printStackTrace();
        } catch (RequestException e) {
            Log.i("INFO", "2e:" + e);
            e.printStackTrace();
        }
    }
}
