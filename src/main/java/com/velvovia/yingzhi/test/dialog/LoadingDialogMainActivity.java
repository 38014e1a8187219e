/*
 * Builds a layout in code with two buttons that show and close one loading dialog. That dialog is
 * kept in mdlg, which both listeners share. The two static helpers reuse a dialog that is already
 * showing and cancel only a dialog that is visible, so pressing close first or twice does nothing.
 */
package com.velvovia.yingzhi.test.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

public class LoadingDialogMainActivity extends Activity {
	private CustomLoadingDialog mdlg;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout llyt_view = new LinearLayout(this);
		Button btn_show = new Button(this);
		Button btn_close = new Button(this);
		llyt_view.addView(btn_show);
		llyt_view.addView(btn_close);
		btn_show.setText("显示Loading框");
		btn_close.setText("关闭Loading框");

		setContentView(llyt_view);
		mContext = this;
		// 显示框
		btn_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The result is assigned back because the helper returns a new dialog unless the
				// old one is still showing.
				mdlg = getCustomLoadingDialog(mContext, mdlg, "标题", true);
				mdlg.show();

			}
		});

		// 关闭框
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				closeDialog(mdlg);

			}
		});
	}

	/**
	 * 获得Loading框。
	 * 
	 * @param context
	 * @param mdlg
	 * @param title
	 * @param isCancel
	 * @return
	 */
	public static CustomLoadingDialog getCustomLoadingDialog(Context context,
			CustomLoadingDialog mdlg, String title, boolean isCancel) {
		// 进度条已显示时，只更新标题。
		if (mdlg != null && mdlg.dlg.isShowing()) {
			// Only the title field changes here, and the same instance is returned.
			mdlg.title = title;
		} else {
			// 新建进度条。
			mdlg = new CustomLoadingDialog(context, title, "正在执行...", isCancel);
		}
		return mdlg;
	}

	/***
	 * 取消Dialog
	 */
	public static void closeDialog(Object o) {
		// A null value or any other type is ignored.
		if (o != null && o instanceof CustomLoadingDialog) {
			CustomLoadingDialog md = (CustomLoadingDialog) o;
			// Cancel runs only when the dialog is showing, so repeated close taps have no effect.
			if (md.dlg.isShowing()) {
				md.dlg.cancel();
			}
		}

	}
}
