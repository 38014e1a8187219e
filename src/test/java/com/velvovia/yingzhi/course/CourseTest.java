/*
 * Covers the course flow against the test server. Lists load only after a connectivity broadcast,
 * so load always triggers it and waits for content. The tests cover the home banner and the paged
 * school list, a school's courses, the empty and offline states, course details with sign-up, and
 * profile editing. Helpers start screens with the extras their callers would send and locate rows
 * by the text they show.
 */
package com.velvovia.yingzhi.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.course.CourseDetailsActivity;
import com.velvovia.yingzhi.uiyz.course.CourseFragmentActivity;
import com.velvovia.yingzhi.uiyz.course.PersonInfoActivity;
import com.velvovia.yingzhi.uiyz.course.UpdateInfoActivity;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test here runs with a fixed 360x900dp screen, so lists and schedules are measured at that
 * size.
 */
@Config(qualifiers = "w360dp-h900dp")
public class CourseTest extends AppTestBase {

	@Test
	public void homeShowsBannerAndPagedSchools() throws Exception {
		MainActivity a = start(MainActivity.class);
		assertEquals(4, ((ViewPager) a.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
		// The banner has four pages and one indicator per page.
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.llyt_viewgroup)).getChildCount());
		load(a, "东城职业技术学院");
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_dataList);
		assertEquals(4, rows(ptr));// 第一页 12 所，每行三所
		drag(ptr, -1);// 上拉加载第二页
		// Pulling up fetches page two; waiting for one of its schools confirms the page arrived
		// before the rows are counted.
		idleUntil(() -> find(a, "晨光商贸学院") != null);
		assertEquals(5, rows(ptr));
		drag(ptr, -1);
		// A third pull finds no further page and only shows a toast.
		assertEquals("已经是最后一页", awaitToast());
		drag(ptr, 1);// 下拉只剩第一页
		idleUntil(() -> rows(ptr) == 4);
		Intent next = open(a, "西城信息工程学院");
		assertEquals(CourseFragmentActivity.class.getName(), next.getComponent().getClassName());
		// Opening a school passes its id as the schoolId extra.
		assertEquals("2", next.getStringExtra("schoolId"));
	}

	@Test
	public void schoolListsItsCourses() throws Exception {
		CourseFragmentActivity a = school("2", "西城信息工程学院");
		assertEquals("西城信息工程学院", text(a, R.id.tv_topBar_Title));
		load(a, "财务管理");
		// Three course rows are expected for this school.
		assertEquals(3, rows((PullToRefreshListView) a.findViewById(R.id.lv_dataList)));
		Intent next = open(a, "财务管理");
		assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void reusedCourseRowShowsItsOwnStatus() throws Exception {
		CourseFragmentActivity a = school("1", "东城职业技术学院");
		load(a, "计算机网络");
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_dataList)).getRefreshableView();
		// Adapter positions include the list headers, so data positions start after them.
		int first = list.getHeaderViewsCount();
		View open = list.getAdapter().getView(first, null, list);// Java程序设计，报名中
		View closed = list.getAdapter().getView(first + 3, null, list);// 计算机网络，已截止
		assertEquals("计算机网络", text(closed, R.id.tv_course_title));
		assertNotEquals(background(open), background(closed));
		// Feeding the open course's row back in as the reused view must repaint it with the closed
		// course's background. Otherwise a recycled row would keep the colour of the course it
		// last showed.
		View reused = list.getAdapter().getView(first + 3, open, list);
		assertEquals(background(closed), background(reused));
	}

	@Test
	public void emptyListShowsEmptyView() throws Exception {
		CourseFragmentActivity a = school("4", "北山财经学院");
		// With no courses the list shows the no-information text together with the reload button.
		load(a, "暂时没有信息");
		assertTrue(a.findViewById(R.id.iv_reloadBtn).isShown());
	}

	@Test
	public void serverDownShowsReloadAndReloadFetches() throws Exception {
		server.stop();
		CourseFragmentActivity a = school("2", "西城信息工程学院");
		// Passing null waits for the reload button, since there is no row text to wait for when
		// the server is down.
		load(a, null);
		assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.iv_reloadBtn).isShown());
		startServer();
		// After the server is back, the reload button alone must fetch the list again.
		click(a, R.id.iv_reloadBtn);
		idleUntil(() -> find(a, "财务管理") != null);
	}

	@Test
	public void detailsShowScheduleAndSignUpNeedsLogin() throws Exception {
		CourseDetailsActivity a = details("1", "东城职业技术学院", "Java程序设计");
		// The location is the school name and the room joined by a space, and the fee carries the
		// yuan suffix.
		assertEquals("东城职业技术学院 教学楼A201", text(a, R.id.tv_courseLocation));
		assertEquals("200元", text(a, R.id.tv_courseFees));
		ViewGroup schedule = (ViewGroup) a.findViewById(R.id.llyt_course_schedule);
		assertEquals(4, schedule.getChildCount());
		View first = schedule.getChildAt(0);
		assertEquals("2025-09-01", ((TextView) first.findViewById(R.id.tv_course_schedule_date)).getText().toString());
		assertEquals("09:00", ((TextView) first.findViewById(R.id.tv_course_schedule_time)).getText().toString());
		assertEquals("Java语言概述与开发环境", ((TextView) first.findViewById(R.id.tv_course_schedule_topic)).getText().toString());
		click(a, R.id.tv_apply_attend);
		// When no one is logged in, applying sends the user to LoginActivity instead of signing
		// up.
		started(a, LoginActivity.class);
	}

	@Test
	public void signUpCheckRefusesRepeatElseOpensPersonInfo() throws Exception {
		login(STUDENT);
		CourseDetailsActivity a = details("1", "东城职业技术学院", "Java程序设计");
		click(a, R.id.tv_apply_attend);
		// STUDENT already has a sign-up for a course at school 1, so applying there is refused. A
		// course at school 2 opens PersonInfoActivity with its title.
		assertEquals("您已报名该课程，请勿重复报名", awaitToast());
		CourseDetailsActivity b = details("2", "西城信息工程学院", "会计学基础");
		click(b, R.id.tv_apply_attend);
		Intent next = started(b, PersonInfoActivity.class);
		assertEquals("会计学基础", next.getStringExtra("courseTitle"));
	}

	@Test
	public void personInfoSignsUpOnce() throws Exception {
		login(STUDENT);
		// storeUser supplies the profile shown here, such as the name and the entrance year.
		storeUser();
		PersonInfoActivity a = personInfo();
		assertEquals("李明", text(a, R.id.tv_person_name));
		assertEquals("2023年", text(a, R.id.tv_entrance_time));
		click(a, R.id.llyt_update_info);
		started(a, UpdateInfoActivity.class);
		click(a, R.id.tv_confirm_info);
		idleUntil(() -> a.findViewById(R.id.llyt_apply_seccess).isShown());
		assertEquals("报名成功", text(a, R.id.tv_topBar_Title));
		// A second confirmation screen for the same course must be refused, because the first
		// confirmation signed up.
		click(personInfo(), R.id.tv_confirm_info);
		assertEquals("您已报名该课程，请勿重复报名", awaitToast());
	}

	@Test
	public void updateInfoChecksAndSaves() throws Exception {
		login(STUDENT);
		storeUser();
		UpdateInfoActivity a = start(UpdateInfoActivity.class);
		assertEquals("软件技术", text(a, R.id.et_major));
		type(a, R.id.et_person_name, "Li Ming");
		click(a, R.id.tv_update_save);
		// A Latin name is refused with a toast and the screen stays open.
		assertEquals("姓名需为汉字", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_person_name, "李明华");
		type(a, R.id.et_person_id, "440304199912310023");
		type(a, R.id.et_major, "网络工程");
		click(a, R.id.tv_update_save);
		// The save finishes the screen once it completes. The server record and the cached name in
		// SpUser both reflect the new values.
		idleUntil(a::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		JSONObject u = server.user(STUDENT);
		assertEquals("李明华", u.getString("name"));
		assertEquals("网络工程", u.getString("profession"));
		assertEquals("李明华", SpUser.getUserName(a));
	}

	/** 学校页，如 SchoolAdapter 打开它那样 */
	private CourseFragmentActivity school(String id, String name) {
		// The intent carries the schoolId and schoolName extras that CourseFragmentActivity reads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseFragmentActivity.class);
		intent.putExtra("schoolId", id);
		intent.putExtra("schoolName", name);
		return start(CourseFragmentActivity.class, intent);
	}

	/** 点列表中显示 text 的一项，返回它打开的页面 */
	private Intent open(Activity a, String title) throws Exception {
		((View) find(a, title).getParent()).performClick();
		// The parent of the matching text view is clicked, so the click lands on the row or cell
		// rather than on the label.
		return awaitStarted(a);
	}

	/** 从学校的课程列表点进课程详情，等课表到达 */
	private CourseDetailsActivity details(String schoolId, String schoolName, String title) throws Exception {
		CourseFragmentActivity list = school(schoolId, schoolName);
		load(list, title);
		CourseDetailsActivity a = start(CourseDetailsActivity.class, open(list, title));
		// The schedule section becomes visible only after its data arrives, so callers can read it
		// at once.
		idleUntil(() -> a.findViewById(R.id.llyt_course_schedule1).isShown());
		return a;
	}

	/** 课程详情打开的确认页 */
	private PersonInfoActivity personInfo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
		// A fixed course 103 is used, so both PersonInfoActivity instances in a test refer to the
		// same sign-up.
		intent.putExtra("courseTitle", "操作系统原理");
		intent.putExtra("courseId", "103");
		intent.putExtra("courseLocation", "东城职业技术学院 教学楼A203");
		return start(PersonInfoActivity.class, intent);
	}

	/** 页面建好后，网络连上的广播（设备上为粘性广播）使列表加载，然后等 text（为 null 时等重新加载按钮）出现 */
	private void load(Activity a, String text) throws Exception {
		connectivity();
		idleUntil(() -> text != null ? find(a, text) != null : a.findViewById(R.id.iv_reloadBtn).isShown());
	}

	private static int background(View row) {
		// The cast fails if the row background is anything other than a plain colour.
		return ((ColorDrawable) row.findViewById(R.id.llyt_course_record).getBackground()).getColor();
	}

	/** 列表行数 */
	private static int rows(PullToRefreshListView ptr) {
		// The count comes from the inner ListView, so it is the adapter's row count, not the
		// number of schools.
		return ptr.getRefreshableView().getCount();
	}

	/** 手指在列表上拖动：dir 为 1 向下拉，-1 向上拉 */
	private static void drag(View v, int dir) {
		long t = SystemClock.uptimeMillis();
		// A pull down starts 10px from the top and a pull up 10px from the bottom, so the whole
		// drag stays inside the view.
		float x = v.getWidth() / 2f, y = dir > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 30px, 10ms apart, build a 300px drag. For example, a pull up on a 900px
			// view goes from 890 to 590.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dir * 30 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dir * 300, 0));
		// Running the main looper lets the refresh or load that the release started begin before
		// the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
