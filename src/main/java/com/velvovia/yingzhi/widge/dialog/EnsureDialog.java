/*
 * Builds a centered confirmation dialog with an optional title, a message, ensure and cancel
 * buttons, and a close icon. Each constructor stores its arguments and then calls initViews.
 * initViews inflates the layout, wires the clicks and calls setVisible, which fills the views from
 * those fields and then calls setView to size the window, so the fields must be set before
 * initViews runs. Ensure and cancel clicks go to the two caller-set Dialogcallback fields, while
 * the close icon only dismisses. Callers then use NotCancel, show and dismiss on the wrapped
 * Dialog.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

/**
 * 确认提示框
 * 
 *
 */
public class EnsureDialog {

	private Context mContext;
	private View view;

	private RelativeLayout llyt_dialog_title;
	private TextView tv_dialog_text;
	private TextView tv_dialog_title;

	private Button btn_ensure;
	private Button btn_cancel;
	private ImageButton ibtn_close;

	private String title;
	private String text;
	private String btn_ensure_text;
	private String btn_cancel_text;
	/**
	 * Only the value 1 has an effect, hiding the cancel button; the two constructors that take a
	 * cancel text never set it, so they keep 0 and show both buttons.
	 */
	private int type = 0;// 1时隐藏取消按钮

	private Dialog mDialog;

	/**
	 * Without a cancel text the cancel button keeps the label from the layout, and without a title
	 * the title bar is hidden.
	 */
	public EnsureDialog(Context context, String text, int type,
			String ensure_btn_text) {
		this.mContext = context;
		this.text = text;
		this.type = type;
		this.btn_ensure_text = ensure_btn_text;
		initViews();
	}

	public EnsureDialog(Context context, String title, String text, int type,
			String ensure_btn_text) {
		this.mContext = context;
		this.title = title;
		this.text = text;
		this.type = type;
		this.btn_ensure_text = ensure_btn_text;
		initViews();
	}

	public EnsureDialog(Context context, String text,
			String ensure_btn_text, String cancel_btn_text) {

		this.mContext = context;
		this.text = text;
		this.btn_ensure_text = ensure_btn_text;
		this.btn_cancel_text = cancel_btn_text;
		initViews();

	}

	public EnsureDialog(Context context, String title, String text,
			String ensure_btn_text, String cancel_btn_text) {

		this.mContext = context;
		this.title = title;
		this.text = text;
		this.btn_ensure_text = ensure_btn_text;
		this.btn_cancel_text = cancel_btn_text;
		initViews();

	}

	// 初始化
	private void initViews() {

		mDialog = new Dialog(mContext, R.style.ensure_dialog);// 在这用style

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_update, null);

		llyt_dialog_title = (RelativeLayout) view
				.findViewById(R.id.llyt_dialog_title);
		tv_dialog_text = (TextView) view.findViewById(R.id.tv_dialog_text);
		tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
		// The close icon dismisses directly and calls neither callback.
		ibtn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		btn_ensure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking does not dismiss the dialog, which stays open unless the callback
				// dismisses it; the ensure callback must be set before the user can click, since
				// it is called without a check.
				ensuredialogcallback.dialogdo();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule for cancel: the callback must already be set, and dismissing is left
				// to it.
				canceldialogcallback.dialogdo();

			}
		});

		setVisible();
	}

	/**
	 * 填充控件数据
	 */
	private void setVisible() {

		// A null or empty title hides the whole title container rather than showing an empty
		// header.
		if (title != null && !title.equals("")) {
			tv_dialog_title.setText(title);
		} else {
			llyt_dialog_title.setVisibility(View.GONE);
		}
		tv_dialog_text.setText(text);
		if (type == 1) {
			btn_cancel.setVisibility(View.GONE);
		}

		// Null or empty button texts leave the text the layout declares.
		if (btn_cancel_text != null && !btn_cancel_text.equals("")) {
			btn_cancel.setText(btn_cancel_text);
		}
		

		if (btn_ensure_text != null && !btn_ensure_text.equals("")) {
			btn_ensure.setText(btn_ensure_text);
		}
		
		setView();
	}

	/**
	 * 点击范围外是否可以关闭Dialog （屏蔽返回键）
	 * 
	 * @param flag
	 *            是否可以关闭
	 */
	public void NotCancel(boolean flag) {
		// One flag drives both outside touches and the back key, so true allows both and false
		// blocks both.
		mDialog.setCanceledOnTouchOutside(flag);
		mDialog.setCancelable(flag);
		 
	}

	/**
	 * 显示Dialog
	 */
	public void show() {
		mDialog.show();
	}

	/**
	 * 关闭Dialog
	 */
	public void dismiss() {
		mDialog.dismiss();
	}

	Dialogcallback ensuredialogcallback;

	public interface Dialogcallback {

		public void dialogdo();
	}

	public void setEnsureDialogCallback(Dialogcallback e) {
		this.ensuredialogcallback = e;
	}

	Dialogcallback canceldialogcallback;

	public void setCanceleDialogCallback(Dialogcallback e) {
		this.canceldialogcallback = e;
	}

	/**
	 * 给Dialog设置显示属性
	 */
	private void setView() {

		// The window type is set before the content view is attached and the window is sized.
		mDialog.getWindow().setType(
				android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// 设置显示内容
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		// Requires the Context to be an Activity, since it is cast to reach the window manager.
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For a 1080-pixel-wide display the dialog is 756 pixels wide; p and lp both come from
		// getAttributes, and the width is applied by the setAttributes(lp) call below.
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(lp);
	}
}
