/*
 * Logs in as STUDENT, opens the My tab of MainActivity and confirms logout in its popup. The test
 * then checks three things: the token is removed locally, the server stops accepting it, and the
 * second and fourth tabs now lead to LoginActivity. tokenLive asks the server directly, so the
 * server-side check does not depend on the app.
 */
package com.velvovia.yingzhi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LogoutTest extends AccountTestBase {

	/** 服务端是否还认这个 token */
	private boolean tokenLive(String token) throws Exception {
		URL url = new URL(server.baseUrl() + "/ctcapp/app/user/getUserDetail?token=" + token);
		// The check looks for the literal "success":true in the raw reply, so any other reply,
		// including a failed one, counts as a dead token.
		return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true");
	}

	@Test
	public void logoutFromMyTab() throws Exception {
		login(STUDENT);
		String token = SpUser.getUserToken(RuntimeEnvironment.getApplication());
		// Confirms the token works before logout, so its later rejection is caused by the logout.
		assertTrue(tokenLive(token));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.tv_fourth);
		click(main, R.id.llyt_my_exit);
		// Earlier toasts are cleared, so the toast awaited next comes from the logout button.
		ShadowToast.reset();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_login_out).performClick();
		assertEquals("您已退出登录", awaitToast());
		assertNull(SpUser.getUserToken(main));
		// Server-side invalidation is waited for, because the logout request may still be in
		// flight when the local token is already gone.
		idleUntil(() -> !tokenLive(token));
		opens(main, R.id.tv_second, LoginActivity.class);
		opens(main, R.id.tv_fourth, LoginActivity.class);
	}
}
