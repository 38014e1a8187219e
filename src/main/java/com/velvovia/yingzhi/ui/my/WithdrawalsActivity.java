/*
 * Runs the withdrawal screen. onCreate reads the available balance from the intent extra
 * "now_money", then shows a loading dialog while the bank card list is fetched. The card list
 * adapter reports a tapped row through MyHandler, which records the chosen card. The code button
 * posts the stored phone number for a verification code and starts a 60-second countdown on
 * success. NumWatcher limits the amount to two decimals, caps it at the balance and enables the
 * apply button; apply posts amount, card id, code and token, and closes the screen on success.
 * Each request answers through its own AbstractResponseResult, which dismisses that request's
 * dialog on every outcome.
 */
package com.velvovia.yingzhi.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.adapter.BankItemAdapter;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.requestresult.ListDataResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.BankItem;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

import java.util.LinkedList;
import java.util.Locale;

/**
 * 提现申请
 */
@ContentView(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity {

	/**
	 * Card chosen in MyHandler and read by applyWithdrawals for userCardId; it is null until a row
	 * is tapped, which isSelect guards.
	 */
	BankItem bankItem;
	/**
	 * Replaced by the server list in bankResult; MyHandler indexes it by the row position the
	 * adapter sends.
	 */
	LinkedList<Object> banklist = new LinkedList<Object>();
	MyHandler myHandler;
	/**
	 * Goes from 0 to 1 on the first card message and never back; the apply branch refuses to
	 * submit while it is 0.
	 */
	private int isSelect = 0;
	String phoneNum;
	String phoneString;
	private int position;
	private CustomLoadingDialog dlg;
	private CustomLoadingDialog bankdlg;
	private CustomLoadingDialog phonedlg;
	/**
	 * before_money is the balance NumWatcher caps input at; final_money is the parsed amount sent
	 * by applyWithdrawals.
	 */
	private Double before_money;
	private Double final_money;

	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;

	@ViewInject(R.id.edt_money)
	private EditText edt_money;

	@ViewInject(R.id.edt_yzm)
	private EditText edt_yzm;

	@ViewInject(R.id.lv_bank)
	private ListView lv_bank;

	@ViewInject(R.id.btn_yzm)
	private Button btn_yzm;

	@ViewInject(R.id.bt_apply)
	private Button bt_apply;

	private TimeCount timeCount;
	/**
	 * Kept as a field so applyResult can show this request's server message on success.
	 */
	private CommonResult applyRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// getExtras() is null when the intent has no extras, which throws here; a missing key
		// yields 0.0, so any positive amount would be capped to 0.
		before_money = intent.getExtras().getDouble("now_money");
		initViews();
	}

	private void initViews() {
		setTopBar("提现", View.VISIBLE, View.VISIBLE, "返回");
		// Shown before the request starts; bankResult dismisses it on success, error and HTTP
		// failure alike.
		bankdlg = new CustomLoadingDialog(this, "提示", "页面加载中...", false);
		bankdlg.show();
		initDialog();
		getBanklist();
		myHandler = new MyHandler();
		phoneNum = SpUser.getUserPhone(this);
		Log.e("asd", "phone-------" + phoneNum);
		// Masks the middle of the stored number: first three chars, four stars, then everything from
		// index 7 on. An 11-digit number "13812345678" shows as "138****5678". A number shorter
		// than 7 chars throws StringIndexOutOfBoundsException.
		phoneString = phoneNum.substring(0, 3) + "****"
				+ phoneNum.substring(7);
		tv_phone.setText(phoneString);
		// Apply starts grey and unclickable; NumWatcher.afterTextChanged enables it once the
		// amount field holds a number.
		bt_apply.setBackgroundColor(Color.parseColor("#CDC9C9"));
		bt_apply.setClickable(false);
		// 60000 ms in 1000 ms steps, so the code button counts down 60 seconds before it can be
		// pressed again.
		timeCount = new TimeCount(60000, 1000);
		edt_money.addTextChangedListener(new NumWatcher(edt_money));
	}

	private void initDialog() {
		dlg = new CustomLoadingDialog(this, "提现", "申请提交中...", false);
	}

	@OnClick({ R.id.btn_yzm, R.id.bt_apply })
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_yzm:
			phonedlg = new CustomLoadingDialog(this, "获取验证码", "执行中...",false);
			phonedlg.show();
			getCheckCode();
			// Stays unclickable until TimeCount.onFinish; if the request fails, the timer never
			// starts and checkcodeResult makes the button clickable again.
			btn_yzm.setClickable(false);
			break;
		case R.id.bt_apply:
			// The apply button needs a chosen card and a non-empty code; only then is the amount
			// parsed into final_money and the application sent.
			if (isSelect == 0) {
				CommonUtils.showToastMsg(this, "请选择一个银行卡用于提现");
			} else if(edt_yzm.getText().toString().equals("")){
				CommonUtils.showToastMsg(this, "请输入您收到的验证码");
			} else {
				// Trailing zeros are stripped before parsing, e.g. "12.50" becomes "12.5" and then
				// 12.5.
				final_money = Double.parseDouble(subZeroAndDot(edt_money
						.getText().toString()));
				dlg.show();
				applyWithdrawals();
			}
			break;
		}
	}

	/**
	 * Casts the result to ListData; a null or empty list leaves the list view without an adapter,
	 * so no card can be chosen.
	 */
	AbstractResponseResult bankResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			Log.e("asd", "objects---" + object);
			ListData listData = (ListData) object;
			banklist = listData.getDataList();
			if (banklist != null && banklist.size() > 0) {
				BankItemAdapter adapter = new BankItemAdapter(banklist,
						WithdrawalsActivity.this, myHandler);
				lv_bank.setAdapter(adapter);
				setListViewHeight(banklist.size(), lv_bank);
			}
			bankdlg.dismiss();
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + message);
			bankdlg.dismiss();
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + message);
			bankdlg.dismiss();
		}
	};

	/**
	 * Success starts the countdown; both failure paths make the code button clickable again at
	 * once.
	 */
	AbstractResponseResult checkcodeResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			Log.e("asd", "object---" + object);
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "验证码已发送，请注意查收");
			phonedlg.dismiss();
			timeCount.start();
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + message);
			phonedlg.dismiss();
			btn_yzm.setClickable(true);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + message);
			phonedlg.dismiss();
			btn_yzm.setClickable(true);
		}
	};

	AbstractResponseResult applyResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			// Uses applyRequest's message rather than the callback object, then closes the screen.
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + applyRequest.getMessage());
			dlg.dismiss();
			finish();
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + message);
			dlg.dismiss();
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(WithdrawalsActivity.this, "" + message);
			dlg.dismiss();
		}
	};

	/**
	 * Money goes as String.valueOf(final_money), so 100 is sent as "100.0"; doPost exceptions are
	 * only logged.
	 */
	private void applyWithdrawals() {
		String url = ConstantsServerUrl.getWithdrawalsUrl();
		RequestParams params = new RequestParams();
		params.put("money", String.valueOf(final_money));
		params.put("userCardId", bankItem.getUserCardId());
		params.put("checkCode", edt_yzm.getText().toString());
		params.put("token", SpUser.getUserToken(this));
		applyRequest = new CommonResult(applyResult);
		try {
			new HttpRequest(this).doPost(applyRequest, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Posts only the token; the response reaches bankResult.
	 */
	private void getBanklist() {
		String url = ConstantsServerUrl.getBankUrl();
		RequestParams params = new RequestParams();
		params.put("token", SpUser.getUserToken(this));
		ListDataResult logResult = new ListDataResult(bankResult, ConstantsCommon.DATA_SRC_BANK);
		try {
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Sends the full phone number, not the masked one shown on screen, and no token.
	 */
	private void getCheckCode() {
		String url = ConstantsServerUrl.getCheckCode();
		RequestParams params = new RequestParams();
		params.put("mobileNumber", phoneNum);
		CommonResult logResult = new CommonResult(checkcodeResult);
		try {
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}


	/**
	 * Only acts when a dot sits after the first char; the anchored "0+?$" still removes every
	 * trailing zero: "3.100" gives "3.1", "3.00" gives "3." then "3". "100" and ".50" are returned
	 * unchanged.
	 */
	public static String subZeroAndDot(String s) {
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}

	/**
	 * Only what == 1 is handled, carrying the tapped row under "position"; other messages are
	 * ignored.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				isSelect = 1;
				position = msg.getData().getInt("position");
				Log.e("asd", "position-----" + position);
				if (bankItem != null)
					bankItem = new BankItem();
				// The position must be valid for the list bankResult installed, or get throws.
				bankItem = (BankItem) banklist.get(position);
				break;
			}
		}

	}

	/**
	 * onTick shows whole seconds left by integer division, e.g. 59500 ms shows "59"; onFinish
	 * restores the label and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_yzm.setText("获取验证码");
			btn_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_yzm.setText(millisUntilFinished / 1000 + "");
		}
	}

	class NumWatcher implements TextWatcher {

		private EditText editText;

		private int editStart;

		private int editEnd;

		public NumWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence string, int start, int before,
				int count) {
			editText.getText().toString();
			// A lone "." is skipped here; afterTextChanged deletes it.
			if (!string.toString().equals(".")) {
				// 小数点后最多保留两位
				if (string.toString().contains(".")) {
					// Counts digits after the dot: "1.234" has 5 - 1 - 1 = 3, so it is cut to
					// index + 3, giving "1.23"; setText fires the watcher again with the shorter
					// text.
					if ((string.length() - 1 - string.toString().indexOf("."))
							> 2) {
						string = string.toString().subSequence(0,
								string.toString().indexOf(".") + 3);
						editText.setText(string);
						editText.setSelection(string.length());
					}
				}
				// substring(0) is the whole string, so this matches text that trims to "." without
				// equalling it; a "0" is put in front.
				if (string.toString().trim().substring(0).equals(".")) {
					string = "0" + string;
					editText.setText(string);
					editText.setSelection(2);
				}
				// 以0开头时后面只能跟小数点
				if (string.toString().startsWith("0") && string.toString().trim().length() > 1
						&& !string.toString().substring(1, 2).equals(".")) {
					editText.setText(string.subSequence(0, 1));
					editText.setSelection(1);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Cursor bounds are read before edits, so a lone "." can be removed by deleting the
			// char just before the cursor.
			editStart = edt_money.getSelectionStart();
			editEnd = edt_money.getSelectionEnd();
			if (!s.toString().equals("")) {
				if (s.toString().equals(".")) {
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					edt_money.setText(s.toString());
					edt_money.setSelection(tempSelection);
				} else {
					// Amounts above the balance are replaced by the balance with two decimals and
					// trailing zeros removed, e.g. 100.5 is written as "100.50" and shown as
					// "100.5".
					double now_money = Double.parseDouble(s.toString());
					if (now_money > before_money) {
						String balanceText = subZeroAndDot(String.format(Locale.US, "%.2f",
								before_money));
						Toast.makeText(
								WithdrawalsActivity.this,
								"您只有" + balanceText
										+ "元可用于提现", Toast.LENGTH_SHORT)
								.show();
						edt_money.setText(balanceText);
						edt_money.setSelection(balanceText.length());
					}
					// Any non-empty text other than "." enables apply, including an amount of 0.
					bt_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_common_selector));
					bt_apply.setClickable(true);
				}
			} else {
				// Empty text turns apply back to grey and disabled, as it starts.
				bt_apply.setBackgroundColor(Color.parseColor("#CDC9C9"));
				bt_apply.setClickable(false);
			}
		}

	}

	/**
	 * Sizes the list to one 46dp row plus divider more than the card count, capped at five rows: 1
	 * card gives 2 rows, 3 give 4, 4 or more give 5. With density 2 and a 1 px divider, one card
	 * gives (92 + 1) * 2 = 186 px. With no adapter the height is left unchanged.
	 */
	public void setListViewHeight(int nums, ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;

		if (nums == 1)
			totalHeight = (Dp2Px(getApplicationContext(), 46) + listView
					.getDividerHeight()) * 2;
		if (nums == 2)
			totalHeight = (Dp2Px(getApplicationContext(), 46) + listView
					.getDividerHeight()) * 3;
		if (nums == 3)
			totalHeight = (Dp2Px(getApplicationContext(), 46) + listView
					.getDividerHeight()) * 4;
		if (nums > 3)
			totalHeight = (Dp2Px(getApplicationContext(), 46) + listView
					.getDividerHeight()) * 5;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * 根据手机分辨率从DP转成PX
	 *
	 * @param context
	 * @param dp
	 * @return 像素值
	 */
	public int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 46dp at density 2.75 is 126.5 + 0.5,
		// giving 127 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
