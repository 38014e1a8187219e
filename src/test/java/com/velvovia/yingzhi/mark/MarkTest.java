/*
 * Tests the sign-in tab of the main screen, the sign-in details page and the place picker map. Tab
 * tests log in, open the second tab and wait for its list to reach a given size. The details
 * helper grants location permission and sets a last known position before starting the page. Map
 * results are passed back with receiveResult, because Robolectric does not deliver one started
 * activity's result to another.
 */
package com.velvovia.yingzhi.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.uiyz.mark.FinetuneMapActivity;
import com.velvovia.yingzhi.uiyz.mark.MarkDetialsActivity;
import com.velvovia.yingzhi.uiyz.mark.MarkTeacherFragment;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MarkTest extends AppTestBase {

	@Test
	public void onlyAnOpenSignInOpensItsDetails() throws Exception {
		login(STUDENT);
		MainActivity a = start(MainActivity.class);
		// Six data rows; header rows of the pull-to-refresh list are not counted.
		ListView list = markList(a, 6);
		View closed = row(list, 0);
		assertEquals("09-02 09:00 数据结构 未签到", rowText(closed));
		closed.performClick();
		// A row whose status is not open (未签到) starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
		View open = row(list, 1);
		assertEquals("09-08 09:00 Java程序设计 去签到", rowText(open));
		open.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MarkDetialsActivity.class.getName(), next.getComponent().getClassName());
		// The record id reaches the details page as the string extra "id".
		assertEquals("1012", next.getStringExtra("id"));
	}

	@Test
	public void signingInWithARemarkTakesTheClassOffTheList() throws Exception {
		login(STUDENT);
		// Built through a controller so the test can pause and resume the main screen later, which
		// makes it load the list again.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = markList(main.get(), 6);
		row(list, 1).performClick();
		MarkDetialsActivity d = details(shadowOf(main.get()).getNextStartedActivity());
		assertEquals("学号：2023010101", text(d, R.id.tv_number));
		click(d, R.id.llyt_two);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edt_txt)).setText("迟到五分钟");
		// rlyt_load confirms the remark dialog; the remark is then shown on the page.
		dialog.findViewById(R.id.rlyt_load).performClick();
		assertEquals("迟到五分钟", text(d, R.id.tv_remark));
		click(d, R.id.llyt_two);
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals("迟到五分钟", text(again.getWindow().getDecorView(), R.id.edt_txt));
		// The counter is remark length over the limit: "迟到五分钟" is 5 characters, so it reads 5/50.
		assertEquals("5/50", text(again.getWindow().getDecorView(), R.id.tv_number));
		again.findViewById(R.id.rlyt_load).performClick();
		click(d, R.id.rlyt_mark);
		assertEquals("签到成功", awaitToast());
		assertTrue(d.isFinishing());
		// After the sign-in the list is fetched again. The signed class drops out, so six rows
		// become five, and row 1 moves on to the next class.
		main.pause().resume();
		idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 5);
		assertEquals("09-09 09:00 数据结构 去签到", rowText(row(list, 1)));
	}

	@Test
	public void teacherIsToldNotToSignIn() throws Exception {
		login(TEACHER);
		MainActivity a = start(MainActivity.class);
		click(a, R.id.tv_second);
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("ID_SECOND");
		assertTrue(f instanceof MarkTeacherFragment);
		// A teacher's second tab holds MarkTeacherFragment and shows it.
		assertTrue(f.getView().isShown());
	}

	@Test
	public void mapListsNearbyPlacesByDistanceAndHandsThePickBack() throws Exception {
		login(STUDENT);
		MarkDetialsActivity d = details(new Intent(RuntimeEnvironment.getApplication(), MarkDetialsActivity.class)
				.putExtra("id", "1012").putExtra("courseId", "101"));
		click(d, R.id.llyt_one);
		Intent open = shadowOf(d).getNextStartedActivity();
		FinetuneMapActivity map = start(FinetuneMapActivity.class, open);
		ListView lv = places(map, 10);
		// Places are sorted by distance from 人民广场, so the nearest comes first and the tenth is the
		// last of page one.
		assertEquals("人民广场", name(lv, 0));
		assertEquals("福州路书城", name(lv, 9));
		row(lv, 1).performClick();
		click(map, R.id.btn_ensure);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// The picked place goes back to the details page the way onActivityResult would receive
		// it.
		shadowOf(d).receiveResult(open, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertEquals("地铁人民广场站", text(d, R.id.tv_adress_name));
	}

	@Test
	public void mapPagesOnScrollUpToTheSearchRadius() throws Exception {
		FinetuneMapActivity map = map();
		ListView lv = places(map, 10);
		// Each scroll to the end loads one more page: 10, then 20, then 25. That last page holds
		// only 5 places, the last within the search radius.
		scrollToEnd(lv);
		places(map, 20);
		scrollToEnd(lv);
		places(map, 25);
		assertEquals("科技培训学校", name(lv, 24));
		scrollToEnd(lv);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Once the radius is used up, another scroll adds nothing.
		assertEquals(25, lv.getAdapter().getCount());
		// 重新定位：列表先清空，再从第一页重新列出
		map.findViewById(R.id.llyt_relocation).performClick();
		// Relocation empties the list at once, before the first page comes back.
		assertEquals(0, lv.getCount());
		places(map, 10);
	}

	@Test
	public void mapSearchesByThePlaceChosenOnTheSecondMapAfterPaging() throws Exception {
		FinetuneMapActivity map = map();
		scrollToEnd(places(map, 10));
		places(map, 20);
		click(map, R.id.btn_search);
		Intent open = shadowOf(map).getNextStartedActivity();
		FinetuneMapActivity second = start(FinetuneMapActivity.class, open);
		row(places(second, 10), 0).performClick();
		click(second, R.id.btn_ensure);
		shadowOf(map).receiveResult(open, Activity.RESULT_OK, shadowOf(second).getResultIntent());
		// After the pick from the second map, the first map searches again and lists only the
		// chosen place.
		ListView lv = places(map, 1);
		assertEquals("地铁人民广场站", name(lv, 0));
		assertEquals("人民广场", text(map, R.id.tv_adress_name));
	}

	/** 签到页，当前位置在人民广场 */
	private MarkDetialsActivity details(Intent intent) throws Exception {
		Application c = RuntimeEnvironment.getApplication();
		// Permission and last known location are set before the page starts, so it finds 人民广场 as
		// the current place.
		shadowOf(c).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MarkDetialsActivity d = start(MarkDetialsActivity.class, intent);
		// Both the student's name and the address must be loaded before the test acts.
		idleUntil(() -> text(d, R.id.tv_name).equals("李明") && text(d, R.id.tv_adress_name).equals("人民广场"));
		return d;
	}

	private FinetuneMapActivity map() {
		// "lat" is a two-element array: latitude first, then longitude.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinetuneMapActivity.class)
				.putExtra("name", "人民广场").putExtra("address", "上海市黄浦区人民大道")
				.putExtra("lat", new double[] {31.2304, 121.4737});
		return start(FinetuneMapActivity.class, intent);
	}

	private ListView places(Activity map, int count) throws Exception {
		ListView lv = (ListView) map.findViewById(R.id.lv_maps);
		// Waits for exactly count rows, not for at least count.
		idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private void scrollToEnd(ListView lv) {
		// Selects the last row, then measures and lays the list out at 480 by 400 so it has
		// visible children. It then reports an idle scroll state to the page's scroll listener,
		// which now sees the end of the list.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 400);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** 第二个标签的签到列表，等它有 count 行 */
	private ListView markList(MainActivity a, int count) throws Exception {
		click(a, R.id.tv_second);
		connectivity();
		View root = a.getSupportFragmentManager().findFragmentByTag("ID_SECOND").getView();
		// getRefreshableView gives the ListView inside the pull-to-refresh wrapper; its header
		// rows come before the data rows.
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_dataList)).getRefreshableView();
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + count);
		return list;
	}

	private static View row(ListView list, int i) {
		// i counts data rows: the header count is added, so row 0 is the first data row. Passing a
		// null convertView makes the adapter build a fresh view.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String rowText(View row) {
		// Joins the four fields with spaces, e.g. "09-02", "09:00", "数据结构" and "未签到" give "09-02
		// 09:00 数据结构 未签到".
		return text(row, R.id.tv_mark_time) + " " + text(row, R.id.tv_mark_time2) + " "
				+ text(row, R.id.tv_mark_title) + " " + text(row, R.id.tv_mark_status);
	}

	private static String name(ListView lv, int i) {
		return text(row(lv, i), R.id.tv_adress_name);
	}
}
