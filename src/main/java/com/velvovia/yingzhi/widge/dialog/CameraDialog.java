/*
 * A centered dialog with camera, photo and cancel options, each forwarding to a Dialogcallback the
 * caller registers. The camera and photo taps call their callbacks without a null check and don't
 * dismiss the dialog, so both must be set before the user can tap, and the callback decides
 * whether to dismiss. Cancel dismisses first and then runs its optional callback. The window uses
 * the system alert type and takes 70% of the screen width.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

public class CameraDialog {
	private Context mContext;

	private Dialog mDialog;

	private View view;

	private TextView tv_dialog_title;

	private TextView tv_dialog_text;

	private TextView tv_camera;

	private TextView tv_photo;

	private TextView tv_cancel;

	/**
	 * The single action run when an option is tapped.
	 */
	public interface Dialogcallback {
		public void dialogdo();
	}

	Dialogcallback cameracallback;

	Dialogcallback photocallback;

	Dialogcallback canceldialogcallback;

	/**
	 * mContext must be an Activity, because setView casts it to get the display size.
	 */
	public CameraDialog(Context mContext) {
		super();
		this.mContext = mContext;
		initViews();
	}

	private void initViews() {
		mDialog = new Dialog(mContext, R.style.ensure_dialog);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_camera, null);
		tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		tv_photo = (TextView) view.findViewById(R.id.tv_photo);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Throws NullPointerException if setCameraDialogCallback was never called.
				cameracallback.dialogdo();

			}
		});
		tv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Throws NullPointerException if setPhotoDialogCallback was never called.
				photocallback.dialogdo();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (canceldialogcallback != null) {
					canceldialogcallback.dialogdo();
				}
			}
		});
		setView();
	}

	/**
	 * With false, the back key and outside taps are ignored.
	 */
	public void NotCancel(boolean isCancel) {
		mDialog.setCanceledOnTouchOutside(isCancel);// 设置点击屏幕Dialog不消失
		mDialog.setCancelable(isCancel);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	/**
	 * Each setter replaces any callback registered before.
	 */
	public void setCameraDialogCallback(Dialogcallback msgcallback) {
		this.cameracallback = msgcallback;
	}

	public void setPhotoDialogCallback(Dialogcallback msgcallback) {
		this.photocallback = msgcallback;
	}

	public void setCanceleDialogCallback(Dialogcallback msgcallback) {
		this.canceldialogcallback = msgcallback;
	}

	private void setView() {
		/* 将属性设置给窗体 */
		mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); // set system
		// alert
		// dialog
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 显示位置
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Only the width is set, so the height stays as the layout and style give it.
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(lp);
	}
}
