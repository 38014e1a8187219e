/*
 * Shows a form for investing an amount in one product, whose id comes from the launching intent.
 * The form loads its limits and balance from the server, checks each amount as it is typed, and
 * hands off to a purchase request. getInvestmentAmount posts productId and token, and
 * responseResult passes the parsed InvestmentAmount to setUpViews, which fills the shared limit
 * fields. NumWatcher checks every edit against those fields, sets final_money (amount minus
 * balance) and enables the button. onClick then opens a pay-password setup prompt, a recharge
 * prompt, or the password dialog whose confirm runs buyProject; a successful purchase fetches the
 * amounts again.
 */
package com.velvovia.yingzhi.ui.project;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.requestresult.InvestmentAmountResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.InvestmentAmount;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.ui.my.RechargeActivity;
import com.velvovia.yingzhi.ui.my.accountset.PayforSetActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;
import com.velvovia.yingzhi.widge.dialog.EnsureDialog;
import com.velvovia.yingzhi.widge.dialog.PassWordDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ContentView(R.layout.activity_investment_amount)
public class InvestmentAmountActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.tv_leftCredit)
	private TextView tv_leftCredit;
	@ViewInject(R.id.tv_accountBalance)
	private TextView tv_accountBalance;
	@ViewInject(R.id.tv_coupon)
	private TextView tv_coupon;
	@ViewInject(R.id.edt_money)
	private EditText edt_money;
	@ViewInject(R.id.bt_ensure_aplay)
	private Button bt_ensure_aplay;
	@ViewInject(R.id.llyt_main)
	private RelativeLayout llyt_main;
	@ViewInject(R.id.rlyt_wrong)
	private RelativeLayout rlyt_wrong;
	@ViewInject(R.id.rlyt_right)
	private RelativeLayout rlyt_right;
	@ViewInject(R.id.tv_final_money)
	private TextView tv_final_money;
	@ViewInject(R.id.tv_wrong)
	private TextView tv_wrong;

	/**
	 * setUpViews fills these from each fetch, and NumWatcher compares the typed amount against
	 * them. final_money stays null until an amount passes every check, and setUpViews uses that
	 * null to skip recomputing it.
	 */
	private Double leftCredit, accountBalance, coupon, final_money;
	private Double money_double;
	/**
	 * step_money is only assigned for a nonzero step, so it stays null when the server sends 0,
	 * and NumWatcher then skips the multiple check; once set, it keeps the last nonzero value.
	 */
	private Double start_money, step_money;
	private String money_string, password;

	EnsureDialog ensureDialog;
	PassWordDialog checkDialog;
	private String productId;// 传过来的ID
	private CustomLoadingDialog mdlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The id is sent as productId with both the amounts fetch and the purchase.
		productId = intent.getExtras().getString("id");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching again here means returning from RechargeActivity or PayforSetActivity shows the
		// updated balance.
		getInvestmentAmount();

	}

	/**
	 * Both arguments are View visibility constants, for the error banner and the success banner.
	 */
	private void setToastVisible(int wrong, int right) {
		rlyt_wrong.setVisibility(wrong);
		rlyt_right.setVisibility(right);
	}

	private void initViews() {
		setToastVisible(View.GONE, View.GONE);
		DadaApplication.addActivity(this);
		setTopBar("\u6295\u8d44\u91d1\u989d", View.VISIBLE, View.VISIBLE, "\u53d6\u6d88");
		edt_money.addTextChangedListener(new NumWatcher(edt_money));
		bt_ensure_aplay.setOnClickListener(this);
		// The button stays unclickable until NumWatcher accepts an amount.
		bt_ensure_aplay.setClickable(false);
		getInvestmentAmount();
	}

	@Override
	protected void reloadBtnOnclick() {
		getInvestmentAmount();
	}

	private void getInvestmentAmount() {
		// The main layout stays hidden until executeSuccess makes it visible again.
		llyt_main.setVisibility(View.GONE);
		setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "\u6b63\u5728\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u7a0d\u7b49...");
		String url = ConstantsServerUrl.getInvestmentAmountUrl();
		RequestParams params = new RequestParams();
		params.put("productId", productId);
		params.put("token", SpUser.getUserToken(this));

		// InvestmentAmountResult wraps responseResult, so the parsed reply reaches executeSuccess.
		// If doPost throws, the catch blocks show the connection-failure state straight away.
		InvestmentAmountResult logResult = new InvestmentAmountResult(
				responseResult);
		try {
			new HttpRequest(this).doPost(logResult, url, params);

		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
		}
	}

	/**
	 * executeSuccess gets an object that setUpViews casts to InvestmentAmount. Both error paths
	 * show the message as a toast and also in the page state.
	 */
	AbstractResponseResult responseResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			Log.e("asd", "object---" + object);
			llyt_main.setVisibility(View.VISIBLE);
			setView(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, "\u6b63\u5728\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u7a0d\u7b49...");
			setUpViews(object);
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(InvestmentAmountActivity.this, message
					+ "");
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, message + "");
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(InvestmentAmountActivity.this, message
					+ "");
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, message + "");
		}
	};

	private void setUpViews(Object object) {
		InvestmentAmount investmentAmount = (InvestmentAmount) object;

		leftCredit = investmentAmount.getLeftCredit();
		tv_leftCredit.setText(leftCredit + "");
		// A zero balance takes the else branch: accountBalance becomes 0.0 and the plain "0" is
		// shown instead of the formatted getAccountBalanceF text.
		if (investmentAmount.getAccountBalance() != 0) {
			accountBalance = investmentAmount.getAccountBalance();
			String ss = investmentAmount.getAccountBalanceF();
			Log.e("asd", "---------" + accountBalance);
			Log.e("asd", "---------" + ss);
			tv_accountBalance.setText(ss);
		} else {
			accountBalance = 0.0;
			tv_accountBalance.setText("0");
		}
		// An amount typed before this reload keeps its text, so its shortfall is worked out again
		// from the new balance, e.g. after a recharge or a purchase.
		if (final_money != null && edt_money.length() > 0) {
			final_money = Double.parseDouble(edt_money.getText().toString()) - accountBalance;
			setText(tv_final_money, final_money > 0 ? String.valueOf(final_money) : "0");
		}
		// A zero coupon leaves the previous coupon value and text unchanged.
		if (investmentAmount.getCoupon() != 0) {
			coupon = investmentAmount.getCoupon();
			tv_coupon.setText(coupon + "");
		}
		// start_money is overwritten on every fetch, unlike coupon and step_money.
		start_money = investmentAmount.getInceptMoney();
		if (investmentAmount.getStepMoney() != 0.0) {
			step_money = investmentAmount.getStepMoney();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ensure_aplay:
			// The checks run in this order, so a user without a pay password is sent to set one
			// before the shortfall is looked at. For example, amount 500 with balance 300 gives
			// final_money 200 and the recharge prompt. Amount 200 with balance 300 gives -100 and
			// the password dialog.
			if (SpUser.getBuyPasswordStatus(this) == 0) {
				showPassWordDialog();
			} else if (final_money > 0.0) {

				showDialog();
			} else {

				// subZeroAndDot turns "100.50" into "100.5". The trimmed text goes to the password
				// dialog, and its parsed value is sent as money.
				money_string = subZeroAndDot(edt_money.getText().toString());
				money_double = Double.parseDouble(money_string);
				showCheckDialog();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * This is kept apart from ensureDialog so each callback pair dismisses its own dialog.
	 */
	EnsureDialog passwordDialog;// 支付密码提示框

	private void showDialog() {
		ensureDialog = new EnsureDialog(this, "\u63d0\u793a", "\u4f59\u989d\u4e0d\u8db3\uff0c\u662f\u5426\u53bb\u5145\u503c\uff1f", 1, "\u786e\u5b9a");
		ensureDialog.setEnsureDialogCallback(ensureDialogcallback);
		ensureDialog.setCanceleDialogCallback(cancelDialogcallback);
		ensureDialog.NotCancel(false);
		ensureDialog.show();
	}

	private void showPassWordDialog() {
		passwordDialog = new EnsureDialog(this, "\u63d0\u793a",
				"\u60a8\u5c1a\u672a\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801\uff0c\u662f\u5426\u7acb\u5373\u8bbe\u7f6e\uff1f", 1, "\u786e\u5b9a");
		passwordDialog.setEnsureDialogCallback(ensurePassDialogcallback);
		passwordDialog.setCanceleDialogCallback(cancelPassDialogcallback);
		passwordDialog.NotCancel(false);
		passwordDialog.show();
	}

	EnsureDialog.Dialogcallback ensureDialogcallback = new EnsureDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			// Once RechargeActivity returns, onResume fetches the balance again.
			startActivity(new Intent(InvestmentAmountActivity.this,
					RechargeActivity.class));
			ensureDialog.dismiss();
		}
	};
	EnsureDialog.Dialogcallback cancelDialogcallback = new EnsureDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			ensureDialog.dismiss();
		}
	};

	// 去设置支付密码
	EnsureDialog.Dialogcallback ensurePassDialogcallback = new EnsureDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			startActivity(new Intent(InvestmentAmountActivity.this,
					PayforSetActivity.class));
			passwordDialog.dismiss();
		}
	};
	EnsureDialog.Dialogcallback cancelPassDialogcallback = new EnsureDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			passwordDialog.dismiss();
		}
	};

	// 判断该项目购买金额是否合法
	class NumWatcher implements TextWatcher {
		private EditText editText;

		public NumWatcher(EditText editText) {
			// 传入哪个editText进行监听
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			editText.getText().toString();
			// A lone "." is left to afterTextChanged. Calling setText inside this method runs the
			// watcher again with the new text.
			if (!s.toString().equals(".")) {
				// 小数点后最多保留两位
				if (s.toString().contains(".")) {
					// Cuts the text to two decimals. For "12.345", the dot is at index 2 and
					// 6-1-2=3 is more than 2, so subSequence(0,5) gives "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}
				// A leading zero followed by anything but "." collapses the whole field to "0".
				// For example "05" becomes "0", while "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
					}
				}
			}
		}

		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s) {
			// The cursor position is read before any edit, so the deletes below remove the
			// character just before the cursor.
			editStart = edt_money.getSelectionStart();
			editEnd = edt_money.getSelectionEnd();
			if (!s.toString().equals("")) {
				if (s.toString().equals(".")) {
					// A lone "." is deleted.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					edt_money.setText(s.toString());
					edt_money.setSelection(tempSelection);
					tv_wrong.setText("\u8f93\u5165\u91d1\u989d\u4e0d\u5408\u6cd5\uff0c\u91cd\u65b0\u8f93\u5165");
				} else {
					double now_money = Double
							.parseDouble(s.toString());
					// An amount above the project's left credit loses the character just typed.
					// For example, with leftCredit 1000, typing "10000" falls back to "1000".
					if (now_money > leftCredit) {
						setToastVisible(View.VISIBLE, View.GONE);
						Toast.makeText(InvestmentAmountActivity.this,
								"\u8d85\u8fc7\u9879\u76ee\u53ef\u6295\u91d1\u989d", Toast.LENGTH_SHORT).show();
						s.delete(editStart - 1, editEnd);
						int tempSelection = editStart;
						edt_money.setText(s.toString());
						edt_money.setSelection(tempSelection);
						bt_ensure_aplay.setBackgroundColor(Color
								.parseColor("#CDC9C9"));
						bt_ensure_aplay.setClickable(false);

						// 判断小于初始投资金额
					} else if (now_money < start_money) {
						setToastVisible(View.VISIBLE, View.GONE);
						tv_wrong.setText("\u8be5\u9879\u76ee\u8d77\u6295\u91d1\u989d\u4e3a"
								+ String.valueOf(start_money) + "\u5143");
						bt_ensure_aplay.setBackgroundColor(Color
								.parseColor("#CDC9C9"));
						bt_ensure_aplay.setClickable(false);
					} else if (now_money >= start_money) {
						// 判断步进金额
						if (step_money != null
								&& (now_money - start_money) % step_money != 0) {
							setToastVisible(View.VISIBLE, View.GONE);
							tv_wrong.setText("\u60a8\u8ddf\u6295\u7684\u91d1\u989d\u5fc5\u987b\u662f"
									+ String.valueOf(step_money) + "\u7684\u500d\u6570");
							bt_ensure_aplay.setBackgroundColor(Color
									.parseColor("#CDC9C9"));
							bt_ensure_aplay.setClickable(false);
							return;
						}
						else {
							setToastVisible(View.GONE, View.VISIBLE);
							// This is the shortfall to recharge. 500 - 300 shows 200, and 200 -
							// 300 = -100 shows "0", which lets onClick go to payment.
							final_money = now_money - accountBalance;
							if (final_money > 0) {
								setText(tv_final_money,
										String.valueOf(final_money) + "");
							} else {
								setText(tv_final_money, "0");
							}
							bt_ensure_aplay.setBackgroundColor(Color
									.parseColor("#f65403"));
							bt_ensure_aplay.setClickable(true);
						}
					}
				}
			} else {
				// An empty field shows the start amount hint, and the button goes back to grey and
				// not clickable, as it starts.
				setToastVisible(View.VISIBLE, View.GONE);
				tv_wrong.setText("\u8be5\u9879\u76ee\u8d77\u6295\u91d1\u989d\u4e3a" + String.valueOf(start_money)
						+ "\u5143");
				bt_ensure_aplay.setBackgroundColor(Color
						.parseColor("#CDC9C9"));
				bt_ensure_aplay.setClickable(false);
			}
		}
	}

	PassWordDialog.Dialogcallback ensurecallback = new PassWordDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			// The password is read before buyProject, which sends it, and the dialog is dismissed
			// afterwards.
			password = checkDialog.getPassword_string();
			buyProject();
			checkDialog.dismiss();
		}
	};
	PassWordDialog.Dialogcallback cancelcallback = new PassWordDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			checkDialog.dismiss();
		}
	};

	private void showCheckDialog() {
		// A fresh dialog is built on every click, holding the trimmed amount text.
		checkDialog = new PassWordDialog(this, money_string);
		checkDialog.setEnsureDialogCallback(ensurecallback);
		checkDialog.setCanceleDialogCallback(cancelcallback);
		checkDialog.NotCancel(false);
		checkDialog.show();
	}

	// 购买
	private void buyProject() {
		// Every path dismisses mdlg: both catch blocks and all three buyResult callbacks.
		mdlg = new CustomLoadingDialog(InvestmentAmountActivity.this, "\u8d2d\u4e70",
				"\u652f\u4ed8\u4e2d...", false);
		mdlg.show();
		String url = ConstantsServerUrl.getBuyUrl();
		RequestParams params = new RequestParams();
		params.put("token", SpUser.getUserToken(this));
		params.put("productId", productId);
		// money_double and password come from the onClick and ensurecallback steps that run before
		// this.
		params.put("money", money_double);
		params.put("payPassword", password);

		CommonResult logResult = new CommonResult(buyResult);
		try {
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			mdlg.dismiss();
			CommonUtils.showToastMsg(this, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			mdlg.dismiss();
			CommonUtils.showToastMsg(this, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25");
		}
	}

	AbstractResponseResult buyResult = new AbstractResponseResult() {

		@Override
		public void executeSuccess(Object object) {
			mdlg.dismiss();
			CommonUtils.showToastMsg(InvestmentAmountActivity.this, "\u8d2d\u4e70\u6210\u529f");
			// Fetching again runs setUpViews with the new balance, which recomputes final_money
			// for the amount still typed.
			getInvestmentAmount();
		}

		@Override
		public void executeError(String message, int errorCode) {
			mdlg.dismiss();
			CommonUtils.showToastMsg(InvestmentAmountActivity.this, message
					+ "");

		}

		@Override
		public void HttpError(String message, int errorCode) {
			mdlg.dismiss();
			CommonUtils.showToastMsg(InvestmentAmountActivity.this, message
					+ "");
		}
	};

	// 去掉小数点后多余的0后设置文本
	private void setText(TextView text, String string) {
		Log.e("dasd", "-----------" + string);
		// Shown amounts lose trailing zeros, so String.valueOf(200.0), which is "200.0", is
		// displayed as "200".
		String strings = subZeroAndDot(string);
		Log.e("dasd", "-----------" + strings);
		text.setText(strings);
	}

	public static String subZeroAndDot(String s) {
		// Only strings with a "." after the first character are touched, so "100" keeps its zeros.
		// The anchored pattern removes every trailing zero: "12.500" becomes "12.5", and "12.0"
		// becomes "12." and then "12".
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}

	public static String stringFilter(String str) throws PatternSyntaxException {
		// The ^ anchor limits the replacement to a match at the start of str; the rest is trimmed,
		// and a bad pattern surfaces as PatternSyntaxException.
		String regEx = "^[^[1-9]]\\d*";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}
