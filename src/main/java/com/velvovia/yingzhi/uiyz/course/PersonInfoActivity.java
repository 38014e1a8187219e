/*
 * Confirms a course sign-up. It shows the course title and location passed in the Intent together
 * with the user's profile read from SpUser. The confirm button checks that every shown field is
 * filled, opens a loading dialog, and posts the course id to the sign-up URL. The shared
 * responseResult callback closes that dialog and either swaps the form for the success panel or
 * shows the error. Because onResume runs initData again, changes made in UpdateInfoActivity appear
 * when the user comes back.
 */
package com.velvovia.yingzhi.uiyz.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

@ContentView(R.layout.activity_person_info)
public class PersonInfoActivity extends BaseActivity {
	@ViewInject(R.id.sclv_person_info)
	ScrollView sclv_person_info;
	
	@ViewInject(R.id.llyt_apply_seccess)
	LinearLayout llyt_apply_seccess;

	@ViewInject(R.id.tv_course_name)
	TextView tv_course_name;

	@ViewInject(R.id.tv_course_address)
	TextView tv_course_address;

	@ViewInject(R.id.tv_person_name)
	TextView tv_person_name;

	@ViewInject(R.id.tv_person_id)
	TextView tv_person_id;

	@ViewInject(R.id.tv_school)
	TextView tv_school;

	@ViewInject(R.id.tv_student_number)
	TextView tv_student_number;

	@ViewInject(R.id.tv_entrance_time)
	TextView tv_entrance_time;

	@ViewInject(R.id.tv_major)
	TextView tv_major;

	@ViewInject(R.id.tv_email)
	TextView tv_email;

	@ViewInject(R.id.llyt_update_info)
	LinearLayout llyt_update_info;

	@ViewInject(R.id.tv_confirm_info)
	TextView tv_confirm_info;
	
	@ViewInject(R.id.tv_confirm_back)
	TextView tv_confirm_back;

	/**
	 * courseId is only sent with the request; it is neither displayed nor checked by
	 * checkPersonInfo.
	 */
	private String courseId;
	// 课程名称
	private String courseTitle;
	// 上课地点
	private String courseLocation;
	// 姓名
	private String userName;
	// 身份证号
	private String userIdNum;
	// 学校
	private String userSchool;
	// 学号
	private String userCard;
	// 入学年份
	private String userYear;
	// 所学专业
	private String userProfession;
	// 邮箱
	private String userEmail;
	private Context mContext;
	/**
	 * The same dialog is opened in checkPersonInfo and closed by every callback and catch branch,
	 * so it must be created before request runs.
	 */
	private CustomLoadingDialog mdlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		DadaApplication.addCourseActivity(this);
		setTopBar("确认信息", View.VISIBLE);

	}

	private void initData() {
		// Extras that the starting Intent omits come back null; checkPersonInfo then refuses to
		// send the request.
		courseId = getIntent().getStringExtra("courseId");
		courseTitle = getIntent().getStringExtra("courseTitle");
		courseLocation = getIntent().getStringExtra("courseLocation");
		// The profile is read from SpUser on every call, so values saved elsewhere take effect on
		// the next onResume.
		userName = SpUser.getUserName(mContext);
		userIdNum = SpUser.getUserIdNum(mContext);
		userSchool = SpUser.getUserSchool(mContext);
		userCard = SpUser.getUserCard(mContext);
		userYear = SpUser.getUserYear(mContext);
		userProfession = SpUser.getUserProfession(mContext);
		userEmail = SpUser.getUserEmail(mContext);

		tv_course_name.setText(courseTitle);
		tv_course_address.setText(courseLocation);
		tv_person_name.setText(userName);
		tv_person_id.setText(userIdNum);
		tv_school.setText(userSchool);
		tv_student_number.setText(userCard);
		// A missing userYear shows as empty rather than "null年".
		tv_entrance_time.setText(null == userYear ? "" : userYear+"年");
		tv_major.setText(userProfession);
		tv_email.setText(userEmail);

	}

	private void checkPersonInfo() {
		// The checks run in a fixed order and only the first failing field gets a toast; for
		// example, a title with an empty location shows "上课地点不能为空" and nothing else. All nine
		// fields must be non-null and non-empty before the request is sent.
		if (null == courseTitle || courseTitle.equals("")) {
			toast("课程名不能为空");
		} else if (null == courseLocation || courseLocation.equals("")) {
			toast("上课地点不能为空");
		} else if (null == userName || userName.equals("")) {
			toast("姓名不能为空");
		} else if (null == userIdNum || userIdNum.equals("")) {
			toast("身份证不能为空");
		} else if (null == userSchool || userSchool.equals("")) {
			toast("学校不能为空");
		} else if (null == userCard || userCard.equals("")) {
			toast("学号不能为空");
		} else if (null == userYear || userYear.equals("")) {
			toast("入学年份不能为空");
		} else if (null == userProfession || userProfession.equals("")) {
			toast("专业不能为空");
		} else if (null == userEmail || userEmail.equals("")) {
			toast("邮箱不能为空");
		} else {
			// The dialog is shown before request() is called, so every failure path has an open
			// dialog to close.
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "立即报名", true);
			mdlg.show();
			request();
		}
	}

	

	@OnClick({ R.id.llyt_update_info, R.id.tv_confirm_info,R.id.tv_confirm_back})
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.llyt_update_info:
			// This activity is not finished, so returning from UpdateInfoActivity resumes it and
			// refreshes the fields.
			startNextActivity(UpdateInfoActivity.class);
			break;

		case R.id.tv_confirm_info:
			checkPersonInfo();
			break;
			
		case R.id.tv_confirm_back:
			// The back button hands off to DadaApplication rather than calling finish here;
			// initView registered this activity with addCourseActivity.
			DadaApplication.exitCourseActivity();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so initData runs twice on first launch; the
		// second run is what picks up edited profile data.
		initData();
	}

	private void startNextActivity(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
	}

	private void toast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	//课程报名接口
	AbstractResponseResult responseResult = new AbstractResponseResult() {
		// On success the form is hidden and the success panel shown.
		public void executeSuccess(Object object) {
			// The loading dialog is closed first so that it does not cover the success panel.
			CommonUtils.closeDialog(mdlg);
			setTopBar("报名成功", View.INVISIBLE);
			sclv_person_info.setVisibility(View.GONE);
			llyt_apply_seccess.setVisibility(View.VISIBLE);
		}

		public void executeError(String message, int errorCode) {
			CommonUtils.closeDialog(mdlg);
			// Appending "" turns a null message into the text "null" instead of passing null to
			// the toast.
			CommonUtils.showToastMsg(context, message + "");
		}

		// Handled the same way as executeError: the dialog is closed and the message is shown, and
		// the form stays visible so the user can try again.
		public void HttpError(String message, int errorCode) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, message + "");
		}
	};

	private void request() {
		// Only the course id is posted; the profile values shown on screen are not included in the
		// request.
		RequestParams params = new RequestParams();
		params.put("courseId", courseId);
		submitRequest(params);
	}

	private void submitRequest(RequestParams params) {
		String url = ConstantsServerUrl.getInsertclassSignUpUrl();
		// RegistResult wraps responseResult, so the request's outcome arrives through that
		// object's callbacks.
		RegistResult request = new RegistResult(responseResult);
		// If doPost throws, the loading dialog opened in checkPersonInfo is closed and the user
		// is told.
		try {
			// Both exception types get the same handling: log, close the dialog, and tell the user
			// the connection failed.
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
