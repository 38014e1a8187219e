/*
 * Course detail screen that reads a Course passed in the intent, shows its fields, posts the
 * course id to the course-detail URL and turns the returned schedule list into one inflated row
 * per entry. The apply button sends users without a stored token to LoginActivity. For everyone
 * else it shows a loading dialog, posts the course id to the sign-up check URL and, on success,
 * opens PersonInfoActivity. The two requests share the dialog field mdlg and report back through
 * the two AbstractResponseResult fields. initData must run before initView, which displays the
 * fields initData fills.
 */
package com.velvovia.yingzhi.uiyz.course;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.adapter.CourseScheduleItemAdapter;
import com.velvovia.yingzhi.api.requestresult.BankcardListResult;
import com.velvovia.yingzhi.api.requestresult.RegistResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.Course;
import com.velvovia.yingzhi.bean.CourseSchedule;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

import java.util.LinkedList;

/**
 * details of course Info
 */
@ContentView(R.layout.activity_course_details)
public class CourseDetailsActivity extends BaseActivity {
    private Context mContext;

    private String courseId;
    private String schoolName;
    private String courseTitle;
    private String courseLocation;
    private String dockAfterClass;
    private String signUpObject;
    private String contact;
    private Course course;
    private String courseFees;
    private String signUpStatus;
    private String organizationUnit;
    private String supportUnit;
    private String classSignUpStatus;

    private CustomLoadingDialog mdlg;

    @ViewInject(R.id.llyt_course_schedule1)
    LinearLayout llyt_course_schedule1;
    @ViewInject(R.id.llyt_course_schedule)
    LinearLayout llyt_course_schedule;
    @ViewInject(R.id.llyt_apply_attend)
    LinearLayout llyt_apply_attend;

    private CourseScheduleItemAdapter mAdapter;
    /**
     * Starts empty in initData and is replaced by the response list in executeSuccess.
     */
    LinkedList<Object> mList;

    @ViewInject(R.id.tv_course_title)
    TextView tv_course_title;
    @ViewInject(R.id.tv_courseLocation)
    TextView tv_courseLocation;
    @ViewInject(R.id.tv_dockAfterClass)
    TextView tv_dockAfterClass;
    @ViewInject(R.id.tv_courseFees)
    TextView tv_courseFees;
    @ViewInject(R.id.tv_contact)
    TextView tv_contact;
    @ViewInject(R.id.tv_organizationUnit)
    TextView tv_organizationUnit;
    @ViewInject(R.id.tv_supportUnit)
    TextView tv_supportUnit;
    @ViewInject(R.id.tv_signUpObject)
    TextView tv_signUpObject;
    @ViewInject(R.id.tv_apply_attend)
    TextView tv_apply_attend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        initData();
        initView();
    }

    private void initData() {
        mList=new LinkedList<Object>();

        // The caller must supply a Course under "OBJ_COURSE"; without it course is null and the
        // next line throws.
        course = (Course) getIntent().getSerializableExtra("OBJ_COURSE");
        courseId = course.getCourseId();
        schoolName = course.getSchoolName();
        contact = course.getContact();
        signUpStatus = course.getSignUpStatus();
        courseTitle = course.getCourseTitle();
        courseLocation = course.getCourseLocation();
        dockAfterClass = course.getDockAfterClass();
        courseFees = course.getCourseFees();
        signUpObject = course.getSignUpObject();
        organizationUnit = course.getOrganizationUnit();
        classSignUpStatus = course.getClassSignUpStatus();
        supportUnit = course.getSupportUnit();

        // The detail request is issued here, before initView puts up the loading panel and fills
        // the text fields.
        request();
    }

    private void initView() {
        DadaApplication.addActivity(this);
        DadaApplication.addCourseActivity(this);

        // The status panel starts in its loading state, with layout, progress bar and message
        // visible and the reload button hidden.
        setTopBar(schoolName, View.VISIBLE);
        setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");

        tv_course_title.setText(courseTitle);
        tv_courseLocation.setText(courseLocation);
        tv_dockAfterClass.setText(dockAfterClass);
        tv_signUpObject.setText(signUpObject);
        tv_courseFees.setText(courseFees + "元");
        tv_contact.setText(contact);
        tv_organizationUnit.setText(organizationUnit);
        tv_supportUnit.setText(supportUnit);

        // 用户类型为 1 时不显示报名入口
        if ((SpUser.getUserType(this)) == 1){
            llyt_apply_attend.setVisibility(View.GONE);
        } else {
            llyt_apply_attend.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_apply_attend})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_apply_attend:
                // A stored token counts as logged in. The eligibility check runs first, and only
                // its success opens the personal-info form.
                if (SpUser.getUserToken(mContext) != null) {
                    requestIsSignUp();
                } else {
                    startNextActivity(LoginActivity.class);
                }

                break;

            default:
                break;
        }

    }

    /**
     * Only title, id and location go to the form; the other course fields stay on this screen.
     */
    private void startPersonInfoActivity() {
        Intent intent = new Intent(mContext, PersonInfoActivity.class);

        intent.putExtra("courseTitle", courseTitle);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseLocation", courseLocation);

        startActivity(intent);
    }

    private void startNextActivity(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    AbstractResponseResult responseResult = new AbstractResponseResult() {

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void executeSuccess(Object object) {

            // On success the progress bar and message stay visible while the status layout and
            // reload button are hidden.
            setView(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");
            CommonUtils.closeDialog(mdlg);

            mList = ((ListData) object).getDataList();
            // The apply section appears only when there is at least one schedule entry and the
            // user type is not 1, the same user-type rule initView applies.
            if (mList.size() > 0){
                llyt_course_schedule1.setVisibility(View.VISIBLE);
                if ((SpUser.getUserType(CourseDetailsActivity.this)) == 1){
                    llyt_apply_attend.setVisibility(View.GONE);
                } else {
                    llyt_apply_attend.setVisibility(View.VISIBLE);
                }
            } else {
                llyt_course_schedule1.setVisibility(View.GONE);
                llyt_apply_attend.setVisibility(View.GONE);
            }


            // Clears old rows so that a repeated success callback does not duplicate the schedule.
            llyt_course_schedule.removeAllViews();

            for(int i=0;i<mList.size();i++) {

                final View view = getLayoutInflater().inflate(R.layout.item_course_schedule, null);

                final TextView tv_course_schedule_date = (TextView) view.findViewById(R.id.tv_course_schedule_date);
                final TextView tv_course_schedule_time = (TextView) view.findViewById(R.id.tv_course_schedule_time);
                final TextView tv_course_schedule_topic = (TextView) view.findViewById(R.id.tv_course_schedule_topic);
                final ImageView iv_course_schedule_status = (ImageView) view.findViewById(R.id.iv_course_schedule_status);
                final ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
                final TextView tv_margin_bottom = (TextView) view.findViewById(R.id.tv_margin_bottom);
                final View v_line = view.findViewById(R.id.v_line);
                final View v_line1 = view.findViewById(R.id.v_line1);

                CourseSchedule itemData = (CourseSchedule) mList.get(i);

                // The start-time text is split at its first space: the part before goes to the
                // date view and the rest to the time view. The value must contain a space, because
                // indexOf returns -1 otherwise and substring(0, -1) throws.
                String scheduleTime = itemData.getScheduleTimeFrom().toString().trim();
                int sindex = scheduleTime.indexOf(' ');
                String date_nyr = scheduleTime.substring(0,sindex);
                String date_time = scheduleTime.substring(sindex + 1, scheduleTime.length());

                tv_course_schedule_date.setText(date_nyr);
                tv_course_schedule_time.setText(date_time);
                tv_course_schedule_topic.setText(itemData.getClassTopic());

                // Rows are styled by position. The first row hides v_line1 and keeps the default
                // icons and colour, while every later row gets the disabled step icon, gray arrow
                // and gray topic. The last row hides v_line and its bottom margin. With three
                // entries, row 0 lacks v_line1, rows 1 and 2 are gray, and row 2 lacks v_line. A
                // single entry gets both the first-row and last-row treatment.
                if (i == 0){
                    v_line1.setVisibility(View.GONE);

                } else {
                    iv_course_schedule_status.setBackgroundResource(R.drawable.class_icon_step_dis);
                    iv_arrow.setBackgroundResource(R.drawable.icon_arrow_gray);
                    tv_course_schedule_topic.setTextColor(getResources().getColor(R.color.gray_dark_dividing));
                }

                if (i == mList.size()-1){
                    v_line.setVisibility(View.GONE);
                    tv_margin_bottom.setVisibility(View.GONE);
                }

                llyt_course_schedule.addView(view);
            }

        }

        // Server-reported errors and transport errors are handled alike: the failure panel with
        // reload button, dialog closed, and the message toasted, where a null message shows as
        // "null".
        @Override
        public void executeError(String message, int errorCode) {
            //请求出错，暂无数据
            setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "获取详情失败");
            CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, "" + message);
        }

        @Override
        public void HttpError(String message, int errorCode) {
            setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "获取详情失败");
            CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, "" + message);
        }
    };

    private void request() {
        RequestParams params = new RequestParams();
        params.put("courseId", courseId);

        submitRequest(params);
    }

    private void submitRequest(RequestParams params) {
        String url = ConstantsServerUrl.getCourseDetailUrl();
        // The response wrapper is paired with the schedule data-source constant and delivers its
        // results to responseResult.
        BankcardListResult request = new BankcardListResult(responseResult, ConstantsCommon.DATA_SRC_COURSE_SCHEDULE);

        try {
            new HttpRequest(this).doPost(request, url, params);
        } catch (ArgumentsException e) {
            Log.i("INFO", "1e:" + e);

            e.printStackTrace();
        } catch (RequestException e) {
            Log.i("INFO", "2e:" + e);

            e.printStackTrace();
        }
    }

    AbstractResponseResult signUpCheckResult = new AbstractResponseResult() {

        @Override
        public void executeSuccess(Object object) {
            // A successful check closes the dialog and opens the form; on either error the user
            // stays on this screen and sees the message.
            CommonUtils.closeDialog(mdlg);

            startPersonInfoActivity();

        }

        @Override
        public void executeError(String message, int errorCode) {

            CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, "" + message);
        }

        @Override
        public void HttpError(String message, int errorCode) {

            CommonUtils.closeDialog(mdlg);
            CommonUtils.showToastMsg(context, "" + message);
        }
    };

    private void requestIsSignUp(){
        // The dialog is shown before the request so that every callback and exception path below
        // can close it.
        mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "", true);
        mdlg.setMessage("正在检测...");
        mdlg.show();

        RequestParams params = new RequestParams();
        params.put("courseId", courseId);
        submitSignUpCheck(params);
    }

    private void submitSignUpCheck(RequestParams params) {
        String url = ConstantsServerUrl.getCheckUserclassSignUpUrl();

        RegistResult request = new RegistResult(signUpCheckResult);

        try {
            new HttpRequest(this).doPost(request, url, params);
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
