/*
 * Base for Robolectric tests that run the app against a local stub API server. Each test starts
 * the server, points both of the app's static base URLs at it, and stops it afterwards. Helpers
 * log in seeded accounts by writing what the login screen would store, and launch activities fully
 * set up. They wait for asynchronous results by repeatedly idling the main looper, because API
 * replies arrive on background threads and are posted back. Lookup helpers find visible TextViews
 * by their text or id.
 */
package com.velvovia.yingzhi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovia.yingzhi.api.response.ClientRequestUtil;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.stubserver.ApiServer;
import com.velvovia.yingzhi.utils.SpUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * 测试基类: 每个测试启动一个本机的接口服务替身, 并把应用的服务器地址指向它
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** 种子数据中的学生与老师账号 */
	public static final String STUDENT = "13800000001";
	/**
	 * The seeded teacher account; login stores user type 1 for it and 0 for any other phone.
	 */
	public static final String TEACHER = "13800000002";
	public static final String PASSWORD = "12345678";

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start();
		// Both URLs must be set before any activity starts so that requests reach this test's
		// server.
		ConstantsServerUrl.server = server.baseUrl();
		ClientRequestUtil.baseUrl = server.baseUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 以种子账号登录: 令牌与用户类型存入SpUser, 同登录页所做 */
	protected void login(String phone) {
		// The token comes from the stub server's login, so later requests authenticate as this
		// account.
		SpUser.setUserToken(RuntimeEnvironment.getApplication(), server.login(phone, PASSWORD));
		SpUser.setUserType(RuntimeEnvironment.getApplication(), TEACHER.equals(phone) ? 1 : 0);
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup drives the activity through create, start, resume and visible before returning it.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 同系统所做: 网络状态广播在接收者注册后送达, 列表页据此加载 */
	public static void connectivity() {
		// Runs pending main-thread work first, so receivers registered in posted tasks exist
		// before the broadcast goes out.
		shadowOf(Looper.getMainLooper()).idle();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** 空转主线程直到条件成立 (接口回复在后台线程到达后投递到主线程) */
	protected void idleUntil(Callable<Boolean> done) throws Exception {
		// A real wall-clock limit of 20 seconds. Each pass idles the looper, checks the condition,
		// then sleeps 20 ms so background threads can deliver.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** 等待下一条提示并返回其文字 */
	protected String awaitToast() throws Exception {
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** 点一下并返回这次出现的提示 */
	protected String tap(Activity a, int id) throws Exception {
		// Clears earlier toasts so that awaitToast cannot return one shown before this click.
		ShadowToast.reset();
		click(a, id);
		return awaitToast();
	}

	/** 等待某页面启动的下一个页面 */
	protected Intent awaitStarted(Activity activity) throws Exception {
		// Peeks first because getNextStartedActivity consumes the intent; the get below then takes
		// it.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** 等该页面启动下一个页面，它应是 cls，返回其 Intent */
	protected Intent started(Activity a, Class<?> cls) throws Exception {
		Intent next = awaitStarted(a);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Idles so that work posted by the click handler runs before the caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等文字为 text 的可见 TextView 出现在界面上 */
	protected TextView await(Activity a, String text) throws Exception {
		idleUntil(() -> find(a, text) != null);
		return find(a, text);
	}

	protected static TextView find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** v 之下文字为 text 的可见 TextView */
	protected static TextView find(View v, String text) {
		// Hidden subtrees are skipped entirely; the search is depth-first and returns the first
		// match.
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 登录后主页从替身取得并存入的学生资料 */
	protected void storeUser() throws Exception {
		// Reads the seeded student's record from the stub server and copies its fields into
		// SpUser, as the main screen would after login.
		JSONObject u = server.user(STUDENT);
		Context c = RuntimeEnvironment.getApplication();
		SpUser.setUserName(c, u.getString("name"));
		SpUser.setUserIdNum(c, u.getString("idNumber"));
		SpUser.setUserSchool(c, u.getString("schoolName"));
		SpUser.setUserCard(c, u.getString("studentCode"));
		SpUser.setUserYear(c, u.getString("entryYear"));
		SpUser.setUserProfession(c, u.getString("profession"));
		SpUser.setUserEmail(c, u.getString("email"));
	}
}
