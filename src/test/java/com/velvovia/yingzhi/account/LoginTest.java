/*
 * Drives the login screens of both the uiyz.login and ui.login packages against the test server.
 * Each flow first checks the links to registration and reset, then a rejected password, then a
 * successful login. The successful login must leave the phone and token in SpUser. The field-check
 * tests feed checks cumulative cases, so a later case relies on the number typed by an earlier
 * one.
 */
package com.velvovia.yingzhi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.ui.login.RegisterActivity;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.login.ResetActivity;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;

public class LoginTest extends AccountTestBase {

	/** 多输一个字符再删去：密码仍有八位，登录按钮可点 */
	private void typeThenDelete(Activity a) {
		// Typing one extra character and then deleting it sends the field through an edit that
		// removes text. The deletion at 8..9 leaves PASSWORD intact only because PASSWORD has
		// eight characters.
		type(a, R.id.et_password, PASSWORD + "9");
		((EditText) a.findViewById(R.id.et_password)).getText().delete(8, 9);
		assertTrue(a.findViewById(R.id.bt_login).isClickable());
	}

	@Test
	public void loginKeepsTokenAndReturns() throws Exception {
		LoginActivity a = start(LoginActivity.class);
		opens(a, R.id.tv_register, RegisterActivity.class);
		opens(a, R.id.tv_reset_passwrod, ResetActivity.class);
		type(a, R.id.et_number, STUDENT);
		// "wrong1234" has nine characters, so it passes the local length check and reaches the
		// server, which answers with the wrong-password message.
		type(a, R.id.et_password, "wrong1234");
		assertEquals("密码错误", tap(a, R.id.bt_login));
		typeThenDelete(a);
		assertEquals("登录成功！", tap(a, R.id.bt_login));
		// A successful login closes the screen rather than opening another one.
		assertTrue(a.isFinishing());
		assertEquals(STUDENT, SpUser.getUserPhone(a));
		assertNotNull(SpUser.getUserToken(a));
	}

	@Test
	public void loginFieldChecks() throws Exception {
		// The second case types STUDENT, so the third case needs only the password. Seven
		// characters are rejected as too short.
		checks(start(LoginActivity.class), R.id.bt_login,
				new Object[] {R.id.et_number, "", R.string.number_no_empty},
				new Object[] {R.id.et_number, STUDENT, R.id.et_password, "", R.string.pwd_no_empty},
				new Object[] {R.id.et_password, "1234567", R.string.pwd_too_low});
	}

	@Test
	public void earlierLoginKeepsTokenAndReturns() throws Exception {
		com.velvovia.yingzhi.ui.login.LoginActivity a = start(com.velvovia.yingzhi.ui.login.LoginActivity.class);
		opens(a, R.id.tv_ok, RegisterActivity.class);
		opens(a, R.id.tv_reset_passwrod, com.velvovia.yingzhi.ui.login.ResetActivity.class);
		type(a, R.id.et_number, TEACHER);
		type(a, R.id.et_password, "wrong1234");
		assertEquals("密码错误", tap(a, R.id.bt_login));
		typeThenDelete(a);
		// This screen is checked by its finishing rather than by a toast, so the test waits until
		// the login reply has closed it.
		click(a, R.id.bt_login);
		idleUntil(a::isFinishing);
		assertEquals(TEACHER, SpUser.getUserPhone(a));
		// TEACHER's login must store user type 1, unlike the student account used elsewhere.
		assertEquals(1, SpUser.getUserType(a));
		assertNotNull(SpUser.getUserToken(a));
	}

	@Test
	public void earlierLoginFieldChecks() throws Exception {
		// This screen reports an empty number with account_no_empty rather than number_no_empty.
		checks(start(com.velvovia.yingzhi.ui.login.LoginActivity.class), R.id.bt_login,
				new Object[] {R.id.et_number, "", R.string.account_no_empty},
				new Object[] {R.id.et_number, STUDENT, R.id.et_password, "", R.string.pwd_no_empty},
				new Object[] {R.id.et_password, "1234567", R.string.pwd_too_low});
	}
}
