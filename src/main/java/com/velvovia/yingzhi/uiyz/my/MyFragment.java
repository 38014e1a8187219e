/*
 * Builds the personal tab: it shows the stored user name and photo, opens the course,
 * MySignFragmentActivity, exam, profile and password screens, and handles avatar change and
 * logout. An avatar tap opens CameraDialog, whose camera or gallery callback starts an activity
 * with a request code. onActivityResult sends either result to the system crop activity, and the
 * crop result is shown, saved to FACE_PATH and uploaded. isshowHead links this flow to onResume so
 * a freshly cropped image is not replaced by the stored photo. Logout goes through a bottom popup
 * that clears local user data before telling the server.
 */
package com.velvovia.yingzhi.uiyz.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.log.LogUtil;
import com.velvovia.yingzhi.uiyz.course.UpdateInfoActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.RoundedImage.RoundedImage;
import com.velvovia.yingzhi.widge.dialog.CameraDialog;
import com.velvovia.yingzhi.widge.headportrait_jpf.SportsUtilities;
import com.velvovia.yingzhi.widge.headportrait_jpf.Tools;

import java.io.File;
import java.io.FileNotFoundException;

public class MyFragment extends BaseFragment {

	private View rootView;

	private Context mContext;
	
	@ViewInject(R.id.llyt_my_course)
	LinearLayout llyt_my_course;
	
	@ViewInject(R.id.llyt_my_sign)
	LinearLayout llyt_my_sign;
	
	@ViewInject(R.id.llyt_my_exam)
	LinearLayout llyt_my_exam;
	
	@ViewInject(R.id.llyt_my_info)
	LinearLayout llyt_my_info;
	
	@ViewInject(R.id.llyt_my_password)
	LinearLayout llyt_my_password;
	
	@ViewInject(R.id.llyt_my_exit)
	LinearLayout llyt_my_exit;
	
	/**
	 * Backdrop view behind the logout popup. It is shown when the popup opens and hidden by the
	 * popup's dismiss listener.
	 */
	@ViewInject(R.id.set_menu_background)
	private RelativeLayout pop_menu_background;
	

	String tag = LogUtil.makeLogTag("MyFragment");
	
	@ViewInject(R.id.tv_my_name)
	TextView tv_my_name;

	@ViewInject(R.id.iv_headimgs)
	RoundedImage iv_headimgs;
	private BitmapDrawable drawable;
	
	String imageUrl ="";
	/**
	 * Cleared once a cropped image is shown, so later onResume calls stop loading the stored photo
	 * URL over it.
	 */
	private boolean isshowHead = true;
	
	private CameraDialog cameradialog;
	private PopupWindow myWindow;
	private LinearLayout myView;
	
	/**
	 * 使用照相机拍照获取图片
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * 使用相册中的图片
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * 裁剪图片的结果
	 */
	private static final int RESULT_REQUEST_CODE = 2;
	

	/**
	 * 用于保存拍照图片的文件名
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	/**
	 * Target for the cropped bitmap and source for the upload. It lies under
	 * SportsUtilities.DOWNLOAD_SAVE_PATH, apart from the camera's temporary file in the external
	 * storage root.
	 */
	private static final String FACE_PATH = SportsUtilities.DOWNLOAD_SAVE_PATH +"/"+ IMAGE_FILE_NAME;
	
	protected static final int OPEN_FAKE_UPLOAD_DIALOG = 100;

	@Override
	public void onAttach(Activity activity) {
		// startNextActivity reads mContext to build its Intents.
		mContext = getActivity();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_my);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Photo and name are reloaded on every resume, so values stored while another screen was
		// open appear on return. The photo is loaded only when a non-empty URL is stored and
		// isshowHead is still true.
		if (SpUser.getUserPhoto(getActivity()) != null
				&& !SpUser.getUserPhoto(getActivity()).equals("") && isshowHead) {
			 DadaApplication.showImage(SpUser.getUserPhoto(getActivity()),
			            iv_headimgs,R.drawable.img_default_head,200);
		}
		if (SpUser.getUserName(getActivity()) != null
				&& !SpUser.getUserName(getActivity()).equals("")) {
			tv_my_name.setText(SpUser.getUserName(getActivity()));
		}
	}

	private void initView() {
	}

	private void initData() {

	}

	/**
	 * startNextActivity sends plain Intents with no extras; the avatar and logout entries stay on
	 * this screen.
	 */
	@OnClick({ R.id.iv_headimgs, R.id.llyt_my_course, R.id.llyt_my_sign, R.id.llyt_my_exam, R.id.llyt_my_info, R.id.llyt_my_password,R.id.llyt_my_exit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_headimgs:
			showDialog();
			break;
		case R.id.llyt_my_course:
			startNextActivity(MyCourseFragmentActivity.class);
			break;
		case R.id.llyt_my_sign:
			startNextActivity(MySignFragmentActivity.class);
			break;
		case R.id.llyt_my_exam:
			startNextActivity(MyExamFragmentActivity.class);
			break;
		case R.id.llyt_my_info:
			startNextActivity(UpdateInfoActivity.class);
			break;
		case R.id.llyt_my_password:
			startNextActivity(ChangePassWordActivity.class);
			break;
		case R.id.llyt_my_exit:
			showLogoutPopup();
			break;
		}
	}

	private void startNextActivity(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
	}

	/* 上传头像 */
	private void uploadHeadPhoto() {
		String url = ConstantsServerUrl.getLoadPhoto();
		RequestParams params = new RequestParams();
		String token = SpUser.getUserToken(getActivity());
		// Uploads whatever is at FACE_PATH. If the file is absent, put throws, the user is told
		// and no request is sent.
		File file = new File(FACE_PATH);
		try {
			params.put("photo", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showToastMsg(getActivity(), "头像上传失败");
			return;
		}
		// The shared responseResults callbacks show the outcome, and on success they also set the
		// update status in SpUser.
		CommonResult logResult = new CommonResult(responseResults);
		// If building or sending the request throws, the exception is only logged and the user
		// sees no message.
		try {
			new HttpRequest(getActivity()).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}

	AbstractResponseResult responseResults = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			CommonUtils.showToastMsg(getActivity(),
					"头像上传成功");
			SpUser.setUpdateStatus(getActivity(), true);
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(getActivity(), ""
					+ message);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(getActivity(), ""
					+ message);
		}
	};
	
	  /**
	   * 头像对话框回调
	   */
	  CameraDialog.Dialogcallback cameraDialogcallback = new CameraDialog.Dialogcallback() {

	   @Override
	   public void dialogdo() {
	    cameradialog.dismiss();
	    // The photo is written to IMAGE_FILE_NAME in the external storage root only when a card is
	    // present. onActivityResult reads that same path for CAMERA_REQUEST_CODE.
	    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	 
	    // 判断存储卡是否可以用，可用进行存储
	    if (Tools.hasSdcard()) {
	     intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
	       .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
	    }
	 
	    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
	   }
	  };
	 
	  CameraDialog.Dialogcallback photoDialogcallback = new CameraDialog.Dialogcallback() {
	 
	   @Override
	   public void dialogdo() {
	    cameradialog.dismiss();
	    
	    // The gallery result carries the chosen image's URI in data, which onActivityResult passes
	    // to the crop step.
	    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
	          intentFromGallery.setDataAndType(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	          startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	   }
	  };

	  private void showDialog() {

		    // A new dialog is built on each tap and kept in cameradialog so that each callback can
		    // dismiss it before starting its activity.
		    cameradialog = new CameraDialog(
		      getmActivity());
		    cameradialog.setCameraDialogCallback(cameraDialogcallback);
		    cameradialog.setPhotoDialogCallback(photoDialogcallback);
	
		    cameradialog.show();
		  }
	  
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // 取消操作时不处理结果
		  if (resultCode != Activity.RESULT_CANCELED) {
			  switch (requestCode) {
			  case IMAGE_REQUEST_CODE:
				  startPhotoZoom(data.getData()); // 开始对图片进行裁剪处理
				  break;
		 
			  case CAMERA_REQUEST_CODE:
				  if (Tools.hasSdcard()) {
					  File tempFile = new File(Environment.getExternalStorageDirectory()
						+ File.separator + IMAGE_FILE_NAME);
					  startPhotoZoom(Uri.fromFile(tempFile));
				  } else {
					  Toast.makeText(getmActivity(), "没有存储卡", Toast.LENGTH_LONG)
					.show();
				  }
		 
				  break;
		 
			  case RESULT_REQUEST_CODE:
			   	if (data != null) {
			   		getImageToView(data);
			   	}
				   break;
			  default:
				  break;
			  }
		  }
	 
		  // super is called for every result, including canceled ones.
		  super.onActivityResult(requestCode, resultCode, data);
	  }
	  
	  /**
	   * 调用系统的裁剪功能
	   * 
	   * @param uri
	   */
	  public void startPhotoZoom(Uri uri) {
		  Intent intent = new Intent("com.android.camera.action.CROP");
		  intent.setDataAndType(uri, "image/*");
		  // 设置裁剪
		  intent.putExtra("crop", "true");
	 
		  // aspectX aspectY 是宽高的比例
		  intent.putExtra("aspectX", 1);
		  intent.putExtra("aspectY", 1);
	 
		  // outputX outputY 是裁剪图片宽高
		  intent.putExtra("outputX", 320);
		  intent.putExtra("outputY", 320);
		  // With return-data set to true, the crop activity puts the bitmap in the result extras
		  // under "data", which getImageToView reads. The 320 by 320 output keeps that bitmap
		  // small enough to travel in an Intent.
		  intent.putExtra("return-data", true);
	 
		  startActivityForResult(intent, RESULT_REQUEST_CODE);
	  }
	 
  	  /**
  	   * 将进行剪裁后的图片显示到UI界面上
  	   * 
  	   * @param data
  	   */
	  private void getImageToView(Intent data) {
		  // Without extras, nothing is shown, saved or uploaded.
		  Bundle extras = data.getExtras();
		  if (extras != null) {
			  Bitmap photo = extras.getParcelable("data");
			  drawable = new BitmapDrawable(photo);
			  iv_headimgs.setImageDrawable(drawable);
			  isshowHead = false;
			  // The bitmap must be saved before uploadHeadPhoto, because the upload reads FACE_PATH.
			  Tools.SaveBitmapAsFile(FACE_PATH, photo);
			  uploadHeadPhoto();
		  }
	  }
	  
		public void showLogoutPopup() {
				// The popup view is inflated again and myWindow is replaced on each call, so the
				// button listeners dismiss the window created by that same call.
				myView = (LinearLayout) LayoutInflater.from(
				getmActivity()).inflate(R.layout.pop_login_out, null);
				myView.findViewById(R.id.btn_login_out).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myWindow.dismiss();
						loginout();
						CommonUtils.showToastMsg(getmActivity(),
						"您已退出登录");
					}
					});
					myView.findViewById(R.id.btn_cancle).setOnClickListener(
					new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					myWindow.dismiss();
					}
				});
				// The window is focusable (last argument true), and the empty BitmapDrawable
				// background lets outside touches dismiss it.
				myWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
				myWindow.setAnimationStyle(R.style.AnimationPopup);
				myWindow.setOutsideTouchable(true);
				myWindow.setBackgroundDrawable(new BitmapDrawable());
				myWindow.showAtLocation(llyt_my_course,
				Gravity.BOTTOM, 0, 0);
				// Any dismissal, by a button or by an outside touch, hides pop_menu_background
				// through this listener, undoing the show at the end of this method.
				myWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				pop_menu_background.setVisibility(View.GONE);
				}
				});
				Animation animation = AnimationUtils.loadAnimation(
				getmActivity(), R.anim.slide_in_from_bottom);
				myView.startAnimation(animation);
				pop_menu_background.setVisibility(View.VISIBLE);
		}
		
		private void loginout() {
			String url = ConstantsServerUrl.getLoginOutUrl();
			RequestParams params = new RequestParams();
			// The token is put into params before clearShare runs, so the logout request still
			// carries the value read here.
			params.put("token", SpUser.getUserToken(getmActivity()));
			// The responseResult callbacks are empty, so the server's answer to logout is ignored,
			// and local data is cleared whatever it returns.
			CommonResult logResult = new CommonResult(responseResult);
			SpUser.clearShare(getmActivity());
			SpUser.setUpdateMarkList(getmActivity(), true);
			((MainActivity) getActivity()).gotoClass();
			try {
				new HttpRequest(getmActivity()).doPost(logResult, url, params);
				} catch (ArgumentsException e) {
					Log.i("INFO", "1e:" + e);
					e.printStackTrace();
					} catch (RequestException e) {
						Log.i("INFO", "2e:" + e);
						e.printStackTrace();
			}
		}

		AbstractResponseResult responseResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			}

		@Override
		public void executeError(String message, int errorCode) {
			}

		@Override
		public void HttpError(String message, int errorCode) {
		}
		};
}
