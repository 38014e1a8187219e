/*
 * Takes a recharge amount: NumWatcher keeps the typed text to at most two decimals, fixes a
 * leading dot or leading zero, enables the buy button only for an amount of at least 0.01 and
 * rejects keystrokes that push it over 10000. Tapping the button parses the text, passes it as a
 * double under "amount" to RechargeWebViewActivity and finishes this screen. subZeroAndDot is a
 * static helper that strips trailing zeros and a trailing dot from a decimal string.
 */
package com.velvovia.yingzhi.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;

/**
 * @描述 充值金额Activity
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity  extends BaseActivity {
	@ViewInject(R.id.edt_buy)
	private EditText edt_buy;
	@ViewInject(R.id.btn_buy)
	private Button btn_buy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	private void initViews() {
		setTopBar("充值" , View.VISIBLE, View.VISIBLE, "返回");
		edt_buy.addTextChangedListener(new NumWatcher(edt_buy));
		// Starts grey and not clickable; afterTextChanged enables it once the text parses to at
		// least 0.01.
		btn_buy.setBackgroundColor(Color.parseColor("#CDC9C9"));
		btn_buy.setClickable(false); 
	}
	@OnClick ({ R.id.btn_buy})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.btn_buy://充值是跳转到H5页面
			Intent intent = new Intent();
			intent.setClass(this, RechargeWebViewActivity.class);
			//把值保存在Bundle中
			Bundle bundle = new Bundle();
			// The key "amount" is the one RechargeWebViewActivity reads; finish() afterwards takes
			// this screen off the back stack.
			bundle.putDouble("amount", Double.parseDouble(edt_buy.getText().toString()));
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 安置textview值，隐藏小数类型
	 */
	private void setText(TextView text, String string) {
		Log.e("dasd", "-----------"+string);
	   // The text is passed through subZeroAndDot before it is shown.
	   String strings = subZeroAndDot(string);
	   Log.e("dasd", "-----------"+strings);
	   text.setText(strings);
	}
	
	/**
	 *  使用java正则表达式去掉多余的.与0 
	 * @param s
	 * @return
	 */
	public static String subZeroAndDot(String s){  
		// Only strings with a dot after the first character are changed, so zeros in whole numbers
		// stay: "12.500" becomes "12.5", "10.00" first becomes "10." and then "10", and "100" is
		// returned as it is.
		if(s.indexOf(".") > 0){  
			s = s.replaceAll("0+?$", "");//去掉多余的0  
			s = s.replaceAll("[.]$", "");//如最后一位是.则去掉  
		}  
		return s;  
	}  
	/**
	 * 输入框利于投资金额大小
	 */
	class NumWatcher implements TextWatcher {
		private EditText editText;
		public NumWatcher(EditText editText) {
			this.editText = editText;
		}
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			editText.getText().toString();
			if (!s.toString().equals(".")) {
				if (s.toString().contains(".")) {
					// Cuts the text to two places after the dot: for "12.345" the dot is at index
					// 2 and 6-1-2 = 3 > 2, so the first 5 characters, "12.34", are kept and the
					// cursor goes to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading zero not followed by a dot is cut back to "0": "05" becomes "0" while
				// "0.5" is kept; setText fires the watcher again on the new text.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}
		private int editStart;
		private int editEnd;
		@Override
		public void afterTextChanged(Editable s) {
			// Cursor positions are taken before any edit so the last typed character can be
			// deleted and the cursor put back.
			editStart = edt_buy.getSelectionStart();
			editEnd = edt_buy.getSelectionEnd();
			// Empty text turns the button back to grey and not clickable, as it starts.
			if(s.toString().equals("")){
				btn_buy.setBackgroundColor(Color.parseColor("#CDC9C9"));
				btn_buy.setClickable(false);
			}else{
				if(s.toString().equals(".")){
					// A lone "." is removed by deleting the character just before the cursor.
					s.delete(editStart-1, editEnd);
					int tempSelection = editStart;
					edt_buy.setText(s.toString());
					edt_buy.setSelection(tempSelection);
				}else{
					double now_money = Double.parseDouble(s.toString());
					// Values below 0.01, such as "0" or "0.00", leave the button grey and not
					// clickable.
					if (now_money < 0.01 ) {
						btn_buy.setBackgroundColor(Color.parseColor("#CDC9C9"));
						btn_buy.setClickable(false); 
					} else {
						btn_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_common_selector));
						btn_buy.setClickable(true); 
					}
					// Exactly 10000 is allowed; typing a digit that makes "10000" into "100001"
					// shows the toast and deletes the character before the cursor, restoring
					// "10000".
					if(now_money>10000.00){
						Toast.makeText(RechargeActivity.this, "单次充值限额为1W哦", Toast.LENGTH_SHORT).show();
						s.delete(editStart-1, editEnd);
						int tempSelection = editStart;
						edt_buy.setText(s.toString());
						edt_buy.setSelection(tempSelection);
					}
				}
			}
		}
	}
}
