/*
 * Displays one exam's details, keyed by the "examId" intent extra, and lets the user start signing
 * up for it. Each onResume posts examId to the exam-detail URL. The shared responseResult callback
 * then either fills the text views and styles the apply row through setUpViews, or shows the
 * server message. Tapping the apply row sends a logged-out user to LoginActivity. Otherwise it
 * shows a loading dialog and posts examId and token to the sign-up check URL, and on success opens
 * ExamApplyInfoActivity with the title and address currently displayed.
 */
package com.velvovia.yingzhi.uiyz.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.requestresult.ExamDetailResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.ExamDetail;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

@ContentView(R.layout.activity_exam_detail)
public class ExamDetailActivity extends BaseActivity  {

    private Context mContext;
    private CustomLoadingDialog loadingDialog;
    /**
     * Read once in initData. It is both the detail request key and the extra forwarded to
     * ExamApplyInfoActivity.
     */
    private String examId;
    @ViewInject(R.id.tv_exam_detail_title)
    private TextView tv_exam_detail_title;
    @ViewInject(R.id.tv_exam_detail_time)
    private TextView tv_exam_detail_time;
    @ViewInject(R.id.tv_exam_detail_addr)
    private TextView tv_exam_detail_addr;
    @ViewInject(R.id.tv_exam_detail_signobject)
    private TextView tv_exam_detail_signobject;
    @ViewInject(R.id.tv_exam_detail_introduction)
    private TextView tv_exam_detail_introduction;
    @ViewInject(R.id.ll_exam_apply)
    private LinearLayout ll_exam_apply;
    @ViewInject(R.id.v_exam_line)
    private View v_exam_line;
    @ViewInject(R.id.tv_exam_detail_submit)
    private TextView tv_exam_detail_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the detail and sign-up state every time
        // the activity returns to the foreground, for example back from LoginActivity or
        // ExamApplyInfoActivity.
        getExamDetail();
    }

    @OnClick({R.id.ll_exam_apply})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exam_apply:
                // A null or empty token counts as logged out; the login screen opens and no
                // request is sent.
                if (SpUser.getUserToken(mContext) == null || SpUser.getUserToken(mContext).equals("")) {
                    CommonUtils.startActivity(mContext, LoginActivity.class);
                } else {
                    // The dialog is shown before the request starts, and every outcome of
                    // checkUserExamSignUp dismisses it: success, both error callbacks and both
                    // caught exceptions.
                    loadingDialog = CommonUtils.getCustomLoadingDialog(mContext, loadingDialog,
                            "努力认证中...", false);
                    loadingDialog.show();
                    checkUserExamSignUp(examId, SpUser.getUserToken(mContext));
                }
                break;
            default:
                break;
        }
    }

    private void initData(){

        Intent intent = getIntent();
        examId = intent.getStringExtra("examId");
    }

    private void initView() {
        DadaApplication.addActivity(this);
        setTopBar("考务详情", View.VISIBLE);
    }

    private void getExamDetail() {
        // This puts the screen in its loading state before the post. Only the callbacks in
        // responseResult change it afterwards, since the two catch blocks below only log.
        setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");

        String url = ConstantsServerUrl.getExamDetialUrl();
        RequestParams params = new RequestParams();
        params.put("examId", examId);

        // The detail result wraps the shared responseResult field, so success and failure handling
        // for this request lives there rather than in this method.
        ExamDetailResult detailResult = new ExamDetailResult(responseResult);

        try {
            new HttpRequest(this).doPost(detailResult, url, params);
        } catch (ArgumentsException e) {
            Log.i("INFO", "1e:" + e);
            e.printStackTrace();
        } catch (RequestException e) {
            Log.i("INFO", "2e:" + e);
            e.printStackTrace();
        }
    }

    private void checkUserExamSignUp(String id, String token) {
        String url = ConstantsServerUrl.getCheckUserExamSignUpUrl();
        RequestParams params = new RequestParams();
        params.put("examId", id);
        params.put("token", token);

        CommonResult commResult = new CommonResult(new AbstractResponseResult() {
            @Override
            public void executeSuccess(Object object) {
                // Title and address are read from the text views, not from a request result, so
                // they carry whatever the last successful detail load put there.
                Intent intent = new Intent();
                intent.putExtra("examId", examId);
                intent.putExtra("examTitle", tv_exam_detail_title.getText());
                intent.putExtra("examAddr", tv_exam_detail_addr.getText());
                intent.setClass(mContext, ExamApplyInfoActivity.class);
                startActivity(intent);
                loadingDialog.dismiss();
            }

            @Override
            public void executeError(String msg, int code) {
                CommonUtils.showToastMsg(mContext, "" + msg);
                loadingDialog.dismiss();
            }

            @Override
            public void HttpError(String msg,int status) {
                CommonUtils.showToastMsg(mContext, "" + msg);
                loadingDialog.dismiss();
            }
        });

        try {
            new HttpRequest(this).doPost(commResult, url, params);
        } catch (ArgumentsException e) {
            Log.i("INFO", "1e:" + e);
            e.printStackTrace();
            CommonUtils.showToastMsg(mContext, "连接服务器失败");
            loadingDialog.dismiss();
        } catch (RequestException e) {
            Log.i("INFO", "2e:" + e);
            e.printStackTrace();
            CommonUtils.showToastMsg(mContext, "连接服务器失败");
            loadingDialog.dismiss();
        }
    }

    /**
     * Because this is a field initializer, the callback exists from construction, before onResume
     * first calls getExamDetail.
     */
    AbstractResponseResult responseResult = new AbstractResponseResult() {

        @Override
        public void executeSuccess(Object object) {
            setView(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");
            setUpViews(object);
        }

        @Override
        public void executeError(String msg, int code) {
            CommonUtils.showToastMsg(mContext, "" + msg);
            // On failure, the server message replaces the loading text passed to setView.
            setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "" + msg);
        }

        @Override
        public void HttpError(String msg,int status) {
            CommonUtils.showToastMsg(mContext, "" + msg);
            setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "" + msg);
        }

    };

    private void setUpViews(Object object) {
        final ExamDetail examDetail = (ExamDetail) object;
        // The row is made visible first, so a user whose type is not 1 still sees it when
        // examDetail is null, just without the enabled or disabled styling.
        ll_exam_apply.setVisibility(View.VISIBLE);

        // User type 1 never gets the apply row, whatever the exam's sign-up status.
        if (SpUser.getUserType(this) == 1) {
            ll_exam_apply.setVisibility(View.GONE);
        } else {
            if (examDetail != null) {
                // Only a status of exactly "1" enables the row. Any other value, including null,
                // gives the disabled drawable, gray line, white text and setEnabled(false), so
                // clicks are not delivered.
                if (examDetail.getSignUpStatus() != null && examDetail.getSignUpStatus().equals("1")) {
                    ll_exam_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_common_bg));
                    v_exam_line.setBackgroundColor(getResources().getColor(R.color.main));
                    tv_exam_detail_submit.setTextColor(getResources().getColor(R.color.main));
                    ll_exam_apply.setEnabled(true);
                } else {
                    ll_exam_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_common_disable));
                    v_exam_line.setBackgroundColor(getResources().getColor(R.color.main_gray_hint));
                    tv_exam_detail_submit.setTextColor(getResources().getColor(R.color.white));
                    ll_exam_apply.setEnabled(false);
                }
            }
        }

        // A null field skips its setText, so that view keeps its previous content.
        if (examDetail != null) {
            if (examDetail.getExamTime() != null) {
                tv_exam_detail_time.setText(examDetail.getExamTime());
            }
            if (examDetail.getExamLocation() != null) {
                tv_exam_detail_addr.setText(examDetail.getExamLocation());
            }
            if (examDetail.getIntroduction() != null) {
                tv_exam_detail_introduction.setText(examDetail.getIntroduction());
            }
            if (examDetail.getSignObject() != null) {
                tv_exam_detail_signobject.setText(examDetail.getSignObject());
            }
            if (examDetail.getExamTitle() != null) {
                tv_exam_detail_title.setText(examDetail.getExamTitle());
            }
        }
    }
}
