/*
 * Exercises the HTTP layer directly. HttpRequest.doPost sends a request through a ListDataResult
 * or CommonResult, which calls back into Reply. post waits until either a success or an error has
 * been recorded. The tests cover a paged list reply, a refused reply, a stopped server and a
 * success without rows. A further test checks that MainActivity's version check offers an update
 * only when the server reports a newer version.
 */
package com.velvovia.yingzhi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.requestresult.ListDataResult;
import com.velvovia.yingzhi.api.requestresult.UserInfoResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.response.ClientRequestUtil;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.bean.ClassCourse;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.bean.UserEdit;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;

import android.app.Dialog;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ApiLayerTest extends AppTestBase {

	/** 记录回调结果 */
	static class Reply implements AbstractResponseResult {
		/**
		 * Whichever callback fires fills these, and post's wait ends on the first non-null data or
		 * error.
		 */
		Object data;
		String error;
		int code;

		public void executeSuccess(Object data) {
			this.data = data;
		}

		public void executeError(String message, int code) {
			error = message;
			this.code = code;
		}

		public void HttpError(String message, int code) {
			error = message;
			this.code = code;
		}
	}

	private Reply post(String url, RequestParams params, boolean list) throws Exception {
		Reply reply = new Reply();
		new HttpRequest(RuntimeEnvironment.getApplication()).doPost(
				list ? new ListDataResult(reply, 205) : new CommonResult(reply), url, params);
		idleUntil(() -> reply.data != null || reply.error != null);
		return reply;
	}

	@Test
	public void listPathGivesParsedRowsAndPaging() throws Exception {
		RequestParams params = new RequestParams();
		// Asking for page 2 with size 10 must come back as page 2 of 2, with rows parsed into
		// ClassCourse objects.
		params.put("page.pn", 2);
		params.put("page.size", 10);
		Reply reply = post(ConstantsServerUrl.getSchoolUrl(), params, true);
		ListData data = (ListData) reply.data;
		assertEquals(2, data.getPageNum());
		assertEquals(2, data.getTotlePageNum());
		assertTrue(data.getDataList().size() > 0);
		assertTrue(data.getDataList().get(0) instanceof ClassCourse);
	}

	@Test
	public void failedReplyAndDeadServerReachTheirCallbacks() throws Exception {
		// 无令牌取用户详情: 服务端回复 success false
		Reply refused = post(ConstantsServerUrl.getUserInfoUrl(), new RequestParams(), false);
		assertEquals(AbstractResponseResult.RESPONSE_FAILURE, refused.code);
		assertTrue(refused.error.length() > 0);

		server.stop();
		// With the server stopped, the HTTP failure path reports the connection message with code
		// -1.
		Reply dead = post(ConstantsServerUrl.getSchoolUrl(), new RequestParams(), true);
		assertEquals("连接服务器失败", dead.error);
		assertEquals(-1, dead.code);
		// The server is restarted, and the rest of the test drives UserInfoResult by hand without
		// a request.
		startServer();

		// 成功但没有 rows 的回复：用户详情回调拿到空资料
		Reply empty = new Reply();
		UserInfoResult info = new UserInfoResult(empty);
		info.setSuccess(true);
		// doBusiness on a success flag with no rows must still hand the callback a UserEdit
		// object, not null.
		info.doBusiness();
		assertTrue(empty.data instanceof UserEdit);
	}

	@Test
	public void versionCheckOffersUpdateOnlyWhenNewer() throws Exception {
		start(MainActivity.class);
		// The real sleep and the idle give the version check time to answer; with the server's
		// default version no dialog may appear.
		Thread.sleep(1000);
		idleUntil(() -> true);
		assertEquals(null, ShadowDialog.getLatestDialog());

		// Raising the server's version to 2.0 makes a fresh MainActivity show the update prompt.
		server.setLatestVersion("2.0");
		start(MainActivity.class);
		idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog ensure = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本，是否需要升级？", ((TextView) ensure.findViewById(R.id.tv_dialog_text)).getText().toString());
		ensure.findViewById(R.id.btn_ensure).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		// Confirming replaces the prompt with a separate download dialog that is showing.
		assertTrue(download != ensure && download.isShowing());
		// 下载完成后(安装包签名不符被删除)下载框关闭
		idleUntil(() -> !download.isShowing());
		assertEquals("100%", ((TextView) download.findViewById(R.id.tv_percent)).getText().toString());
	}
}
