/*
 * Tests for project detail, investing, recharge, real-name checks, the pay password and the "more"
 * pages, run against the test server from FinanceTestBase. Several expected numbers come from
 * project 1 and STUDENT's data. Project 1 has a scale of 100,000 and is 40% sold, which leaves
 * 60,000 to invest. STUDENT starts with a balance of 5000.00. Tests open activities with
 * intent(...), wait for loaded text, then check toasts, dialogs and SpUser state. One test points
 * ClientRequestUtil.baseUrl at nothing and then restores it, so requests made after that reach the
 * server again.
 */
package com.velvovia.yingzhi.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.response.ClientRequestUtil;
import com.velvovia.yingzhi.ui.more.AboutUsActivity;
import com.velvovia.yingzhi.ui.more.FeedBackActivity;
import com.velvovia.yingzhi.ui.more.HelpCenterActivity;
import com.velvovia.yingzhi.ui.more.HelpCenterDetailsActivity;
import com.velvovia.yingzhi.ui.more.MoreFragment;
import com.velvovia.yingzhi.ui.my.RechargeActivity;
import com.velvovia.yingzhi.ui.my.RechargeWebViewActivity;
import com.velvovia.yingzhi.ui.my.accountset.AuthNameActivity;
import com.velvovia.yingzhi.ui.my.accountset.PayforSetActivity;
import com.velvovia.yingzhi.ui.project.InvestmentAmountActivity;
import com.velvovia.yingzhi.ui.project.MoreDetailsActivity;
import com.velvovia.yingzhi.ui.project.ProjectDetailsActivity;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** 项目、认购、充值、实名、支付密码和“更多”页 */
public class FinanceTest extends FinanceTestBase {

	@Test
	public void productDetailsAndProgress() throws Exception {
		loginAs(STUDENT);
		ProjectDetailsActivity a = start(ProjectDetailsActivity.class, intent(ProjectDetailsActivity.class, "id", "1"));
		waitText(a, R.id.tv_pro_name, "稳盈宝1号");
		assertEquals("40%", text(a, R.id.tv_pro_progress));
		assertEquals("7.3%", text(a, R.id.tv_pro_profit));
		assertEquals("30天", text(a, R.id.tv_pro_date));
		assertEquals("10万元", text(a, R.id.tv_pro_scale));
		assertTrue(a.findViewById(R.id.tv_pro_buy).isClickable());
		ProjectDetailsActivity full = start(ProjectDetailsActivity.class, intent(ProjectDetailsActivity.class, "id", "2"));
		// Project "2" is sold out, so its progress reads as sold out and the buy button must not
		// be clickable.
		waitText(full, R.id.tv_pro_progress, "已售完");
		assertFalse(full.findViewById(R.id.tv_pro_buy).isClickable());
	}

	@Test
	public void incomeCalculator() throws Exception {
		ProjectDetailsActivity a = start(ProjectDetailsActivity.class, intent(ProjectDetailsActivity.class, "id", "1"));
		waitText(a, R.id.tv_pro_date, "30天");
		click(a, R.id.ibtn_calculation);
		Dialog d = dialog();
		EditText money = (EditText) d.findViewById(R.id.edt_insert);
		money.setText("10000");
		// The expected values fit 10000 × 7.3% ÷ 365 = 2 per day, times 30 days = 60 in total, and
		// 10000 + 60 = 10060.
		assertEquals("2", ((TextView) d.findViewById(R.id.tv_get_month)).getText().toString());
		assertEquals("60", ((TextView) d.findViewById(R.id.tv_get_total)).getText().toString());
		assertEquals("10060", ((TextView) d.findViewById(R.id.tv_total_money)).getText().toString());
	}

	@Test
	public void moreDetailsAndSaleRecord() throws Exception {
		ProjectDetailsActivity p = start(ProjectDetailsActivity.class, intent(ProjectDetailsActivity.class, "id", "1"));
		waitText(p, R.id.tv_pro_name, "稳盈宝1号");
		click(p, R.id.tv_more_detials);
		MoreDetailsActivity a = next(p, MoreDetailsActivity.class);
		View desc = a.getSupportFragmentManager().findFragmentByTag("ID_DESC").getView();
		TextView content = (TextView) desc.findViewById(R.id.tv_desc_content);
		// The description text loads after the fragment view exists, so the test waits for it to
		// be non-empty.
		idleUntil(() -> content.getText().length() > 0);
		assertTrue(content.getText().toString().contains("期限30天"));
		assertEquals("稳盈宝1号  基础信息", ((TextView) desc.findViewById(R.id.tv_desc)).getText().toString());
		click(a, R.id.tv_myRecord);
		connectivity();
		View record = a.getSupportFragmentManager().findFragmentByTag("ID_RECORD").getView();
		// As in the record list elsewhere, the real ListView sits inside lv_dataList.
		ListView list = (ListView) record.findViewById(R.id.lv_dataList).findViewById(android.R.id.list);
		assertEquals("138****0001", rowText(list, 0, R.id.tv_user_name));
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());// 只有项目 1 的两笔
		MoreDetailsActivity early = start(MoreDetailsActivity.class, intent(MoreDetailsActivity.class, "recommendProduct", null));// 详情未到时点开
		// The toast is reset so the assertion can only see a toast raised by this click.
		ShadowToast.reset();
		click(early, R.id.tv_myRecord);
		assertEquals("项目信息错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void investmentAmountRules() throws Exception {
		loginAs(STUDENT);
		SpUser.setBuyPasswordStatus(RuntimeEnvironment.getApplication(), 1);
		InvestmentAmountActivity a = start(InvestmentAmountActivity.class, intent(InvestmentAmountActivity.class, "id", "1"));
		// 100,000 × (1 − 40%) = 60,000, which is the remaining amount that can be invested.
		waitText(a, R.id.tv_leftCredit, "60000.0");
		// A lone "." is invalid input, so the error must show and the field must be cleared.
		keys(a, R.id.edt_money, ".");
		assertEquals("输入金额不合法，重新输入", text(a, R.id.tv_wrong));
		assertEquals("", text(a, R.id.edt_money));
		keys(a, R.id.edt_money, "50");
		// 50 is below the 100 minimum, and 150 is not a multiple of 100.
		assertEquals("该项目起投金额为100.0元", text(a, R.id.tv_wrong));
		keys(a, R.id.edt_money, "150");
		assertEquals("您跟投的金额必须是100.0的倍数", text(a, R.id.tv_wrong));
		assertFalse(a.findViewById(R.id.bt_ensure_aplay).isClickable());
		ShadowToast.reset();
		// 70000 is over the 60000 limit, so a toast must appear and the field is expected to read
		// 7000 afterwards.
		keys(a, R.id.edt_money, "70000");
		assertEquals("超过项目可投金额", ShadowToast.getTextOfLatestToast());
		assertEquals("7000", text(a, R.id.edt_money));
		keys(a, R.id.edt_money, "6000");
		assertTrue(a.findViewById(R.id.bt_ensure_aplay).isClickable());
		keys(a, R.id.edt_money, "");
		assertFalse(a.findViewById(R.id.bt_ensure_aplay).isClickable());
		keys(a, R.id.edt_money, "6000");
		// With a 5000 balance, investing 6000 leaves a shortfall of 1000.
		assertEquals("1000", text(a, R.id.tv_final_money));
		click(a, R.id.bt_ensure_aplay);
		// Confirming while short of funds must show the recharge prompt, and accepting it must
		// start RechargeActivity.
		assertEquals("余额不足，是否去充值？", ((TextView) dialog().findViewById(R.id.tv_dialog_text)).getText().toString());
		dialog().findViewById(R.id.btn_ensure).performClick();
		assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buyWithPayPassword() throws Exception {
		loginAs(STUDENT);
		SpUser.setBuyPasswordStatus(RuntimeEnvironment.getApplication(), 1);
		InvestmentAmountActivity a = start(InvestmentAmountActivity.class, intent(InvestmentAmountActivity.class, "id", "1"));
		waitText(a, R.id.tv_accountBalance, "5000.00");
		keys(a, R.id.edt_money, "3000.00");
		// 3000 is within the 5000 balance, so the shortfall is 0 and the pay-password dialog
		// opens.
		assertEquals("0", text(a, R.id.tv_final_money));
		click(a, R.id.bt_ensure_aplay);
		assertEquals("您将支付3000元用于投资本项目", ((TextView) dialog().findViewById(R.id.tv_text)).getText().toString());
		((EditText) dialog().findViewById(R.id.edt_buy_password)).setText("000000");
		ShadowToast.reset();
		dialog().findViewById(R.id.btn_buy_ensure).performClick();
		// 000000 is expected to be the wrong pay password.
		assertEquals("支付密码错误", awaitToast());
		click(a, R.id.bt_ensure_aplay);
		((EditText) dialog().findViewById(R.id.edt_buy_password)).setText(PAY);
		ClientRequestUtil.baseUrl = "";// 请求发不出去
		ShadowToast.reset();
		dialog().findViewById(R.id.btn_buy_ensure).performClick();
		assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
		// A failed request must close the dialog as well as show the toast.
		assertFalse(dialog().isShowing());
		// Restoring the server URL lets the next purchase reach the server.
		ClientRequestUtil.baseUrl = server.baseUrl();
		click(a, R.id.bt_ensure_aplay);
		((EditText) dialog().findViewById(R.id.edt_buy_password)).setText(PAY);
		ShadowToast.reset();
		dialog().findViewById(R.id.btn_buy_ensure).performClick();
		assertEquals("购买成功", awaitToast());
		// 5000 − 3000 = 2000 left in the balance, and 60000 − 3000 = 57000 left to invest; 3000
		// against the new 2000 balance gives 1000 short.
		waitText(a, R.id.tv_accountBalance, "2000.00");
		assertEquals("57000.0", text(a, R.id.tv_leftCredit));
		assertEquals("1000", text(a, R.id.tv_final_money));// 未改金额，差额随新余额
		click(a, R.id.bt_ensure_aplay);
		assertEquals("余额不足，是否去充值？", ((TextView) dialog().findViewById(R.id.tv_dialog_text)).getText().toString());
		keys(a, R.id.edt_money, "2000");
		click(a, R.id.bt_ensure_aplay);
		((EditText) dialog().findViewById(R.id.edt_buy_password)).setText(PAY);
		dialog().findViewById(R.id.btn_buy_ensure).performClick();
		// Investing 2000 against a 2000 balance leaves 0.
		waitText(a, R.id.tv_accountBalance, "0");// 余额用完
	}

	@Test
	public void rechargeAnswersUnpaid() throws Exception {
		loginAs(STUDENT);
		RechargeActivity a = start(RechargeActivity.class);
		// 100000 is over the single-recharge limit, so the field must be set back to 10000.
		keys(a, R.id.edt_buy, "100000");
		assertEquals("单次充值限额为1W哦", ShadowToast.getTextOfLatestToast());
		assertEquals("10000", text(a, R.id.edt_buy));
		assertTrue(a.findViewById(R.id.btn_buy).isClickable());
		keys(a, R.id.edt_buy, "");
		assertFalse(a.findViewById(R.id.btn_buy).isClickable());
		// 66.6 must show up in the URL as amount=6660, the amount times 100.
		keys(a, R.id.edt_buy, "66.6");
		click(a, R.id.btn_buy);
		Activity web = next(a, RechargeWebViewActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.baseUrl() + "/apptool/pay/mobilepay/mobile_pay?token="));
		assertTrue(url, url.contains("&amount=6660&"));
		// Spaces are replaced with %20 so that URL can open the link. The page must report the
		// order as unpaid.
		try (InputStream in = new URL(url.replace(" ", "%20")).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("未支付"));
		}
		InvestmentAmountActivity i = start(InvestmentAmountActivity.class, intent(InvestmentAmountActivity.class, "id", "1"));
		// The recharge was never paid, so the balance must still be 5000.00.
		waitText(i, R.id.tv_accountBalance, "5000.00");
	}

	@Test
	public void realNameCheckBeforeBuying() throws Exception {
		loginAs(STUDENT);
		ProjectDetailsActivity p = start(ProjectDetailsActivity.class, intent(ProjectDetailsActivity.class, "id", "1"));
		waitText(p, R.id.tv_pro_name, "稳盈宝1号");
		click(p, R.id.tv_pro_buy);
		// The dialog shown on buying leads to real-name verification through btn_ensure.
		dialog().findViewById(R.id.btn_ensure).performClick();
		AuthNameActivity a = next(p, AuthNameActivity.class);
		type(a, R.id.et_name, "李明");
		type(a, R.id.et_identity_card, "1101012003");
		// A 10-digit ID number is rejected. The 18-digit one that follows is accepted and stores
		// verified status 1.
		assertEquals("身份证号码格式不正确", tap(a, R.id.bt_submit));
		type(a, R.id.et_identity_card, "110101200305120032");
		assertEquals("认证成功", tap(a, R.id.bt_submit));
		assertTrue(a.isFinishing());
		assertEquals(1, SpUser.getIdCardVStatus(a));
	}

	@Test
	public void payPasswordSetAndChangeWithSmsCode() throws Exception {
		loginAs(TEACHER);
		PayforSetActivity a = start(PayforSetActivity.class);
		click(a, R.id.tv_auth_code);
		idleUntil(() -> server.smsCode(TEACHER) != null);
		// This picks a code that cannot match the real one, the same way as in the withdrawal
		// test.
		type(a, R.id.et_auth_code, "000000".equals(server.smsCode(TEACHER)) ? "111111" : "000000");
		type(a, R.id.et_set_payfor, "888666");
		type(a, R.id.et_confirm_payfor, "888666");
		assertEquals("验证码错误", tap(a, R.id.bt_ok));
		type(a, R.id.et_auth_code, server.smsCode(TEACHER));
		assertEquals("设置支付密码成功", tap(a, R.id.bt_ok));
		assertEquals(1, SpUser.getBuyPasswordStatus(a));
		PayforSetActivity c = start(PayforSetActivity.class);
		assertEquals(View.VISIBLE, c.findViewById(R.id.llyt_update_payfor).getVisibility());
		// Giving the login password as the old pay password must fail.
		type(c, R.id.et_payfor_old, PASSWORD);
		type(c, R.id.et_payfor_new, "999777");
		type(c, R.id.et_payfor_confirm, "999777");
		assertEquals("原支付密码错误", tap(c, R.id.bt_ok));
		// The login password must still work after the failed change and again after the
		// successful one, so changing the pay password leaves it alone.
		assertNotNull(server.login(TEACHER, PASSWORD));
		type(c, R.id.et_payfor_old, "888666");
		assertEquals("修改支付密码成功", tap(c, R.id.bt_ok));
		assertNotNull(server.login(TEACHER, PASSWORD));
	}

	@Test
	public void morePageAboutUsAndLogout() throws Exception {
		loginAs(STUDENT);
		// A plain FragmentActivity hosts MoreFragment. executePendingTransactions attaches the
		// fragment's views before the clicks below.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment more = new MoreFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		click(host, R.id.rlyt_gywm);
		AboutUsActivity about = next(host, AboutUsActivity.class);
		assertFalse(text(about, R.id.tv_aboutus_version).isEmpty());
		click(host, R.id.btn_close_login);
		// The logout button lives in a popup, which is fetched as the application's latest
		// PopupWindow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_login_out).performClick();
		assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
		assertNull(SpUser.getUserToken(host));
		// After logout the close-login button must be hidden.
		assertEquals(View.GONE, host.findViewById(R.id.btn_close_login).getVisibility());
	}

	@Test
	public void helpCentreAndDetails() throws Exception {
		// Each help page is checked by one tap and the text that tap returns.
		assertEquals("如何购买", tap(start(HelpCenterActivity.class), R.id.tv_buy));
		assertEquals("理财学堂", tap(start(HelpCenterDetailsActivity.class), R.id.tv_school));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		FeedBackActivity a = start(FeedBackActivity.class);
		assertEquals("反馈内容不能为空", tap(a, R.id.btn_load_opinion));
		type(a, R.id.edt_txt, "希望增加更多理财项目");
		// The counter reads 10/150 because the typed feedback is 10 characters long.
		assertEquals("10/150", text(a, R.id.tv_number));
		type(a, R.id.edt_name, "李明");
		type(a, R.id.edt_phone, STUDENT);
		assertEquals("提交成功！", tap(a, R.id.btn_load_opinion));
		assertTrue(a.isFinishing());
	}
}
