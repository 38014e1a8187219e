/*
 * Registers PHONE in two steps: first asking for an SMS code with the number, then submitting the
 * code and two passwords. Along the way it covers a wrong code, going back to swap in an already
 * registered number, and the final success. The success hands PHONE to LoginActivity and logs in
 * with the new password. The server's smsCode and user lookups confirm what the app sent.
 */
package com.velvovia.yingzhi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.ui.login.RegisterActivity;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;

public class RegisterTest extends AccountTestBase {

	/**
	 * A number that is not registered at the start, which the reset test also relies on.
	 */
	static final String PHONE = "13700000009";

	private RegisterActivity open() throws Exception {
		// RegisterActivity is started with the intent LoginActivity produced, so it sees the same
		// extras as when a user opens it from the login link.
		return start(RegisterActivity.class, opens(start(LoginActivity.class), R.id.tv_register, RegisterActivity.class));
	}

	/** 第二步：填验证码和两次密码后点注册 */
	private String register(RegisterActivity a, String code) throws Exception {
		type(a, R.id.et_auth_code, code);
		type(a, R.id.et_password, "abcd1234");
		type(a, R.id.et_passwordOk, "abcd1234");
		return tap(a, R.id.bt_register);
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		RegisterActivity a = open();
		type(a, R.id.et_number, PHONE);
		assertEquals("获取验证码成功！", tap(a, R.id.bt_next));
		assertEquals(View.VISIBLE, a.findViewById(R.id.llyt_regist_password).getVisibility());
		// Whichever of two fixed codes differs from the real one is used, so the code is wrong no
		// matter what the server generated.
		assertEquals("验证码错误", register(a, "000000".equals(server.smsCode(PHONE)) ? "111111" : "000000"));
		// 返回第一步换成已注册的号码（倒计时中不再发短信）
		click(a, R.id.ly_left);
		assertEquals(PHONE, text(a, R.id.et_number));
		type(a, R.id.et_number, STUDENT);
		// The countdown from the first request is still running, so the button only reports that a
		// code was sent. The following registration reuses PHONE's code with STUDENT's number, and
		// the server rejects the number as taken.
		assertEquals(str(R.string.sms_had_sent), tap(a, R.id.bt_next));
		assertEquals("该手机号已注册", register(a, server.smsCode(PHONE)));
		click(a, R.id.ly_left);
		type(a, R.id.et_number, PHONE);
		// The click is not checked against a toast; it only moves the screen to the second step
		// again.
		click(a, R.id.bt_next);
		assertEquals("注册成功！", register(a, server.smsCode(PHONE)));
		assertNotNull(server.user(PHONE));
		// The login screen is started from the intent the register screen fired and must already
		// hold PHONE in SpUser, so only the password needs typing.
		LoginActivity login = start(LoginActivity.class, started(a, LoginActivity.class));
		assertEquals(PHONE, SpUser.getUserPhone(login));
		type(login, R.id.et_password, "abcd1234");
		assertEquals("登录成功！", tap(login, R.id.bt_login));
	}

	@Test
	public void registerFieldChecks() throws Exception {
		RegisterActivity a = open();
		// Ten digits fail the number format check.
		checks(a, R.id.bt_next,
				new Object[] {R.id.et_number, "", R.string.number_no_empty},
				new Object[] {R.id.et_number, "1370000000", R.string.number_to_right});
		type(a, R.id.et_number, PHONE);
		assertEquals("获取验证码成功！", tap(a, R.id.bt_next));
		// The password checks run before the code check: the final case makes both passwords
		// match, so only the empty code is left to report.
		checks(a, R.id.bt_register,
				new Object[] {R.id.et_password, "", R.string.pwd_no_empty},
				new Object[] {R.id.et_password, "1234567", R.string.pwd_too_low},
				new Object[] {R.id.et_password, chars(31), R.string.pwd_too_much},
				new Object[] {R.id.et_password, "abcd1234", R.id.et_passwordOk, "abcd1235", R.string.pwd_no_agree},
				new Object[] {R.id.et_passwordOk, "abcd1234", R.id.et_auth_code, "", R.string.code_no_empty});
	}
}
