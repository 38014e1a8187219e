/*
 * Checks the launch flow and the main screen against the stub server. The launcher is the guide
 * activity, whose splash hides after 3 seconds. On first launch only, the splash reveals a
 * four-page guide that leads to the main activity, while later launches go straight to main and
 * backing out during the splash starts nothing. The tests also check that each bottom tab shows
 * its own fragment and title, that resuming with the update flag set loads and stores the user
 * record, and that back must be pressed twice to exit. Time is simulated with idleFor, so the
 * waits do not take real time.
 */
package com.velvovia.yingzhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.uiyz.course.HomeFragment;
import com.velvovia.yingzhi.uiyz.exam.ExamFragment;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.uiyz.mark.MarkFragment;
import com.velvovia.yingzhi.uiyz.my.MyFragment;
import com.velvovia.yingzhi.utils.SPUtils;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	private GuideActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher activity is not the guide.
		assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
		return start(GuideActivity.class, intent);
	}

	private void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void firstLaunchShowsSplashThenGuideThenMain() {
		assertTrue(app instanceof DadaApplication);
		GuideActivity guide = launch();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_start).getVisibility());
		pass(3);
		assertEquals(View.GONE, guide.findViewById(R.id.iv_start).getVisibility());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) guide.findViewById(R.id.llyt_viewgroup)).getChildCount());
		// Jumping to the last page starts a delay: nothing has started after 1 second, but the
		// main activity has started after 2.
		pager.setCurrentItem(3);
		pass(1);
		assertNull(shadowOf(guide).getNextStartedActivity());
		pass(1);
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// Reaching main clears the first-launch flag, so the next launch skips the guide.
		assertFalse(SPUtils.getOpenFirst(app));
	}

	@Test
	public void laterLaunchGoesStraightToMain() {
		SPUtils.setOpenFirst(app, false);
		GuideActivity guide = launch();
		pass(3);
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		GuideActivity left = launch();
		// Back during the splash must cancel the pending jump to main.
		left.onBackPressed();
		pass(3);
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void eachTabShowsItsFragmentAndTitle() throws Exception {
		login(STUDENT);
		MainActivity main = start(MainActivity.class);
		// Each tab is looked up by its fragment tag and must be visible, and the title bar text
		// must match that tab.
		assertTrue(shown(main, "ID_FIRST") instanceof HomeFragment);
		assertEquals("课程", text(main, R.id.tv_topBar_Title));
		click(main, R.id.tv_second);
		assertTrue(shown(main, "ID_SECOND") instanceof MarkFragment);
		assertEquals("签到", text(main, R.id.tv_topBar_Title));
		click(main, R.id.tv_third);
		assertTrue(shown(main, "ID_THIRD") instanceof ExamFragment);
		assertEquals("考试", text(main, R.id.tv_topBar_Title));
		click(main, R.id.tv_fourth);
		assertTrue(shown(main, "ID_FOURTH") instanceof MyFragment);
		assertEquals("我的", text(main, R.id.tv_topBar_Title));
		// Switching tabs must stay within the main activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private Object shown(MainActivity main, String tag) {
		android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
		// Visibility is asserted rather than mere presence, so a fragment that is added but hidden
		// fails.
		assertTrue(fragment.isVisible());
		return fragment;
	}

	@Test
	public void resumeAfterLoginLoadsAndStoresTheUserDetail() throws Exception {
		login(STUDENT);
		// The update flag asks the main screen to fetch the profile; the flag must be cleared once
		// the profile is stored.
		SpUser.setUpdateStatus(app, true);
		start(MainActivity.class);
		// Waits on the name because the profile arrives asynchronously from the server.
		idleUntil(() -> SpUser.getUserName(app) != null);
		assertEquals("李明", SpUser.getUserName(app));
		assertEquals("2023010101", SpUser.getUserCard(app));
		assertFalse(SpUser.getUpdateState(app));
	}

	@Test
	public void backTwiceLeavesOnceOnlyHints() {
		MainActivity main = start(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows the exit hint toast, and the second back, sent right after,
		// finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
