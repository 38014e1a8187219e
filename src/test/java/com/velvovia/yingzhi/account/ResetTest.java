/*
 * Covers password reset by SMS on the ResetActivity of both the uiyz.login and ui.login packages.
 * Each success path asks for a code and fails once with a wrong code. It then passes with the real
 * code, waits for the password step to appear and runs its field checks. Finally it sets a new
 * password that the server must accept in place of PASSWORD. The field-check tests show the order
 * in which each step validates its inputs.
 */
package com.velvovia.yingzhi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.login.ResetActivity;

import org.junit.Test;

public class ResetTest extends AccountTestBase {

	private String wrongCode(String phone) {
		// Picks whichever of two fixed codes differs from the one the server sent, so the code is
		// always wrong.
		return "000000".equals(server.smsCode(phone)) ? "111111" : "000000";
	}

	private void awaitPasswordStep(Activity a) throws Exception {
		// The password section appears only after the server accepts the code, so the test waits
		// for it instead of checking at once.
		idleUntil(() -> a.findViewById(R.id.llyt_passwdord).getVisibility() == View.VISIBLE);
	}

	@Test
	public void resetBySmsCode() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		ResetActivity a = start(ResetActivity.class, opens(login, R.id.tv_reset_passwrod, ResetActivity.class));
		type(a, R.id.et_number, "13700000009");
		// The unregistered number is refused before any code is sent; STUDENT then gets one.
		assertEquals("当前号码没有注册过，请直接注册", tap(a, R.id.tv_get_authcode));
		type(a, R.id.et_number, STUDENT);
		assertEquals("验证码已发送", tap(a, R.id.tv_get_authcode));
		type(a, R.id.et_auth_code, wrongCode(STUDENT));
		assertEquals("验证码错误", tap(a, R.id.tv_next));
		type(a, R.id.et_auth_code, server.smsCode(STUDENT));
		// The click is not checked by its toast; success is shown by the password step appearing.
		click(a, R.id.tv_next);
		awaitPasswordStep(a);
		checks(a, R.id.bt_ok,
				new Object[] {R.id.edt_password, "", R.string.pwd_no_empty},
				new Object[] {R.id.edt_password, "1234567", R.string.pwd_too_low},
				new Object[] {R.id.edt_password, chars(33), R.string.pwd_too_much},
				new Object[] {R.id.edt_password, "newpass99", R.id.edt_password_ok, "", R.string.pwd_ensure_no_empty},
				new Object[] {R.id.edt_password_ok, "newpass98", R.string.pwd_no_agree});
		type(a, R.id.edt_password_ok, "newpass99");
		assertEquals("重置成功！", tap(a, R.id.bt_ok));
		// After a successful reset the screen opens LoginActivity, and the server accepts the new
		// password as typed.
		started(a, LoginActivity.class);
		assertNull(server.login(STUDENT, PASSWORD));
		assertNotNull(server.login(STUDENT, "newpass99"));
	}

	@Test
	public void resetFieldChecks() throws Exception {
		checks(start(ResetActivity.class), R.id.tv_get_authcode,
				new Object[] {R.id.et_number, "", R.string.number_no_empty},
				new Object[] {R.id.et_number, "1380000000", R.string.number_to_right},
				new Object[] {R.id.et_number, "12345678901", R.string.number_to_right});
		// This case runs on a fresh screen whose number is empty. A six-digit code passes the code
		// checks, and the next check to fail is the empty number, which shows that the code is
		// checked first.
		checks(start(ResetActivity.class), R.id.tv_next,
				new Object[] {R.id.et_auth_code, "", R.string.code_no_empty},
				new Object[] {R.id.et_auth_code, "123", R.string.code_must_six},
				new Object[] {R.id.et_auth_code, "123456", R.string.number_no_empty});
	}

	@Test
	public void earlierResetBySmsCode() throws Exception {
		com.velvovia.yingzhi.ui.login.LoginActivity login = start(com.velvovia.yingzhi.ui.login.LoginActivity.class);
		com.velvovia.yingzhi.ui.login.ResetActivity a = start(com.velvovia.yingzhi.ui.login.ResetActivity.class,
				opens(login, R.id.tv_reset_passwrod, com.velvovia.yingzhi.ui.login.ResetActivity.class));
		type(a, R.id.et_number, STUDENT);
		click(a, R.id.tv_auth_code);
		// This screen's code button is not checked by a toast, so the test waits until the server
		// has issued a code.
		idleUntil(() -> server.smsCode(STUDENT) != null);
		type(a, R.id.et_auth_code, wrongCode(STUDENT));
		assertEquals("验证码错误", tap(a, R.id.bt_next));
		type(a, R.id.et_auth_code, server.smsCode(STUDENT));
		assertTrue(a.findViewById(R.id.bt_next).isClickable());// 粘贴的六位验证码
		click(a, R.id.bt_next);
		awaitPasswordStep(a);
		// On this screen five characters are too short and 31 too long; confirmation lives in
		// et_passwordOk rather than edt_password_ok.
		checks(a, R.id.bt_ok,
				new Object[] {R.id.et_password, "", R.string.pwd_no_empty},
				new Object[] {R.id.et_password, "12345", R.string.pwd_too_low},
				new Object[] {R.id.et_password, chars(31), R.string.pwd_too_much},
				new Object[] {R.id.et_password, "newpass99", R.id.et_passwordOk, "", R.string.pwd_ensure_no_empty},
				new Object[] {R.id.et_passwordOk, "newpass98", R.string.pwd_no_agree});
		type(a, R.id.et_passwordOk, "newpass99");
		assertEquals("重置成功！", tap(a, R.id.bt_ok));
		started(a, com.velvovia.yingzhi.ui.login.LoginActivity.class);
		assertNull(server.login(STUDENT, PASSWORD));
		assertNotNull(server.login(STUDENT, "newpass99"));
	}

	@Test
	public void earlierResetFieldChecks() throws Exception {
		// The same number checks are run on this screen's tv_auth_code button, and the code checks
		// on bt_next.
		checks(start(com.velvovia.yingzhi.ui.login.ResetActivity.class), R.id.tv_auth_code,
				new Object[] {R.id.et_number, "", R.string.number_no_empty},
				new Object[] {R.id.et_number, "1380000000", R.string.number_to_right});
		checks(start(com.velvovia.yingzhi.ui.login.ResetActivity.class), R.id.bt_next,
				new Object[] {R.id.et_auth_code, "", R.string.code_no_empty},
				new Object[] {R.id.et_auth_code, "123", R.string.code_must_six},
				new Object[] {R.id.et_auth_code, "123456", R.string.number_no_empty});
	}
}
