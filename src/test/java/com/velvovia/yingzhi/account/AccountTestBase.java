/*
 * Shared helpers for the account screen tests, built on AppTestBase. checks runs a series of form
 * cases against one button and compares each returned prompt with the expected one. opens clicks a
 * view and returns the intent it started. str reads app strings, and chars builds passwords of a
 * given length for the length checks.
 */
package com.velvovia.yingzhi.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.velvovia.yingzhi.AppTestBase;

import org.robolectric.RuntimeEnvironment;

/** 账号页面测试的共用操作 */
abstract class AccountTestBase extends AppTestBase {

	/** 每项为 {输入框id, 文字, ..., 应有的提示或其字符串id}: 依次填入后点按钮 */
	protected void checks(Activity a, int button, Object[]... cases) throws Exception {
		for (Object[] c : cases) {
			// Each case holds field/text pairs followed by one expected value, so the loop stops
			// before the last element. For example, {et_number, "", id} has length 3: one field is
			// typed, and then id is looked up. Fields a case does not name keep the text typed by
			// earlier cases, so later cases build on earlier ones.
			for (int i = 0; i + 1 < c.length; i += 2) {
				type(a, (Integer) c[i], (String) c[i + 1]);
			}
			// An Integer expectation is treated as a string resource id and turned into its text;
			// any other value is compared with what tap returns as it stands.
			Object want = c[c.length - 1];
			assertEquals(want instanceof Integer ? str((Integer) want) : want, tap(a, button));
		}
	}

	/** 点按钮后该页面启动的页面应是 cls，返回其 Intent */
	protected Intent opens(Activity a, int id, Class<?> cls) throws Exception {
		click(a, id);
		return started(a, cls);
	}

	protected static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** n 个字符的密码 */
	protected static String chars(int n) {
		// A new char array holds only '\0', so replacing that character gives n copies of 'a'. For
		// example, chars(3) is "aaa" and chars(0) is "".
		return new String(new char[n]).replace('\0', 'a');
	}
}
