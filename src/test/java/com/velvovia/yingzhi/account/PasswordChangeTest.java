/*
 * Covers three password-change screens. The two UpdateLoginPasswordActivity variants share update
 * and updateChecks. They send hashed passwords, clear the token and go back to login.
 * ChangePassWordActivity stays logged in and only finishes. Each success path first fails with a
 * wrong old password, then succeeds. It then proves on the server that the old password no longer
 * logs in and the new one does.
 */
package com.velvovia.yingzhi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.login.UpdateLoginPasswordActivity;
import com.velvovia.yingzhi.uiyz.my.ChangePassWordActivity;
import com.velvovia.yingzhi.utils.Md5Utils;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;

public class PasswordChangeTest extends AccountTestBase {

	/** 两个 UpdateLoginPasswordActivity：旧密码和新密码都以 md5 发出，成功后清掉 token 去登录页 */
	private void update(Class<? extends Activity> screen, Class<? extends Activity> loginScreen) throws Exception {
		login(STUDENT);
		Activity a = start(screen);
		// The new and confirm fields are already filled, so the first tap fails only on the old
		// password; the retry then changes just that field.
		type(a, R.id.et_payfor_old, "wrong1234");
		type(a, R.id.et_payfor_new, "newpass99");
		type(a, R.id.et_payfor_confirm, "newpass99");
		assertEquals("原密码错误", tap(a, R.id.bt_ok));
		type(a, R.id.et_payfor_old, PASSWORD);
		assertEquals("修改登录密码成功", tap(a, R.id.bt_ok));
		started(a, loginScreen);
		assertNull(SpUser.getUserToken(a));
		// The server must now refuse the old password, and accept the new one only in its
		// Md5Utils.hash form, as these screens send it.
		assertNull(server.login(STUDENT, PASSWORD));
		assertNotNull(server.login(STUDENT, Md5Utils.hash("newpass99")));
	}

	private void updateChecks(Activity a) throws Exception {
		// Cases run in order against one screen. The old-password checks come before the
		// new-password checks, so the third case must set a valid old password to get past them.
		// "12345" is too short for both fields, and 31 characters is too long for the new one.
		checks(a, R.id.bt_ok,
				new Object[] {R.id.et_payfor_old, "", R.string.pwd_no_empty_old},
				new Object[] {R.id.et_payfor_old, "12345", R.string.pwd_too_low_old},
				new Object[] {R.id.et_payfor_old, PASSWORD, R.id.et_payfor_new, "", R.string.pwd_no_empty_new},
				new Object[] {R.id.et_payfor_new, "12345", R.string.pwd_too_low_new},
				new Object[] {R.id.et_payfor_new, chars(31), R.string.pwd_too_much},
				new Object[] {R.id.et_payfor_new, "newpass99", R.id.et_payfor_confirm, "newpass98", R.string.pwd_no_agree});
	}

	@Test
	public void updateLoginPassword() throws Exception {
		update(UpdateLoginPasswordActivity.class, LoginActivity.class);
	}

	@Test
	public void updateLoginPasswordFieldChecks() throws Exception {
		Activity a = start(UpdateLoginPasswordActivity.class);
		updateChecks(a);
		// This empty-confirmation case is run only on the uiyz screen, after updateChecks has left
		// a mismatched confirmation in place.
		checks(a, R.id.bt_ok, new Object[] {R.id.et_payfor_confirm, "", R.string.pwd_ensure_no_empty});
	}

	@Test
	public void earlierUpdateLoginPassword() throws Exception {
		update(com.velvovia.yingzhi.ui.login.UpdateLoginPasswordActivity.class, com.velvovia.yingzhi.ui.login.LoginActivity.class);
	}

	@Test
	public void earlierUpdateLoginPasswordFieldChecks() throws Exception {
		updateChecks(start(com.velvovia.yingzhi.ui.login.UpdateLoginPasswordActivity.class));
	}

	@Test
	public void changePassword() throws Exception {
		login(STUDENT);
		ChangePassWordActivity a = start(ChangePassWordActivity.class);
		type(a, R.id.edt_password_before, "wrong1234");
		type(a, R.id.edt_password, "newpass99");
		type(a, R.id.edt_password_ok, "newpass99");
		assertEquals("原密码错误", tap(a, R.id.tv_oks));
		type(a, R.id.edt_password_before, PASSWORD);
		// On this screen there is no token clearing or redirect to login; the screen simply
		// finishes.
		assertEquals("修改密码成功", tap(a, R.id.tv_oks));
		assertTrue(a.isFinishing());
		assertNull(server.login(STUDENT, PASSWORD));
		// Unlike update, the server here accepts the new password exactly as typed.
		assertNotNull(server.login(STUDENT, "newpass99"));
	}

	@Test
	public void changePasswordFieldChecks() throws Exception {
		// On this screen both the new and the confirmation fields have length checks: seven
		// characters is too short and 33 too long, each reported with the same strings. The last
		// case sets both fields to the current password, which passes the length and match checks
		// and reaches the rule that the new password must differ from the old one.
		checks(start(ChangePassWordActivity.class), R.id.tv_oks,
				new Object[] {R.id.edt_password_before, PASSWORD, R.id.edt_password, "1234567", R.string.pwd_too_low},
				new Object[] {R.id.edt_password, "newpass99", R.id.edt_password_ok, "1234567", R.string.pwd_too_low},
				new Object[] {R.id.edt_password, chars(33), R.id.edt_password_ok, "newpass99", R.string.pwd_too_much},
				new Object[] {R.id.edt_password, "newpass99", R.id.edt_password_ok, chars(33), R.string.pwd_too_much},
				new Object[] {R.id.edt_password_ok, "newpass98", R.string.pwd_no_agree},
				new Object[] {R.id.edt_password, PASSWORD, R.id.edt_password_ok, PASSWORD, "新密码不能与原始密码一致"});
	}
}
