/*
 * Shows a centered payment confirmation dialog that states an amount and collects a password. The
 * constructor builds the message around the given amount and then calls initViews, which inflates
 * the layout, wires the close, ensure and cancel clicks and calls setView to fill the text and
 * size the window. Ensure and cancel clicks go to caller-set callbacks, and the caller reads the
 * typed password through getPassword_string.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

public class PassWordDialog {

	private Context mContext;
	private View view;

	private TextView tv_text;

	private Button btn_buy_ensure;
	private Button btn_buy_cancel;

	private EditText edt_buy_password;
	private ImageButton ibtn_close;

	/**
	 * Built once in the constructor from the three parts; for an amount of "100" it reads
	 * 您将支付100元用于投资本项目.
	 */
	StringBuffer text = new StringBuffer();
	String textone = "您将支付";
	String texttwo;// 钱数

	String textthree = "元用于投资本项目";

	private int type = 0;

	private Dialog mDialog;

	/**
	 * The amount string is inserted exactly as given, with no number formatting.
	 */
	public PassWordDialog(Context context, String money) {

		this.mContext = context;
		this.texttwo = money;
		text.append(textone).append(texttwo).append(textthree);
		initViews();

	}

	// 初始化
	private void initViews() {

		mDialog = new Dialog(mContext, R.style.ensure_dialog);// 在这用style

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_password, null);

		tv_text = (TextView) view.findViewById(R.id.tv_text);
		ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
		ibtn_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close icon dismisses directly and calls neither callback.
				mDialog.dismiss();
			}
		});
		btn_buy_ensure = (Button) view.findViewById(R.id.btn_buy_ensure);
		btn_buy_cancel = (Button) view.findViewById(R.id.btn_buy_cancel);
		edt_buy_password = (EditText) view.findViewById(R.id.edt_buy_password);

		btn_buy_ensure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking does not check the password or dismiss, so the dialog stays open unless
				// the callback dismisses it; the callback must be set before the user can click.
				ensurecallback.dialogdo();
			}
		});

		btn_buy_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel callback must also be set beforehand, and dismissing is left to it.
				cancelcallback.dialogdo();
			}
		});

		setView();
	}

	/**
	 * 点击范围外是否可以关闭Dialog （屏蔽返回键）
	 * 
	 * @param flag
	 *            是否可以关闭
	 */
	public void NotCancel(boolean flag) {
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

	Dialogcallback ensurecallback;

	public interface Dialogcallback {

		public void dialogdo();
	}

	public void setEnsureDialogCallback(Dialogcallback e) {
		this.ensurecallback = e;
	}

	Dialogcallback cancelcallback;

	public void setCanceleDialogCallback(Dialogcallback e) {
		this.cancelcallback = e;
	}

	/**
	 * 给Dialog设置显示属性
	 */
	private void setView() {
		// The message is set here, after the views were found in initViews.
		tv_text.setText(text.toString());
		// 设置显示内容
		 mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		// Requires the Context to be an Activity; a 1080-pixel display gives a 756-pixel dialog,
		// applied through setAttributes(lp), as p and lp both come from getAttributes.
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Reads the field's text at call time, so it returns an empty string if nothing was typed.
	 */
	public String getPassword_string() {
		return edt_buy_password.getText().toString();

	}
}
