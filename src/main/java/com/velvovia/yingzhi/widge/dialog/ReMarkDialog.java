/*
 * Presents a top-anchored remark editor, prefilled with a given string, that limits input to 50
 * characters and shows a live count. The constructor stores the starting text and calls initViews.
 * initViews inflates the layout, sizes the inner container, attaches the counting watcher, loads
 * the starting text, wires the submit area to the ensure callback and then calls setView to place
 * and size the window. The watcher updates the counter and trims input past the limit, and the
 * caller reads the result with getTextString.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.utils.CommonUtils;

public class ReMarkDialog {

	private Context mContext;
	private View view;

	private EditText edt_txt;
	private TextView tv_number;
	private RelativeLayout rlyt_load;
	private LinearLayout rlyt_Opinion;

	private String before_string;
	/**
	 * The limit is used both for trimming and as the denominator of the counter, as in 12/50.
	 */
	private int txt_max_num = 50;

	private Dialog mDialog;

	public ReMarkDialog(Context context, String string) {

		this.mContext = context;
		this.before_string = string;
		initViews();

	}

	// 初始化
	private void initViews() {

		mDialog = new Dialog(mContext, R.style.ensure_dialog);// 在这用style

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_remark_layout, null);

		edt_txt = (EditText) view.findViewById(R.id.edt_txt);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		rlyt_load = (RelativeLayout) view.findViewById(R.id.rlyt_load);
		rlyt_Opinion = (LinearLayout) view.findViewById(R.id.rlyt_Opinion);

		// The size is set before setText so the first watcher pass uses the final layout; the
		// watcher is added before setText, so the counter counts the text the dialog opens with.
		setSize();
		edt_txt.addTextChangedListener(mTextWatcher);
		edt_txt.setText(before_string);

		rlyt_load.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The submit area only calls the ensure callback, which must be set before the
				// click; the dialog stays open unless the callback dismisses it.
				ensurecallback.dialogdo();
			}
		});

		setView();
	}

	/**
	 * Makes the container as wide as CommonUtils.getWindowsWidth reports and 0.35 of
	 * getWindowsHeight tall, so a value of 1920 gives 672; the cast requires an Activity context.
	 */
	private void setSize() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlyt_Opinion
				.getLayoutParams();
		lp.width = CommonUtils.getWindowsWidth((Activity) mContext);
		lp.height = (int) ((CommonUtils
				.getWindowsHeight((Activity) mContext)) * 0.35);

		rlyt_Opinion.setLayoutParams(lp);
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

	/**
	 * 给Dialog设置显示属性
	 */
	private void setView() {
		// 设置显示内容
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		// Anchored to the top, with y moving it 50dp down from there instead of centering it.
		dialogWindow.setGravity(Gravity.TOP);

		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.x = 0;
		p.y = CommonUtils.dip2px(mContext, 50);
		// On a 1080 by 1920 display the window is 1080 wide and 672 tall; the fields are written
		// through p and applied by setAttributes(lp), both taken from getAttributes.
		p.height = (int) (d.getHeight() * 0.35); // 高度
		p.width = d.getWidth();
		dialogWindow.setAttributes(lp);
	}

	/**
	 * temp carries the full text from onTextChanged to afterTextChanged, where the length check
	 * happens.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 当前文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private EditText editnameText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edt_txt.getSelectionStart();
			editEnd = edt_txt.getSelectionEnd();
			// 判断现在的长度是否大于你自己设定的最大长度
			if (temp.length() > txt_max_num) {
				Toast.makeText(mContext, "你输入的字数已经达到最大数值！", Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				// Writing the trimmed text back with setText moves the cursor, which is why the
				// next step places it at the end again.
				edt_txt.setText(s);
				// 将光标移到最后
				edt_txt.setSelection(edt_txt.length());

				edt_txt.setFocusable(true);
				edt_txt.setFocusableInTouchMode(true);
				//请求获得焦点
				edt_txt.requestFocus();

				edt_txt.findFocus(); 
			} else {
				// Within the limit only the counter changes, and this also runs when the starting
				// text is loaded, so an empty start shows 0/50.
				tv_number.setText(temp.length() + "/" + txt_max_num);
			}

		}
	};

	/**
	 * Returns the editor's text at call time, after any trimming the watcher has done.
	 */
	public String getTextString() {
		return edt_txt.getText().toString();

	}
}
