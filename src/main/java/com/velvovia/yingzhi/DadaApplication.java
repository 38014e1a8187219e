/*
 * Sets up process-wide state when the app starts: onCreate stores the application context in a
 * static field, creates the two activity lists and configures the global ImageLoader. The static
 * helpers then use that state. showImage relies on ImageLoader already being initialised, so it
 * must only run after onCreate. addActivity, exit and their course counterparts likewise need the
 * lists that onCreate creates. Activities registered in either list can be finished together with
 * exit or exitCourseActivity.
 */
package com.velvovia.yingzhi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class DadaApplication extends Application {

	// 通过Handler 接受消息
	private Handler myHandler;

	/**
	 * Kept on the application instance so one component can set a Handler and another can fetch it
	 * to post messages. It stays null until setMyHandler is called.
	 */
	public Handler getMyHandler() {
		return myHandler;
	}

	public void setMyHandler(Handler myHandler) {
		this.myHandler = myHandler;
	}

	/**
	 * Assigned in onCreate, so getContext returns null if called before the application has been
	 * created.
	 */
	public static Context contextApplication;// 上下文
	public static int pic_numbers = 9;
	/**
	 * 所有活动的列表 便于集中处理
	 */
	public static List<Activity> list_activity;

	/**
	 * 课程中所有活动的列表 便于集中处理
	 */
	public static List<Activity> list_course_activity;
	
	public void onCreate() {
		super.onCreate();
		contextApplication = getApplicationContext();
		list_activity = new ArrayList<Activity>();
		// 课程中所有活动的列表
		list_course_activity = new ArrayList<Activity>();
		// ImageLoader must be initialised before any displayImage call. Doing it here, before any
		// activity starts, lets showImage work from the first screen.
		initImageCache();
		
	}

	/**
	 *
	 * Function:初始化imageLoader Exception:
	 */
	private void initImageCache() {
		StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "imageloader/Cache");
		// 定义配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				contextApplication).threadPoolSize(4).threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2097152)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(contextApplication, 10 * 1000,
								30 * 1000)).build();
		// init applies the configuration to the process-wide singleton. The values are 4 download
		// threads and a memory cache of 2097152 = 2 * 1024 * 1024 bytes (2 MiB). The disc cache
		// holds up to 50 MiB or 100 files, named by the MD5 of the URL. LIFO means the most
		// recently requested image loads first, and the timeouts are 10 s to connect and 30 s to
		// read.
		ImageLoader.getInstance().init(config);
	}

	/**
	 *
	 * Function:图片缓存显示 Parameter:imageUrl：图片地址 imageView：图片控件对象 loadingImageId：未加载完的图片id
	 * 缺省图片id roundPixels： 为图片圆角（为0为不设置，否则为圆角大小）；
	 */
	public static void showImage(String imageUrl, ImageView imageView,
			int loadingImageId, int roundPixels) {
		// Options are built per call so each view gets its own placeholder and corner radius; the
		// same placeholder id is shown for an empty URL and on failure. RGB_565 stores 2 bytes per
		// pixel instead of 4, halving bitmap memory. resetViewBeforeLoading clears a recycled
		// view's old picture while the new one loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(loadingImageId)
				.showImageOnFail(loadingImageId).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(roundPixels)).build();
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}

	/**
	 * Function:添加活动 Parameter:
	 */
	public static void addActivity(Activity activity) {
		// BaseActivity.onDestroy removes each activity again, so finished ones are not kept.
		list_activity.add(activity);
	}

	/**
	 * Function:关闭所有活动 Parameter:
	 */
	public static void exit() {
		// Each registered activity is asked to finish.
		for (Activity activity : list_activity) {
			activity.finish();
		}
	}
	/**
	 * 
	 * Function:获得上下文
	 * Parameter: 
	 */
	public static Context getContext(){
	 	return contextApplication;
	}
	

	/**
	 * 
	 * Function:添加课程中活动
	 * Parameter: 
	 */
	public static void addCourseActivity(Activity activity) {
		list_course_activity.add(activity);
	}
	
	/**
	 * 
	 * Function:关闭课程中所有活动
	 * Parameter: 
	 */
	public static void exitCourseActivity() {
		// Only activities added through addCourseActivity are finished, so a course flow can be
		// closed while the rest of the app stays open.
		for (Activity activity : list_course_activity) {
			activity.finish();
		}
	}

}
