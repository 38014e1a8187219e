/*
 * Helpers for finance screen tests built on the shared base: some prepare a launch (login plus
 * phone number, an intent with one extra, the next started screen), others act on a screen and
 * then idle or poll until it has settled before reading from it.
 */
package com.velvovia.yingzhi.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.utils.SpUser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 早期理财页面（ui.*）的测试基类：每个页面按应用打开它的方式启动，已登录用户，对着接口替身 */
public abstract class FinanceTestBase extends AppTestBase {

	/** 学生的支付密码（种子数据），余额 5000，项目1剩余可投 60000、起投100、递增100 */
	static final String PAY = "147258";

	/** 登录页所存的：令牌、用户类型和手机号 */
	void loginAs(String phone) {
		login(phone);
		SpUser.setUserPhone(RuntimeEnvironment.getApplication(), phone);
	}

	Intent intent(Class<?> cls, String key, Object value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// A Double goes in as a double extra. Any other value is cast to String, so an Integer
		// here throws ClassCastException.
		if (value instanceof Double) {
			intent.putExtra(key, (Double) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		return intent;
	}

	/** 像键盘一样在光标处逐个输入字符 */
	void keys(Activity a, int id, String text) {
		EditText edit = (EditText) a.findViewById(id);
		edit.setText("");
		for (char c : text.toCharArray()) {
			// The selection start moves past each inserted character, so the text builds up in
			// order and text watchers fire once per character, as with real typing.
			edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	void waitText(Activity a, int id, String expected) throws Exception {
		idleUntil(() -> expected.equals(text(a, id)));
	}

	/** 列表第 row 行（已填好）的文字 */
	String rowText(ListView list, int row, int id) throws Exception {
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		// The wait above makes sure the adapter already has the row. populateItems then lays rows
		// out as children so that getChildAt(row) finds it.
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	<T extends Activity> T next(Activity a, Class<T> cls) throws Exception {
		return start(cls, started(a, cls));
	}
}
