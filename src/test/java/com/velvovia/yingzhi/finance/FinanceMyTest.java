/*
 * Tests for pages reached from the "my" section: investment records, withdrawal, inviting friends,
 * account settings, bank cards and safety settings. Each test logs in with loginAs from
 * FinanceTestBase. It then checks list rows, toast text and the values SpUser keeps. The
 * withdrawal test stops and restarts the test server to cover a failed SMS request. It confirms
 * the new balance on InvestmentAmountActivity.
 */
package com.velvovia.yingzhi.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.module.share.SharedDialogActivity;
import com.velvovia.yingzhi.ui.my.InviteFriendsActivity;
import com.velvovia.yingzhi.ui.my.UserRecordActivity;
import com.velvovia.yingzhi.ui.my.WithdrawalsActivity;
import com.velvovia.yingzhi.ui.my.accountset.AccountSetActivity;
import com.velvovia.yingzhi.ui.my.accountset.AddBankCardActivity;
import com.velvovia.yingzhi.ui.my.accountset.BankCardManageActivity;
import com.velvovia.yingzhi.ui.my.accountset.PayforSetActivity;
import com.velvovia.yingzhi.ui.my.accountset.SafetySetActivity;
import com.velvovia.yingzhi.ui.project.InvestmentAmountActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** “我的”页打开的页面：投资记录、提现、邀请好友、账户设置、银行卡、安全设置 */
public class FinanceMyTest extends FinanceTestBase {

	@Test
	public void userRecord() throws Exception {
		loginAs(STUDENT);
		// The activity is recreated right after setup so the test can check that the list fragment
		// is not added twice.
		UserRecordActivity a = Robolectric.buildActivity(UserRecordActivity.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_content)).getChildCount());// 重建后仍只有一个列表
		connectivity();
		// lv_dataList is a wrapper. The ListView that holds the rows is looked up inside it by
		// android.R.id.list.
		ListView list = (ListView) a.findViewById(R.id.lv_dataList).findViewById(android.R.id.list);
		assertEquals("新手体验标", rowText(list, 0, R.id.tv_user_name));
		assertEquals("8000.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_investment_amount)).getText().toString());
		assertEquals("已结束", ((TextView) list.getChildAt(0).findViewById(R.id.tv_investment_time)).getText().toString());
	}

	@Test
	public void withdrawalToSavedCardLowersTheBalance() throws Exception {
		loginAs(STUDENT);
		// now_money sets the available amount to 5000, the cap used by the next checks.
		WithdrawalsActivity a = start(WithdrawalsActivity.class, intent(WithdrawalsActivity.class, "now_money", 5000.0));
		assertEquals("138****0001", text(a, R.id.tv_phone));
		ListView banks = (ListView) a.findViewById(R.id.lv_bank);
		assertEquals("6222 **** **** 0123", rowText(banks, 0, R.id.tv_bank_num));
		// 6000 is over the 5000 cap, so a toast must appear and the field must be set back to
		// 5000.
		keys(a, R.id.edt_money, "6000");
		assertEquals("您只有5000元可用于提现", ShadowToast.getTextOfLatestToast());
		assertEquals("5000", text(a, R.id.edt_money));
		assertEquals("请选择一个银行卡用于提现", tap(a, R.id.bt_apply));
		// Selecting the card needs a main-looper idle before its tick mark shows as VISIBLE.
		banks.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banks.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
		assertEquals("请输入您收到的验证码", tap(a, R.id.bt_apply));
		server.stop();// 取验证码失败后按钮可再点
		assertEquals("连接服务器失败", tap(a, R.id.btn_yzm));
		assertTrue(a.findViewById(R.id.btn_yzm).isClickable());
		startServer();
		loginAs(STUDENT);
		assertEquals("验证码已发送，请注意查收", tap(a, R.id.btn_yzm));
		// The code is read from the test server so the test can type both a wrong code and the
		// right one.
		String code = server.smsCode(STUDENT);
		assertNotNull(code);
		keys(a, R.id.edt_money, "");
		// With an empty amount the apply button must not be clickable.
		assertFalse(a.findViewById(R.id.bt_apply).isClickable());
		keys(a, R.id.edt_money, "1350.5");
		// This picks a code that cannot match the real one: if the real code is 000000, 111111 is
		// typed.
		type(a, R.id.edt_yzm, "000000".equals(code) ? "111111" : "000000");
		assertEquals("验证码错误", tap(a, R.id.bt_apply));
		assertFalse(a.isFinishing());
		type(a, R.id.edt_yzm, code);
		assertEquals("提现申请已提交", tap(a, R.id.bt_apply));
		// A successful withdrawal must finish the activity.
		assertTrue(a.isFinishing());
		InvestmentAmountActivity i = start(InvestmentAmountActivity.class, intent(InvestmentAmountActivity.class, "id", "1"));
		// 5000.00 minus the 1350.50 withdrawn gives the 3649.50 balance expected here.
		waitText(i, R.id.tv_accountBalance, "3649.50");
	}

	@Test
	public void inviteFriendsShares() throws Exception {
		loginAs(STUDENT);
		InviteFriendsActivity a = start(InviteFriendsActivity.class);
		click(a, R.id.btn_invite);
		SharedDialogActivity share = next(a, SharedDialogActivity.class);
		// Tapping the WeChat share option must report success and close the share activity.
		assertEquals("分享成功", tap(share, R.id.ll_share_winx));
		assertTrue(share.isFinishing());
	}

	@Test
	public void accountSettings() throws Exception {
		loginAs(STUDENT);
		AccountSetActivity a = start(AccountSetActivity.class);
		// The gesture-update row shows while the switch is on. One click turns the stored switch
		// off and hides the row.
		assertEquals(View.VISIBLE, a.findViewById(R.id.llyt_update_gesture).getVisibility());
		click(a, R.id.iv_switch);
		assertFalse(SpUser.getGestureSwitch(a));
		assertEquals(View.GONE, a.findViewById(R.id.llyt_update_gesture).getVisibility());
		click(a, R.id.llyt_bankcard_manage);
		assertEquals(BankCardManageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Exit must clear the stored token and return to MainActivity.
		click(a, R.id.bt_exit);
		assertNull(SpUser.getUserToken(a));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bankCardListAndAddCard() throws Exception {
		loginAs(STUDENT);
		BankCardManageActivity m = start(BankCardManageActivity.class);
		ListView list = (ListView) m.findViewById(R.id.lv_bankcard);
		assertEquals("中国工商银行", rowText(list, 0, R.id.tv_bankcard_name));
		// The second row, below the one card listed, opens AddBankCardActivity.
		list.getChildAt(1).performClick();
		AddBankCardActivity a = next(m, AddBankCardActivity.class);
		// Pressing next with no fields filled in must stop at the empty real-name check.
		assertEquals("真实姓名不能为空", tap(a, R.id.bt_next));
		type(a, R.id.et_name, "李明");
		type(a, R.id.et_bankcard_number, "6227001234567890");
		type(a, R.id.et_number, STUDENT);
		click(a, R.id.bt_next);
		// The button text changes to "完 成" once the card has been accepted.
		waitText(a, R.id.bt_next, "完 成");
		assertEquals("中国建设银行", text(a, R.id.tv_bankcard_name));
		// Only the last four digits are kept: 6227001234567890 is shown as twelve asterisks
		// followed by 7890.
		assertEquals("************7890", text(a, R.id.tv_bankcard_id));
		assertEquals(1, SpUser.getBankCardVStatus(a));
		BankCardManageActivity again = start(BankCardManageActivity.class);
		// Reopening the card list must show the new bank as the first row.
		assertEquals("中国建设银行", rowText((ListView) again.findViewById(R.id.lv_bankcard), 0, R.id.tv_bankcard_name));
	}

	@Test
	public void safetySettings() throws Exception {
		loginAs(STUDENT);
		// The ID-card status is set before the page starts, so it opens as verified and refuses
		// another verification.
		SpUser.setIdCardVStatus(RuntimeEnvironment.getApplication(), 1);
		SafetySetActivity a = start(SafetySetActivity.class);
		assertEquals("已验证", text(a, R.id.tv_name_auth));
		assertEquals("您已实名认证", tap(a, R.id.llyt_name_auth));
		click(a, R.id.llyt_trader_password);
		assertEquals(PayforSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
