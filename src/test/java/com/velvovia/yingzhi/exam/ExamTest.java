/*
 * Robolectric tests that drive the exam screens: the exam tab of MainActivity and its question
 * bank, exam detail and sign-up, the apply-info form, and a question paper. Each test starts or
 * builds an activity, clicks views by id, and waits for text from the backend through inherited
 * helpers such as click, await, started, login and idleUntil. Results are checked through the
 * intents an activity starts, toasts and shown text. The helpers detail and paper build the launch
 * intents for ExamDetailActivity and QuestuionActivity, and reveal taps the answer strip under one
 * question.
 */
package com.velvovia.yingzhi.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.exam.ExamApplyInfoActivity;
import com.velvovia.yingzhi.uiyz.exam.ExamCourseFragment;
import com.velvovia.yingzhi.uiyz.exam.ExamDetailActivity;
import com.velvovia.yingzhi.uiyz.exam.test.QuestuionActivity;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.uiyz.my.MyExamFragmentActivity;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 考试页：考试列表与题库、考试详情与报名、报名信息、试卷题目 */
public class ExamTest extends AppTestBase {

	@Test
	public void examTabListsExamsAndPapers() throws Exception {
		// setup() takes the activity to resumed. The controller is kept so the same activity can
		// be recreated later in the test.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		// tv_third selects the exam tab. The exam list counts as loaded once its first exam title
		// appears.
		click(a, R.id.tv_third);
		connectivity();
		await(a, "全国计算机等级考试二级");
		click(a, R.id.tv_question_bank);
		connectivity();
		await(a, "Java基础测试");
		((View) find(a, "Java基础测试").getParent()).performClick();
		// The click went to the row holding the title, so the paper with id "1" must be passed on
		// to QuestuionActivity.
		Intent next = started(a, QuestuionActivity.class);
		assertEquals("1", next.getStringExtra("id"));
		// 重建后显示课程页；再开考试页是报名列表，题库隐藏
		c.recreate();
		// After recreate the controller holds a new MainActivity, and the old reference a must no
		// longer be used.
		MainActivity b = c.get();
		Fragment exam = b.getSupportFragmentManager().findFragmentByTag("ID_THIRD");
		assertFalse(exam.getView().isShown());
		click(b, R.id.tv_third);
		connectivity();
		await(b, "全国计算机等级考试二级");
		// After the tab is reopened, the question-bank child fragment stays hidden even though it
		// was the last one chosen before recreation.
		assertFalse(exam.getChildFragmentManager().findFragmentByTag("ID_QUESTION_BANK").getView().isShown());
		// 考试页移除后再加回，列表显示在新的页面里
		b.getSupportFragmentManager().beginTransaction().remove(exam).commit();
		// The exam fragment was removed, so leaving the tab and coming back must make the activity
		// add a fresh exam fragment that loads the list again.
		click(b, R.id.tv_first);
		click(b, R.id.tv_third);
		connectivity();
		await(b, "全国计算机等级考试二级");
	}

	@Test
	public void examCourseFragmentListsCourses() throws Exception {
		MainActivity a = start(MainActivity.class);
		click(a, R.id.tv_third);
		// The fragment is added by tag only, with no container. The test checks only that its
		// course titles reach the activity's views.
		a.getSupportFragmentManager().beginTransaction().add(new ExamCourseFragment(), "course").commit();
		connectivity();
		await(a, "Java程序设计");
	}

	@Test
	public void detailSignUpOpensApplyInfo() throws Exception {
		// Logging in first makes the sign-up click go to ExamApplyInfoActivity instead of
		// LoginActivity.
		login(STUDENT);
		ExamDetailActivity a = detail("1");
		assertEquals("东城职业技术学院 机房一", text(a, R.id.tv_exam_detail_addr));
		click(a, R.id.ll_exam_apply);
		Intent next = started(a, ExamApplyInfoActivity.class);
		assertEquals("全国计算机等级考试二级", next.getCharSequenceExtra("examTitle").toString());
	}

	@Test
	public void signUpNeedsLoginAndNoRepeat() throws Exception {
		// Without a login the click must open LoginActivity. After login the same click on exam
		// "2" is expected to be refused as a repeat sign-up for STUDENT.
		ExamDetailActivity a = detail("2");
		click(a, R.id.ll_exam_apply);
		started(a, LoginActivity.class);
		login(STUDENT);
		click(a, R.id.ll_exam_apply);
		assertEquals("您已报名该考试，请勿重复报名", awaitToast());
	}

	@Test
	public void applyInfoSignsUpAndShowsInMyExams() throws Exception {
		login(STUDENT);
		storeUser();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamApplyInfoActivity.class);
		intent.putExtra("examId", "3");
		// The casts pick the CharSequence overload of putExtra, matching how
		// detailSignUpOpensApplyInfo reads examTitle back.
		intent.putExtra("examTitle", (CharSequence) "大学英语六级");
		intent.putExtra("examAddr", (CharSequence) "东城职业技术学院 教学楼A102");
		ExamApplyInfoActivity a = start(ExamApplyInfoActivity.class, intent);
		assertEquals("李明", text(a, R.id.tv_exam_apply_username));
		click(a, R.id.tv_exam_apply_submit);
		// The success layout must be showing before My Exams is opened, so the new sign-up is
		// listed there.
		idleUntil(() -> a.findViewById(R.id.llyt_apply_seccess).isShown());
		MyExamFragmentActivity my = start(MyExamFragmentActivity.class);
		connectivity();
		await(my, "大学英语六级");
	}

	@Test
	public void applyInfoFromDemoLauncherNeedsAnExam() throws Exception {
		// TestMainActivity 打开报名页时不带考试
		login(STUDENT);
		// The activity starts with no extras, so submitting must fail on the empty exam title.
		ExamApplyInfoActivity a = start(ExamApplyInfoActivity.class);
		click(a, R.id.tv_exam_apply_submit);
		assertEquals("考试名称不能为空", awaitToast());
	}

	@Test
	public void questionsRevealTheRightOptions() throws Exception {
		ActivityController<QuestuionActivity> q = paper("2", "计算机网络测试");
		QuestuionActivity a = q.get();
		connectivity();
		assertEquals("计算机网络测试", text(a, R.id.tv_title));
		await(a, "1、HTTP默认使用的端口号是？");
		// PullToRefreshListView wraps the real ListView, and setSelection must be called on that
		// inner list.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_dataList)).getRefreshableView();
		// 题号、题目、应显示的正确选项（其余为错误选项）
		String[][] cases = {
				{"1", "HTTP默认使用的端口号是？", "C"},
				{"3", "下列哪些属于传输层协议？", "A,B"},
				{"4", "DNS用于把域名解析为IP地址。", "A"}};
		for (String[] c : cases) {
			// Header rows come before the questions. With h headers, question 3 sits at position h
			// + 2.
			list.setSelection(list.getHeaderViewsCount() + Integer.parseInt(c[0]) - 1);
			// Idling the main looper lays out the selected row before the question text is looked
			// for.
			shadowOf(Looper.getMainLooper()).idle();
			View page = await(a, c[0] + "、" + c[1]);
			// The first tap must show the correct option letters, and c[1] names the question if
			// this fails. The next tap must switch the strip back to its prompt.
			assertEquals(c[1], c[2], reveal(page));
			assertEquals("点击显示答案", reveal(page));
		}
		// 旋转重建后仍只有一份题目列表
		q.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// A single child in fl_content shows that recreation did not add a second list.
		assertEquals(1, ((ViewGroup) q.get().findViewById(R.id.fl_content)).getChildCount());
	}

	private ExamDetailActivity detail(String examId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class);
		intent.putExtra("examId", examId);
		ExamDetailActivity a = start(ExamDetailActivity.class, intent);
		// The detail counts as loaded once its title text is non-empty.
		idleUntil(() -> !text(a, R.id.tv_exam_detail_title).isEmpty());
		return a;
	}

	/**
	 * The controller is returned rather than the activity so the caller can recreate it.
	 */
	private ActivityController<QuestuionActivity> paper(String id, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestuionActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		return Robolectric.buildActivity(QuestuionActivity.class, intent).setup();
	}

	/** 点题目下方的答案栏，返回它显示的文字 */
	private static String reveal(View page) {
		// The view found by text is the question itself, and the answer strip is another child of
		// its parent row.
		View show = ((View) page.getParent()).findViewById(R.id.llyt_show);
		show.performClick();
		return ((TextView) show.findViewById(R.id.tv_show)).getText().toString();
	}
}
