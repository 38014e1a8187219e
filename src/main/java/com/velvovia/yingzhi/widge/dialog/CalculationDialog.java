/*
 * A centered dialog that can't be cancelled and estimates simple interest while the user types an
 * amount. The constructor parses a day count and a percent rate, then builds the views. NumWatcher
 * strips rejected input, refuses amounts above 10,000,000, and otherwise shows three values to two
 * decimals with trailing zeros trimmed: daily interest (rate × amount / 365), total interest
 * (daily × days), and amount plus interest. Dismissing the dialog hides the soft keyboard through
 * the activity.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CalculationDialog {
	private Context mContext;

	private Dialog mDialog;
	
	private BaseActivity baseActivity;
	
	private View view;

	private ImageButton ibtn_close;

	private TextView tv_get_total;

	private TextView tv_get_month;

	private TextView tv_total_money;

	private EditText edt_insert;// 输入金额

	private double proportion;// 利率

	private double totalNumber;// 投资金额
	
	private int date;// 时间

	/**
	 * parseInt and parseDouble throw NumberFormatException on non-numeric strings. The rate is
	 * given in percent, so "5" becomes 0.05. mContext must be an Activity, because setView casts
	 * it.
	 */
	public CalculationDialog(Context mContext,BaseActivity baseActivity,String date,String proportion, double totalNumber) {
		super();
		this.mContext = mContext;
		this.baseActivity = baseActivity;
		this.date = Integer.parseInt(date);// 时间
		this.proportion = Double.parseDouble(proportion)/100;// 利率
		this.totalNumber = totalNumber;// 投资金额
		initViews();
	}

	private void initViews() {
		mDialog = new Dialog(mContext, R.style.seek_dialog);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_income_calculation, null);
		edt_insert = (EditText) view.findViewById(R.id.edt_insert);
		edt_insert.addTextChangedListener(new NumWatcher(edt_insert));
		tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
		tv_get_total = (TextView) view.findViewById(R.id.tv_get_total);
		tv_get_month = (TextView) view.findViewById(R.id.tv_get_month);
		ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
		ibtn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		setView();
	}
	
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

	private void setView() {
		// The back key and outside taps can't close the dialog; only the close button or dismiss()
		// can.
		NotCancel(false);// 点击屏幕Dialog不消失
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {//返回关掉软键盘
				baseActivity.hideSoftInput();
			}
		});
		mDialog.setContentView(view);
		// getAttributes returns the window's own params object, so the sizes written through p are
		// the ones applied by setAttributes(lp): 40% of screen height and 90% of width.
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 显示位置
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Logs the raw and trimmed values, then shows the trimmed one.
	 */
	private void setText(TextView textView, String amount) {
		Log.e("dasd", "-----------" + amount);
		String str2 = subZeroAndDot(amount);
		Log.e("dasd", "-----------" + str2);
		textView.setText(str2);
	}

	/**
	 * 使用java正则表达式去掉多余的.与0
	 * 
	 * @param s
	 * @return
	 */
	public static String subZeroAndDot(String s) {
		// Only strings with a dot after the first character are changed. "12.50" becomes "12.5",
		// and "3.00" becomes "3." and then "3". "100" keeps its zeros, and ".50" is left as it is.
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}

	/**
	 * 过滤特殊字符
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Any match of this pattern at the start of the string is removed and the result is
		// trimmed. The watcher treats any difference from the input as rejected input.
		String regEx = "^[^[1-9]]\\d*";//数字非0开头
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * NumWatcher 继承自TextWatcher 主要用于设置EditText的监听
	 * 
	 */
	class NumWatcher implements TextWatcher {


		private EditText editText;

		/**
		 * The selection captured before an over-limit edit is undone.
		 */
		private int editStart;

		private int editEnd;

		/**
		 * 利息
		 */
		double profit_day;
		/**
		 * The formatted strings from the most recent calculation. They are kept as fields but only
		 * read inside afterTextChanged.
		 */
		String num_day;


		/**
		 * 总利息
		 */
		double profit_total;
		String num_total;

		/**
		 * 总利息+投资金额
		 */
		double profit_total_all;
		String num_total_all;

		public NumWatcher(EditText editText) {
			
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence ss, int start, int before,
				int count) {
						// When filtering changes the text, setText replaces it and fires this
						// watcher again with the filtered text.
						String editable = editText.getText().toString();
						String str = stringFilter(editable.toString());
						if (!editable.equals(str)) {
							editText.setText(str);
							Toast.makeText(mContext.getApplicationContext(), "输入字符无意义!", Toast.LENGTH_SHORT).show();
						}
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edt_insert.getSelectionStart();
			editEnd = edt_insert.getSelectionEnd();
			if (!edt_insert.getText().toString().equals("")) {
				// Over the limit, the character just before the cursor is deleted on the
				// assumption that it was the last one typed. The cursor is then put back at the
				// old start. Setting the text re-runs this method with the shorter value.
				if (Double.parseDouble(edt_insert.getText().toString()) > 10000000) {//最大金额为1000w
					Toast.makeText(mContext.getApplicationContext(), "最大金额1000w！", Toast.LENGTH_SHORT).show();
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					edt_insert.setText(s);
					edt_insert.setSelection(tempSelection);
				} else {
					double money_num = Double.parseDouble(edt_insert.getText()
								.toString());
				    // Example with a rate of 0.05, an amount of 36500 and 30 days: daily interest
				    // is 5.00, shown as "5". The total is 150.00, shown as "150". Amount plus
				    // interest is 36650.00, shown as "36650".
				    profit_day = (proportion * money_num) / 365;
					num_day = String.format("%.2f", profit_day);//利息
					setText(tv_get_month, num_day);
					profit_total = (profit_day) * date;//总利息
					num_total = String.format("%.2f",profit_total);
					setText(tv_get_total, num_total);
					profit_total_all = profit_total + money_num;//总利息+投资金额
					num_total_all = String.format("%.2f",profit_total_all);
					setText(tv_total_money, num_total_all);
				}
			} else {
				// Clearing the field resets all three outputs to "0" without calculating.
				tv_total_money.setText("0");
				tv_get_total.setText("0");
				tv_get_month.setText("0");
			}
		}
	}

}
