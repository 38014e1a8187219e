/*
 * Edit-profile screen that fills seven text fields from the values stored in SpUser, checks them
 * when the save button is pressed, and posts them with the stored token to the update URL from
 * ConstantsServerUrl. onCreate loads the fields, onClick validates them and shows a loading dialog
 * before calling uploadUserInfo, and the callbacks in responseResults close that dialog. On
 * success the same field texts are written back to SpUser and the screen finishes. The dialog
 * field mdlg links the click handler to the callbacks.
 */
package com.velvovia.yingzhi.uiyz.course;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.UserEdit;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.ChineseUtils;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.IdCheckUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

import java.text.ParseException;

@ContentView(R.layout.activity_update_info)
public class UpdateInfoActivity extends BaseActivity{

	 /**
	  * Injected from the layout by annotation; read in initData, onClick, uploadUserInfo and
	  * updateSharedPreferences.
	  */
	 @ViewInject(R.id.et_person_name) EditText et_person_name;//姓名
	 @ViewInject(R.id.et_school) EditText et_school;//学校
	 @ViewInject(R.id.et_student_number) EditText et_student_number;//学号
	 @ViewInject(R.id.et_entrance_time) EditText et_entrance_time;//入学时间
	 @ViewInject(R.id.et_major) EditText et_major;//专业
	 @ViewInject(R.id.et_person_id) EditText et_person_id;//身份证
	 @ViewInject(R.id.et_email) EditText et_email;//邮箱地址
	 @ViewInject(R.id.tv_update_save) TextView tv_update_save;//保存
	 
	 /**
	  * Assigned in onClick just before uploadUserInfo, which is only called from there, so every
	  * callback and exception handler that dismisses it finds it set.
	  */
	 private CustomLoadingDialog mdlg;
	 private UserEdit userEdit;
	 private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the context for the validation toasts in onClick.
		mContext=this;
		 initView();
		 initData();
	}
	
	
	private void initView(){
		DadaApplication.addActivity(this);
		setTopBar("修改资料", View.VISIBLE);
		
	}
	
	private void initData(){
		// A field is set only when SpUser returns a non-null value, so a missing value leaves the
		// layout's own text. Each getter is called twice: once for the check and once for the
		// value.
		if(SpUser.getUserName(this)!=null){
			et_person_name.setText(SpUser.getUserName(this));//姓名
		}
		if(SpUser.getUserSchool(this)!=null){
			et_school.setText(SpUser.getUserSchool(this));//学校
		}
		if(SpUser.getUserCard(this)!=null){
			et_student_number.setText(SpUser.getUserCard(this));//学号
		}
		if(SpUser.getUserYear(this)!=null){
			et_entrance_time.setText(SpUser.getUserYear(this));//入学时间
		}
		if(SpUser.getUserProfession(this)!=null){
			et_major.setText(SpUser.getUserProfession(this));//专业
		}
		if(SpUser.getUserIdNum(this)!=null){
			et_person_id.setText(SpUser.getUserIdNum(this));//身份证
		}
		if(SpUser.getUserEmail(this)!=null){
			et_email.setText(SpUser.getUserEmail(this));//邮箱
		}
	}
 
	
	@OnClick({R.id.tv_update_save})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_update_save:
			// Checks run in field order and stop at the first failure: each failing check shows
			// one toast and breaks out of the switch, so the upload never starts. The name is the
			// only required field. For example, "张" fails the two-character minimum, and eleven
			// Chinese characters fail the ten-character maximum.
			if(!et_person_name.getText().toString().equals("")){
				if(ChineseUtils.checkNameChinese(et_person_name.getText().toString())){
					if(et_person_name.getText().toString().length()>=2){
						if(et_person_name.getText().toString().length()<=10){
						}else{
							CommonUtils.showToastMsg(mContext, "姓名长度最度10位");
							break;	
						}
					}else{
						CommonUtils.showToastMsg(mContext, "姓名长度最少2位");
						break;
					}
					
				}else{
					CommonUtils.showToastMsg(mContext, "姓名需为汉字");
					break;
				}
			}else{
				CommonUtils.showToastMsg(mContext, "姓名不能为空");
				break;
			}
			
			//校验学校
			if(!et_school.getText().toString().equals("")){
				if(ChineseUtils.checkNameChinese(et_school.getText().toString())){
					if(et_school.getText().toString().length()>=2){
						if(et_school.getText().toString().length()<=25){
						}else{
							CommonUtils.showToastMsg(mContext, "学校长度最多25位");
							break;	
						}
					}else{
						CommonUtils.showToastMsg(mContext, "学校长度最少2位");
						break;
					}
					
				}else{
					CommonUtils.showToastMsg(mContext, "学校名称需为汉字");
					break;
				}
			}
			
			// Only the length is limited, to at most 20 characters. Any characters are accepted.
			if(!et_student_number.getText().toString().equals("")){//校验学号 
				if(et_student_number.getText().toString().length()<=20){
				}else{
					CommonUtils.showToastMsg(mContext, "学号长度最多20位");
					break;	
				}
			}
			
			// Only the length is checked, so "2015" passes and "15" is rejected. Non-digit text of
			// length 4 also passes.
			if(!et_entrance_time.getText().toString().equals("")){//校验入学时间 
				if(et_entrance_time.getText().toString().length()==4){
				}else{
					CommonUtils.showToastMsg(mContext, "入学年份应为4位");
					break;	
				}
			}
			
			// Unlike the name and school, the major has no minimum length, only the Chinese check
			// and a maximum of 25.
			if(!et_major.getText().toString().equals("")){
				if(ChineseUtils.checkNameChinese(et_major.getText().toString())){
					if(et_major.getText().toString().length()<=25){
					}else{
						CommonUtils.showToastMsg(mContext, "专业长度最多25位");
						break;	
					}
				}else{
					CommonUtils.showToastMsg(mContext, "专业名称需为汉字");
					break;
				}
			}
			
			// IDCardValidate returns an empty string for a valid number or a message to show as a
			// toast. If it throws ParseException, the trace is printed and the flow goes on to the
			// email check and the upload.
			if(!et_person_id.getText().toString().equals("")){
				try {
					String checkflag=IdCheckUtils.IDCardValidate(et_person_id.getText().toString());
					if(checkflag.equals("")){
					}else{
						CommonUtils.showToastMsg(mContext, checkflag);
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			// The format is checked before the length, so an invalid address longer than 30
			// characters gets the format message.
			if(!et_email.getText().toString().equals("")){
				if(IdCheckUtils.isEmail(et_email.getText().toString())){
					if(et_email.getText().toString().length()<=30){
					}else{
						CommonUtils.showToastMsg(mContext, "邮箱最大长度为30位");
						break;
					}
				}else{
					CommonUtils.showToastMsg(mContext, "邮箱格式不正确");
					break;
				}
			}
			// Passes the current mdlg to getCustomLoadingDialog, which returns the dialog to show.
			mdlg = CommonUtils.getCustomLoadingDialog(context,
					mdlg, "用户数据上传中...", true);
			mdlg.show();
			uploadUserInfo();
			break;
			default:
				break;
		}
	}
	
	
	/**
	 * Sends all seven fields, including empty ones, plus the stored token. The dialog shown by the
	 * caller is dismissed in the response callbacks, or here with a message if doPost throws.
	 */
	private void uploadUserInfo(){
		  String url=ConstantsServerUrl.getUpdateUserInfo();
			RequestParams params = new RequestParams();
			params.put("token", SpUser.getUserToken(this));
			params.put("email", et_email.getText().toString());
			params.put("entryYear", et_entrance_time.getText().toString());
			params.put("idNumber", et_person_id.getText().toString());
			params.put("name", et_person_name.getText().toString());
			params.put("schoolName", et_school.getText().toString());
			params.put("studentCode", et_student_number.getText().toString());
			params.put("profession", et_major.getText().toString());
			CommonResult logResult=new CommonResult(responseResults);
			try {
				new HttpRequest(this).doPost(logResult, url, params);
			} catch (ArgumentsException e) {
				Log.i("INFO","1e:"+e);
				e.printStackTrace();
				mdlg.dismiss();
				CommonUtils.showToastMsg(UpdateInfoActivity.this, "连接服务器失败");
			} catch (RequestException e) {
				Log.i("INFO","2e:"+e);
				e.printStackTrace();
				mdlg.dismiss();
				CommonUtils.showToastMsg(UpdateInfoActivity.this, "连接服务器失败");
			}
	}
	
	
	/**
	 * Created when the activity is constructed, before onCreate, so uploadUserInfo can pass it
	 * straight into CommonResult.
	 */
	AbstractResponseResult responseResults = new AbstractResponseResult() {
		// The update flag and the new field values are stored before the dialog is dismissed and
		// the activity finishes.
		@Override
		public void executeSuccess(Object object) {
			CommonUtils.showToastMsg(UpdateInfoActivity.this, "保存成功！");
			SpUser.setUpdateStatus(UpdateInfoActivity.this, true);
			updateSharedPreferences();
			mdlg.dismiss();
			finish();
		}
		@Override
		public void executeError(String detailMessage, int code) {
			mdlg.dismiss();
			CommonUtils.showToastMsg(UpdateInfoActivity.this, ""
					+ detailMessage);
		}
		@Override
		public void HttpError(String detailMessage, int code) {
			mdlg.dismiss();
			CommonUtils.showToastMsg(UpdateInfoActivity.this, ""
					+ detailMessage);
		}
	};
	
	
	/**
	 * Stores the texts from the edit fields, not values from the server response, so SpUser
	 * matches what was sent.
	 */
	private void updateSharedPreferences(){
		SpUser.setUserName(this, et_person_name.getText().toString());//姓名
		SpUser.setUserSchool(this, et_school.getText().toString());//学校
		SpUser.setUserCard(this, et_student_number.getText().toString());//学号
		SpUser.setUserYear(this, et_entrance_time.getText().toString());//入学时间
		SpUser.setUserProfession(this, et_major.getText().toString());//专业
		SpUser.setUserIdNum(this, et_person_id.getText().toString());//身份证号
		SpUser.setUserEmail(this, et_email.getText().toString());//邮箱
	}
}
