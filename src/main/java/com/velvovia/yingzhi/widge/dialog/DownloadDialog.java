/*
 * A centered progress dialog showing an icon, a title, an optional text row, a percent label and a
 * horizontal bar running from 0 to 100. Each constructor stores its arguments and calls initViews.
 * initViews inflates the layout and setVisible applies defaults: the launcher icon when there is
 * no drawable, "下载" when the title is blank, and a hidden text row when type is 0. setView then
 * attaches the content and sizes the window to 70% of the screen width. Callers then show it and
 * update it through setProgress and setPercent.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

/**
 * 下载进度
 * 
 * 
 */

public class DownloadDialog {
	private Context mContext;

	private Dialog mDialog;

	private View view;

	private TextView tv_progress_title;

	private TextView tv_progress_text;

	private TextView tv_percent;

	private ImageView iv_progreess_image;

	private String text;

	/**
	 * At 0 (the default) the text row is hidden; any other value keeps it visible.
	 */
	private int type = 0;

	private String title;

	private Drawable drawable;

	private LinearLayout llyt_progress_text;

	/**
	 * 水平进度条
	 */
	private ProgressBar myView_ProgressBar;

	public DownloadDialog(Context mContext, String title) {
		super();
		this.mContext = mContext;
		this.title = title;
		initViews();
	}

	/**
	 * The text is stored whatever the type, but it only shows when type is not 0.
	 */
	public DownloadDialog(Context mContext, String title, int type,
			String string) {
		super();
		this.mContext = mContext;
		this.title = title;
		this.type = type;
		this.text = string;
		initViews();
	}

	public DownloadDialog(Context mContext, String title, Drawable drawable) {
		super();
		this.mContext = mContext;
		this.drawable = drawable;
		this.title = title;
		initViews();
	}

	public DownloadDialog(Context mContext, String title, Drawable drawable,
			int type, String string) {
		super();
		this.mContext = mContext;
		this.drawable = drawable;
		this.title = title;
		this.type = type;
		this.text = string;
		initViews();
	}

	private void initViews() {
		mDialog = new Dialog(mContext, R.style.ensure_dialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_progress, null);
		iv_progreess_image = (ImageView) view
				.findViewById(R.id.iv_progreess_image);
		tv_progress_title = (TextView) view.findViewById(R.id.tv_progress_title);
		llyt_progress_text = (LinearLayout) view
				.findViewById(R.id.llyt_progress_text);
		tv_progress_text = (TextView) view.findViewById(R.id.tv_progress_text);
		tv_percent = (TextView) view.findViewById(R.id.tv_percent);
		myView_ProgressBar = (ProgressBar) view
				.findViewById(R.id.myView_ProgressBar);
		setVisible();
	}

	private void setVisible() {
		if (type == 0) {
			llyt_progress_text.setVisibility(View.GONE);
		}
		if (drawable == null) {
			iv_progreess_image
					.setBackgroundDrawable(mContext.getResources().getDrawable(
							R.drawable.ic_launcher));
		} else {
			iv_progreess_image.setBackgroundDrawable(drawable);
		}

		if (title == null || title.equals("")) {
			tv_progress_title.setText("下载");
		} else {
			tv_progress_title.setText(title);
		}

		if (!(text == null || text.equals(""))) {
			tv_progress_text.setText(text);
		}
		setView();
	}

	/**
	 * Progress counts against the maximum of 100 set in setView, so pass a percentage. ProgressBar
	 * clamps values outside 0–100.
	 */
	public void setProgress(int progress) {
		myView_ProgressBar.setProgress(progress);
	}

	/**
	 * The label is shown exactly as given, so the caller formats it, for example as "42%".
	 */
	public void setPercent(String percent) {
		tv_percent.setText(percent);
	}

	private void setView() {
		// The maximum is set before any setProgress call, so progress values are read as
		// percentages.
		myView_ProgressBar.setMax(100);
		/* 将属性设置给窗体 */
		mDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); // set system
																// alert
		// dialog
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 显示位置
		// The cast requires mContext to be an Activity.
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(lp);
	}

	/**
	 * With false, the back key and outside taps don't close the dialog.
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

}
