/*
 * A loading dialog built on AlertDialog, with an animated image and an optional title and message.
 * The context constructors create and show the dialog at once, then attach the custom layout and
 * look up its views. show() shows it again, hides the title row or message when they are empty,
 * and starts the image's frame animation. The no-argument constructor creates no dialog.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

/**
 * 
 * 自定义dialog 根据传输数据状态改变显示的view
 * 
 * **/
public class CustomLoadingDialog {

	public AlertDialog dlg;

	private Context mContext;

	public ImageView iv_loading;

	/**
	 * This defaults to false, so a dialog from the one-argument constructor can't be cancelled.
	 */
	private boolean mFlag;

	private RelativeLayout ll_loading;

	private LinearLayout ll_loading_dialog;

	private View v_line;

	private TextView tv_loading_title;

	private TextView tv_loading_content;

	public String title;

	public String message;

	public CustomLoadingDialog() {
	}

	public CustomLoadingDialog(Context context) {
		this.mContext = context;
		create();
	}

	public CustomLoadingDialog(Context context, String title, String message,
			boolean flag) {
		this.mContext = context;
		this.title = title;
		this.message = message;
		this.mFlag = flag;
		create();
	}

	private void create() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(mContext,
						R.style.MyCustomDialogStyle1));
		dlg = builder.create();
		dlg.setCancelable(mFlag);
		// The dialog is shown before the layout is set, and the views are looked up only after the
		// layout is attached.
		dlg.show();
		dlg.setContentView(R.layout.custom_loading_dialog1);
		findView();
	}

	public void show() {
		dlg.show();
		// Title and message are applied on each show. initView never sets a view back to VISIBLE,
		// so a title or message hidden once stays hidden.
		initView();
		setAnimation();
	}

	private void findView() {
		ll_loading = (RelativeLayout) dlg.findViewById(R.id.ll_loading);
		ll_loading_dialog = (LinearLayout) dlg
				.findViewById(R.id.ll_loading_dialog);
		v_line = dlg.findViewById(R.id.v_line);
		iv_loading = (ImageView) dlg.findViewById(R.id.iv_loading);
		tv_loading_title = (TextView) dlg.findViewById(R.id.tv_loading_title);
		tv_loading_content = (TextView) dlg
				.findViewById(R.id.tv_loading_content);
	}

	private void initView() {
		if (title == null || title.isEmpty()) {
			tv_loading_title.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
		} else {
			tv_loading_title.setText(title);
		}

		if (message == null || message.isEmpty()) {
			tv_loading_content.setVisibility(View.GONE);
		} else {
			tv_loading_content.setText(message);
		}

		// The background turns transparent only when both strings are non-null and empty; with
		// null values it stays as it is.
		if (title != null && message != null && title.isEmpty()
				&& message.isEmpty()) {
			ll_loading_dialog.setBackgroundColor(Color.TRANSPARENT);
		}

	}

	private void setAnimation() {
		if (iv_loading != null) {
			// The ImageView's background must be an AnimationDrawable, or the cast fails.
			AnimationDrawable anim = (AnimationDrawable) iv_loading
					.getBackground();
			if (anim != null) {
				anim.start();
			}
		}
	}

	public void dismiss() {
		dlg.dismiss();
	}

	/**
	 * A new title or message takes effect on the next show().
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
