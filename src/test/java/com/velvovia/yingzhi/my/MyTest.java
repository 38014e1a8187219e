/*
 * Tests the "我的" (my) tab of the main screen: the name and head photo, changing the photo through
 * album pick and crop, and the items that open other screens. myTab logs in, builds the main
 * screen through a controller kept in main, and waits until the profile is fetched. Only then does
 * it switch tabs. Results of the album and the crop page are fed back with receiveResult.
 */
package com.velvovia.yingzhi.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.uiyz.course.UpdateInfoActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.uiyz.my.ChangePassWordActivity;
import com.velvovia.yingzhi.uiyz.my.MyCourseFragmentActivity;
import com.velvovia.yingzhi.uiyz.my.MyExamFragmentActivity;
import com.velvovia.yingzhi.uiyz.my.MySignFragmentActivity;
import com.velvovia.yingzhi.utils.SpUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;

public class MyTest extends AppTestBase {

	/**
	 * Kept so a test can pause and resume the same main screen.
	 */
	private ActivityController<MainActivity> main;

	@Test
	public void myTabShowsNameAndHeadPhoto() throws Exception {
		MainActivity a = myTab();
		assertEquals("李明", text(a, R.id.tv_my_name));
		// The stored photo URL is the server base plus the profile's photo path.
		assertEquals(server.baseUrl() + "/img/head_student.png", SpUser.getUserPhoto(a));
		ImageView head = (ImageView) a.findViewById(R.id.iv_headimgs);
		// The loaded head photo is shown through the image loader's rounded displayer.
		idleUntil(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
	}

	/**
	 * Native graphics mode gives bitmaps real pixels, so the red PNG survives being written,
	 * decoded, scaled and served.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headPhotoFromAlbumIsCutUploadedAndShown() throws Exception {
		MainActivity a = myTab();
		ImageView head = (ImageView) a.findViewById(R.id.iv_headimgs);
		// 先等原头像显示出来，如用户看到的那样
		idleUntil(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		click(a, R.id.iv_headimgs);
		// The dialog's photo item asks the album for a picture.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// 相册交回一张图片文件
		File file = new File(a.getCacheDir(), "album.png");
		// A 640 by 480 red picture is saved as a PNG in the cache to play the album's pick.
		Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// 系统的裁剪页按请求的大小裁好，图片放在 "data" 里交回
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Plays the crop page: decodes the file named by the crop data URI and scales it to the
		// requested outputX by outputY.
		Bitmap cut = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(new FileInputStream(crop.getData().getPath())),
				crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
		// The head shows the very bitmap the crop returned.
		assertSame(cut, ((BitmapDrawable) head.getDrawable()).getBitmap());
		assertEquals("头像上传成功", awaitToast());
		// 替身存下并送回这张头像
		String path = server.user(STUDENT).getString("userHeadPhoto");
		Bitmap served = BitmapFactory.decodeStream(new URL(server.baseUrl() + path).openStream());
		assertEquals(320, served.getWidth());
		// The centre of the 320-wide image the server sends back must still be red.
		assertTrue(Color.red(served.getPixel(160, 160)) > 240);
		// 回到主页时取回的资料带上新头像
		main.pause().resume();
		idleUntil(() -> (server.baseUrl() + path).equals(SpUser.getUserPhoto(a)));
		// After the refresh the head still shows the cut bitmap.
		assertSame(cut, ((BitmapDrawable) head.getDrawable()).getBitmap());
	}

	@Test
	public void myCoursesExamsAndSignInsComeFromTheServer() throws Exception {
		MainActivity a = myTab();
		Activity courses = open(a, R.id.llyt_my_course, MyCourseFragmentActivity.class);
		await(courses, "Java程序设计");
		await(courses, "数据结构");
		await(courses, "开课中");
		Activity exams = open(a, R.id.llyt_my_exam, MyExamFragmentActivity.class);
		await(exams, "大学英语四级");
		await(exams, "合格");
		Activity signs = open(a, R.id.llyt_my_sign, MySignFragmentActivity.class);
		assertEquals("我的签到", text(signs, R.id.tv_topBar_Title));
		await(signs, "东城职业技术学院 教学楼A201");
		await(signs, "正常");
	}

	@Test
	public void infoAndPasswordItemsOpenTheirScreens() throws Exception {
		MainActivity a = myTab();
		click(a, R.id.llyt_my_info);
		started(a, UpdateInfoActivity.class);
		click(a, R.id.llyt_my_password);
		started(a, ChangePassWordActivity.class);
	}

	/** 学生登录（同登录页，标记资料待更新），主页取回资料后点"我的" */
	private MainActivity myTab() throws Exception {
		login(STUDENT);
		SpUser.setUpdateStatus(RuntimeEnvironment.getApplication(), true);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = main.get();
		// A stored photo URL means the profile fetch has finished.
		idleUntil(() -> SpUser.getUserPhoto(a) != null);
		click(a, R.id.tv_fourth);
		return a;
	}

	/** 点"我的"页的一项，启动它打开的页面 */
	private <T extends Activity> T open(MainActivity a, int id, Class<T> cls) throws Exception {
		click(a, id);
		// started gives the intent the click launched, and start runs that screen.
		T screen = start(cls, started(a, cls));
		connectivity();
		return screen;
	}

}
