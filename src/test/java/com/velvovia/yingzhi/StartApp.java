/*
 * Runs the whole app from its launcher activity against the stub API server, following each
 * activity it starts for up to ten screens. On each screen it advances simulated time in 100 ms
 * ticks, swipes any visible pager forward, and checks whether another activity was started. A
 * screen with no successor after 200 ticks ends the walk. The visible text of each screen is
 * printed, and once a screen has been laid out, a PNG of it is written under target/start,
 * numbered by the shot counter.
 */
package com.velvovia.yingzhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovia.yingzhi.api.response.ClientRequestUtil;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动应用 (README 的启动命令): 接口服务替身 + 清单中的启动页, 跟随每个被启动的页面,
 * 打印其可见文字并在 target/start/ 下保存截图
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Prefix for screenshot names, so the files sort in the order they were taken.
	 */
	private int shot = 0;

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start();
		ConstantsServerUrl.server = server.baseUrl();
		ClientRequestUtil.baseUrl = server.baseUrl();
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity current = open(intent);
			for (int screens = 0; screens < 10; screens++) {
				Intent next = null;
				// 200 ticks of 100 ms give each screen about 20 simulated seconds.
				for (int tick = 0; tick < 200 && next == null; tick++) {
					pass(100);
					pageOn(current.getWindow().getDecorView());
					next = shadowOf(current).getNextStartedActivity();
					// A second capture 40 ticks in, about 4 simulated seconds, records the screen
					// as it looks after that much time.
					if (tick == 40) {
						show(current);
					}
				}
				if (next == null) {
					break;
				}
				current = open(next);
			}
		} finally {
			// Stops the server even when a screen throws.
			server.stop();
		}
	}

	private Activity open(Intent intent) throws Exception {
		// Builds the activity named by the intent's component, so only explicit intents can be
		// followed.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		AppTestBase.connectivity();
		show(activity);
		return activity;
	}

	/** 让时间过去 ms 毫秒, 并让接口回复到达主线程 */
	private void pass(long ms) throws InterruptedException {
		// The real sleep gives background threads time to post their replies; idleFor then
		// advances the simulated clock and runs whatever is due.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** 如用户一样翻动可见的引导页 */
	private void pageOn(View view) {
		if (view instanceof ViewPager && view.isShown()) {
			ViewPager pager = (ViewPager) view;
			// Advances one page per tick and stops on the last page; the children of a pager are
			// not searched.
			if (pager.getAdapter() != null && pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				pageOn(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + ": " + texts);
		File dir = new File("target/start");
		dir.mkdirs();
		// A root that has not been laid out has no size, so for it only the text is printed.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// Names look like 03-MainActivity.png.
			FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shot++, name)));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	private void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
