/*
 * Opens each row of the demo list in TestMainActivity and checks the screen it starts. The screens
 * covered include the side menu, banners, a photo viewer, picture capture and cropping, a loading
 * dialog and a multi-picture grid. row and open handle launching; picture writes a known
 * two-colour image that camera, album and crop results can point at. External storage is marked
 * mounted before each test, and native graphics make pixel reads real.
 */
package com.velvovia.yingzhi.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovia.yingzhi.AppTestBase;
import com.velvovia.yingzhi.GuideActivity;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.test.TestMainActivity;
import com.velvovia.yingzhi.test.ResideMenu.ActivityOne;
import com.velvovia.yingzhi.test.ResideMenu.MenuActivity;
import com.velvovia.yingzhi.test.camera_jpf.CameraMain;
import com.velvovia.yingzhi.test.camera_jpf.GridCameraActivity;
import com.velvovia.yingzhi.test.clippicture.ClipPictureActivity;
import com.velvovia.yingzhi.test.clippicture.ClippictureMainActivity;
import com.velvovia.yingzhi.test.dialog.LoadingDialogMainActivity;
import com.velvovia.yingzhi.test.photoviewer.photoViewerActivity;
import com.velvovia.yingzhi.test.superviewpager.BannerActivity;
import com.velvovia.yingzhi.test.superviewpager.CustomLtFragment;
import com.velvovia.yingzhi.uiyz.course.CourseDetailsActivity;
import com.velvovia.yingzhi.uiyz.exam.ExamApplyInfoActivity;
import com.velvovia.yingzhi.uiyz.exam.ExamDetailActivity;
import com.velvovia.yingzhi.widge.clippicture.ClipView;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;
import com.velvovia.yingzhi.widge.headportrait_jpf.Bimp;
import com.velvovia.yingzhi.widge.headportrait_jpf.PhotoActivity;
import com.velvovia.yingzhi.widge.headportrait_jpf.TestPicActivity;
import com.velvovia.yingzhi.widge.photoview.PhotoView;
import com.velvovia.yingzhi.widge.photoview.myzoomview.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 功能列表 TestMainActivity 的每一行：点开后检查启动的页面和它显示的内容
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoTest extends AppTestBase {

	@Before
	public void mountStorage() {
		// Runs before each test, so screens that write pictures find external storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** 点功能列表的第 position 行，返回它启动页面的意图 */
	private Intent row(int position) {
		// A fresh list screen is started on each call, so every row is clicked from the same
		// starting state.
		TestMainActivity main = start(TestMainActivity.class);
		ListView lv = (ListView) main.findViewById(R.id.listView1);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		// The intent is returned without starting it, so callers can check the target first.
		return shadowOf(main).getNextStartedActivity();
	}

	private <T extends Activity> T open(int position, Class<T> cls) {
		Intent intent = row(position);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** 左半红、右半蓝的图片 */
	private static File picture(String path) throws Exception {
		// 200x100 pixels: x 0 to 99 stay red and x 100 to 199 are painted blue, so later crops can
		// be checked by colour.
		Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(bm).drawRect(100, 0, 200, 100, blue);
		File file = new File(path);
		// Parent folders are created first, because camera and album paths may not exist yet.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static void touch(View v, int action, float x, long time) {
		// The down time is fixed at 0 and y at 200, so only x and the event time vary between the
		// calls in a gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 200, 0));
	}

	/** 点九宫格的添加格，再点弹出框中的按钮 */
	private static void popupButton(GridView gv, int id) {
		// The add cell is always last, so its position is count minus one.
		int add = gv.getAdapter().getCount() - 1;
		gv.performItemClick(gv.getAdapter().getView(add, null, gv), add, add);
		// The popup opened by the add cell is found as the latest popup window, and the chosen
		// button is clicked inside it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id).performClick();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listRowsOpenTheEntryAndOtherScreens() {
		TestMainActivity main = start(TestMainActivity.class);
		ListView lv = (ListView) main.findViewById(R.id.listView1);
		// The list has twelve rows; row 1's label is shown as the check on content.
		assertEquals(12, lv.getAdapter().getCount());
		View item = lv.getAdapter().getView(1, null, lv);
		assertEquals("1.模仿QQ侧滑菜单栏", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
		assertEquals(GuideActivity.class.getName(), row(0).getComponent().getClassName());
		// Rows 0 and 3 both start GuideActivity.
		assertEquals(GuideActivity.class.getName(), row(3).getComponent().getClassName());
		assertEquals(ExamApplyInfoActivity.class.getName(), row(8).getComponent().getClassName());
		assertEquals(ExamDetailActivity.class.getName(), row(9).getComponent().getClassName());
		// Row 11 opens course details, which must stay open rather than finish at once.
		assertFalse(open(11, CourseDetailsActivity.class).isFinishing());
	}

	@Test
	public void sideMenuSwitchesScreensAndSwipesBack() {
		MenuActivity menu = open(1, MenuActivity.class);
		// The menu starts on the profile page.
		assertTrue(menu.profileFragment.isVisible());
		menu.findViewById(1).performClick();// Home
		idle();
		click(menu, R.id.btn_open_menu);
		// The menu button opens the side menu, and picking Settings closes it again and shows the
		// settings page.
		assertTrue(menu.getResideMenu().isOpened());
		menu.findViewById(4).performClick();// Settings
		idle();
		assertTrue(menu.settingsFragment.isVisible());
		assertTrue(!menu.getResideMenu().isOpened());
		click(menu, R.id.button1);
		Intent next = shadowOf(menu).getNextStartedActivity();
		ActivityOne one = start(ActivityOne.class, next);
		// A drag from x 10 to 250 within 100ms on ActivityOne must finish it, like a swipe back.
		one.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
		one.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 120, 200, 0));
		one.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 250, 200, 0));
		assertTrue(one.isFinishing());
	}

	@Test
	public void bannerPlaysByItself() {
		BannerActivity banner = open(2, BannerActivity.class);
		ViewPager vp = (ViewPager) banner.findViewById(R.id.vp_viewpager);
		assertEquals(4, vp.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) banner.findViewById(R.id.llyt_viewgroup)).getChildCount());
		assertEquals("热门课程", text(banner, R.id.tv_banner_titile));
		// After 3 seconds of looper time the banner has moved to its second page by itself and
		// changed its title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, vp.getCurrentItem());
		assertEquals("考务报名", text(banner, R.id.tv_banner_titile));
	}

	@Test
	public void customLayoutBannerShowsItsPages() {
		CustomLtFragment banner = open(4, CustomLtFragment.class);
		assertEquals(4, ((ViewPager) banner.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
		assertEquals("热门课程", text(banner, R.id.tv_title));
	}

	@Test
	public void photoViewerLoadsZoomsAndCounts() throws Exception {
		photoViewerActivity viewer = open(5, photoViewerActivity.class);
		ImagePagerActivity pager = start(ImagePagerActivity.class,
				shadowOf(viewer).getNextStartedActivity());
		// The pager starts on the first of five pictures.
		assertEquals("1/5", text(pager, R.id.indicator));
		final PhotoView image = (PhotoView) pager.findViewById(R.id.image);
		idleUntil(() -> image.getDrawable() != null);
		assertEquals(View.GONE, pager.findViewById(R.id.loading).getVisibility());
		// Two taps at the same point 100ms apart count as a double tap and zoom the picture to 2x.
		touch(image, MotionEvent.ACTION_DOWN, 100, 0);
		touch(image, MotionEvent.ACTION_UP, 100, 10);
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(2f, image.getScale(), 0.01f);
		ViewPager vp = (ViewPager) pager.findViewById(R.id.pager);
		vp.setCurrentItem(1);
		// Switching pages updates the indicator to the new position.
		assertEquals("2/5", text(pager, R.id.indicator));
		// 等已建好的各页图片都加载完，免得其回调落到下一个测试里
		idleUntil(() -> {
			for (int i = 0; i < vp.getChildCount(); i++) {
				if (vp.getChildAt(i).findViewById(R.id.loading).getVisibility() != View.GONE) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void cameraPictureIsCroppedAndShown() throws Exception {
		ClippictureMainActivity main = open(6, ClippictureMainActivity.class);
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_photo).getVisibility());
		click(main, R.id.btn_takephoto);
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is asked to write to a file path, which the test then controls directly.
		String shot = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// 相机没有写出照片：不进裁剪页
		new File(shot).delete();
		// The result is sent while the file is missing, and no crop screen may start.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertNull(shadowOf(main).getNextStartedActivity());
		// Once the picture exists, the same result starts cropping.
		picture(shot);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
		cropAndShow(main);
	}

	@Test
	public void albumPictureIsCroppedOnFirstUse() throws Exception {
		ClippictureMainActivity main = open(6, ClippictureMainActivity.class);
		click(main, R.id.btn_getphoto);
		Intent album = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The album result points at a file URI in the cache folder.
		File file = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/album/a1.png");
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		cropAndShow(main);
	}

	/** 裁剪页点确定后，主页显示裁剪框大小的头像 */
	private void cropAndShow(ClippictureMainActivity main) throws Exception {
		Intent clip = shadowOf(main).getNextStartedActivity();
		ClipPictureActivity clipper = start(ClipPictureActivity.class, clip);
		// Idling lets the crop screen lay out, so the clip frame has a real size.
		idle();
		click(clipper, R.id.btn_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
		// The crop screen's OK result is handed back to the main screen by hand, as the shadow
		// does not deliver it.
		shadowOf(main).receiveResult(clip, Activity.RESULT_OK, new Intent());
		View clipview = clipper.findViewById(R.id.clipview);
		Rect frame = ClipView.getClipRect(clipview.getWidth(), clipview.getHeight());
		Bitmap head = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_headimg)).getDrawable()).getBitmap();
		// The head picture is exactly as wide as the clip frame.
		assertEquals(frame.width(), head.getWidth());
	}

	@Test
	public void cropKeepsTheFramePartOfTheMovedPicture() throws Exception {
		ActivityController<ClipPictureActivity> controller = Robolectric.buildActivity(ClipPictureActivity.class);
		// The temp path is read and the picture written before setup() runs the screen's creation,
		// so the screen finds it.
		String path = controller.get().getPhotoTempPath();
		picture(path);
		ClipPictureActivity clipper = controller.setup().get();
		idle();
		View clipview = clipper.findViewById(R.id.clipview);
		Rect frame = ClipView.getClipRect(clipview.getWidth(), clipview.getHeight());
		// 图片铺满框时框内是图片中间的一半：左红右蓝；左移框宽的1/4后红色只剩框左边1/4
		View src = clipper.findViewById(R.id.src_pic);
		touch(src, MotionEvent.ACTION_DOWN, 200, 0);
		touch(src, MotionEvent.ACTION_MOVE, 200 - frame.width() / 4f, 50);
		touch(src, MotionEvent.ACTION_UP, 200 - frame.width() / 4f, 60);
		click(clipper, R.id.btn_ok);
		// The cropped result is written back to the same path, so decoding it there reads the
		// crop.
		Bitmap crop = BitmapFactory.decodeFile(path);
		assertEquals(frame.width(), crop.getWidth());
		assertEquals(frame.height(), crop.getHeight());
		int y = crop.getHeight() / 2;
		// For example, with the frame moved a quarter of its width, red ends at 1/4, so 1/8 is red
		// while 3/8 and 7/8 are blue.
		assertTrue(Color.red(crop.getPixel(crop.getWidth() / 8, y)) > 200);
		assertTrue(Color.blue(crop.getPixel(crop.getWidth() * 3 / 8, y)) > 200);
		assertTrue(Color.blue(crop.getPixel(crop.getWidth() * 7 / 8, y)) > 200);
	}

	@Test
	public void loadingDialogShows() {
		LoadingDialogMainActivity activity = open(7, LoadingDialogMainActivity.class);
		((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)
				.performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		// The first button of the screen shows a loading dialog with a title and a message.
		assertTrue(dlg.isShowing());
		assertEquals("标题", ((TextView) dlg.findViewById(R.id.tv_loading_title)).getText().toString());
		assertEquals("正在执行...", ((TextView) dlg.findViewById(R.id.tv_loading_content)).getText().toString());
		// 关掉后再 show 同一个框，它重新出现
		CustomLoadingDialog loading = new CustomLoadingDialog(activity, "标题", "正在执行...", true);
		loading.dismiss();
		loading.show();
		// The dlg field holds the dialog, which must be showing again after dismiss and show.
		assertTrue(loading.dlg.isShowing());
	}

	@Test
	public void photoAlbumPictureAndPhotoGrid() throws Exception {
		CameraMain camera = open(10, CameraMain.class);
		ImageView head = (ImageView) camera.findViewById(R.id.iv_headimg);
		click(camera, R.id.btn_takephoto);
		Intent photo = shadowOf(camera).getNextStartedActivity();
		picture(((Uri) photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(camera).receiveResult(photo, Activity.RESULT_OK, new Intent());
		// Both the camera and the album results set the head to the 200px-wide picture. The
		// drawable is cleared in between, so the second check proves it was set again.
		assertEquals(200, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		click(camera, R.id.btn_getphoto);
		Intent album = shadowOf(camera).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		File file = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/album/a1.png");
		head.setImageDrawable(null);
		shadowOf(camera).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals(200, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
		// 多张图片：九宫格的添加格 -> 拍照，再 -> 相册
		click(camera, R.id.btn_new);
		// The grid screen is built through a controller so it can be paused, stopped and later
		// restarted around the picture picker.
		ActivityController<GridCameraActivity> controller = Robolectric.buildActivity(GridCameraActivity.class,
				shadowOf(camera).getNextStartedActivity()).setup();
		GridCameraActivity grid = controller.get();
		GridView gv = (GridView) grid.findViewById(R.id.gridview_send_image);
		// An empty grid holds only the add cell.
		assertEquals(1, gv.getAdapter().getCount());
		popupButton(gv, R.id.btn_paizhao);
		Intent shot = shadowOf(grid).getNextStartedActivity();
		picture(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(grid).receiveResult(shot, Activity.RESULT_OK, new Intent());
		// The camera shot adds one cell before the add cell.
		assertEquals(2, gv.getAdapter().getCount());
		popupButton(gv, R.id.btn_select_pic);
		// The grid is paused and stopped before the picker opens, as when another screen covers
		// it.
		controller.pause().stop();
		TestPicActivity pick = start(TestPicActivity.class, shadowOf(grid).getNextStartedActivity());
		// The picker forwards the album result to its own next screen, then finishes.
		shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		assertTrue(pick.isFinishing());
		controller.restart().resume();
		// After the grid is restarted and resumed, it holds both pictures plus the add cell.
		assertEquals(3, gv.getAdapter().getCount());
		// 预览并删除这张
		gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
		PhotoActivity preview = start(PhotoActivity.class, shadowOf(grid).getNextStartedActivity());
		click(preview, R.id.tv_delete);
		// Deleting cell 0 removes the camera shot, leaving only the album file in Bimp.drr.
		assertEquals(1, Bimp.drr.size());
		assertEquals(file.getPath(), Bimp.drr.get(0));
	}
}
