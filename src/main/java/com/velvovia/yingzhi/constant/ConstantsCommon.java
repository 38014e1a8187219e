/*
 * Gathers app-wide constants and a few helpers: getters that build directory paths under the
 * external storage root and create each folder on demand, numeric codes for server results, data
 * sources and adapter types, user field key strings, page sizes, and a banner-height formula. The
 * path helpers chain: each subfolder getter first calls dadaDirectory, so the base folder exists
 * before its own folder is made. Every returned path ends with a separator, so a file name can be
 * appended directly.
 */
package com.velvovia.yingzhi.constant;

import android.os.Environment;

import java.io.File;

/**
 * Each ADAPTER_ code reuses the value of the DATA_SRC_ code for the same topic, for example 101
 * and 203, while DATA_SRC_ also holds values with no ADAPTER_ twin, such as 3 to 6 and 104.
 * Failure codes share 0 and success codes share 1 across the RESPONSE_ and SERVER_ pairs.
 * WEB_AND_PUSH_TYPE_NEWES is a String and, unlike the rest, is not final.
 */
public class ConstantsCommon {

	/**
	 * sd目录
	 * @return
	 */
	public static String dadaDirectory() {
		// Concatenating the File from getExternalStorageDirectory uses its path string; the
		// trailing separator lets callers append a name with no extra slash.
		String addr = Environment.getExternalStorageDirectory() + File.separator + "Dada" + File.separator;
		File file = new File(addr);
		// mkdirs also creates any missing parents; the exists check skips creation on later calls,
		// though every call still probes the disk.
		if (!file.exists()) {
			file.mkdirs();
		}
		return addr;
	}
	
	/**
	 * 获取保存图片的路径
	 * @return
	 */
	public static String getSaveImagePath() {
		// Calling dadaDirectory first makes the base folder exist before the images subfolder is
		// created.
		String addr = dadaDirectory() + "images" + File.separator;
		File file = new File(addr);
		if (!file.exists()) {
			file.mkdirs();
		}
		return addr;
	}

	/**
	 * 应用文件保存位置
	 * @return
	 */
	public static String getSaveAppPath() {
		// Same pattern as the images path, with the app subfolder under the same base.
		String addr = dadaDirectory() + "app"+ File.separator;
		File file = new File(addr);
		if (!file.exists()) {
			file.mkdirs();
		}
		return addr;
	}

	/**
	 * APP名称
	 */
	public static final String APP_NAME = "dada";

	/**
	 * 应用类型
	 */
	public static final int APP_TYPE_ANDROID = 1;

	/**
	 * 广播接收——设置提醒
	 */
	public static final String BROADCAST_RECEIVE_ACTION_SET_FIND = "android.intent.action.dada.setfind";
	
	/**
	 * 广播接收——DIALOG
	 */
	public static final String BROADCAST_RECEIVE_ACTION_DIALOG = "android.intent.action.dada.dialog";

	/**
	 * 服务器响应失败
	 */
	public static final int RESPONSE_FAILURE = 0;

	/**
	 * 服务器响应成功
	 */
	public static final int RESPONSE_SUCCESS = 1;

	/**
	 * 服务器返回失败
	 */
	public static final int SERVER_FAILURE = 0;

	/**
	 * 服务器登录态失效
	 */
	public static final int SERVER_FAILURE_LOGIN_FAILURE = 3;

	/**
	 * 服务器返回成功
	 */
	public static final int SERVER_SUCCESS = 1;

	/**
	 * 新闻
	 */
	public static final int DATA_SRC_NEWS = 1;

	/**
	 * 项目
	 */
	public static final int DATA_SRC_PROJECT = 2;

	/**
	 * 记录
	 */
	public static final int DATA_SRC_RECORD = 3;

	/**
	 * 银行
	 */
	public static final int DATA_SRC_BANK = 4;

	/**
	 * 个人盒子
	 */
	public static final int DATA_SRC_USER_RECORD = 5;

	/**
	 * 银行卡
	 */
	public static final int DATA_SRC_BANKCARD = 6;

	/**
	 * 考勤
	 */
	public static final int DATA_SRC_MYSIGN = 101;

	/**
	 * 成绩
	 */
	public static final int DATA_SRC_COURSE = 100;

	/**
	 * 历史考试
	 */
	public static final int DATA_SRC_MYEXAM = 102;

	/**
	 * 我的课程
	 */
	public static final int DATA_SRC_MYCOURSE = 103;

	/**
	 * 我的出勤信息
	 */
	public static final int DATA_SRC_MYATTENDANCE_List = 203;

	/**
	 * 课程表
	 */
	public static final int DATA_SRC_COURSE_SCHEDULE = 104;

	/**
	 * 测试列表
	 */
	public static final int DATA_SRC_TEST_LIST = 201;

	/**
	 * 考试列表
	 */
	public static final int DATA_SRC_EXAM_LIST = 300;

	/**
	 * 测试结果
	 */
	public static final int DATA_SRC_TEST_DETIALS = 202;

	/**
	 * 成绩列表
	 */
	public static final int DATA_SRC_MARK_LIST = 200;

	/**
	 * 学校列表
	 */
	public static final int DATA_SRC_SCHOOL_LIST = 205;

	/**
	 * 新闻
	 */
	public static final int ADAPTER_TYPE_NEWS = 1;

	/**
	 * 项目
	 */
	public static final int ADAPTER_TYPE_PROJECT = 2;


	
	/**
	 * 考勤
	 */
	public static final int ADAPTER_TYPE_MYSIGN = 101;

	/**
	 * 成绩
	 */
	public static final int ADAPTER_TYPE_COURSE = 100;

	/**
	 * 考试
	 */
	public static final int ADAPTER_TYPE_MYEXAM = 102;

	/**
	 * 课程
	 */
	public static final int ADAPTER_TYPE_MYCOURSE = 103;

	/**
	 * 手机验证状态
	 */
	public static final String USER_MOBILEVSTATUS = "mobileVStatus";

	/**
	 * 测试列表
	 */
	public static final int ADAPTER_TYPE_TEST_LIST = 201;

	/**
	 * 考试列表
	 */
	public static final int ADAPTER_TYPE_EXAM = 300;


	/**
	 * 测试列表
	 */
	public static final int ADAPTER_TYPE_TEST_DETIALS = 202;

	/**
	 * 出勤列表
	 */
	public static final int ADAPTER_TYPE_MYATTENDANCE_List = 203;

	/**
	 * 成绩列表
	 */
	public static final int ADAPTER_TYPE_MARK_LIST = 200;

	/**
	 * 学校列表
	 */
	public static final int ADAPTER_SRC_SCHOOL_LIST = 205;

	/**
	 * 真实姓名
	 */
	public static final String USER_REALNAME = "realName";

	/**
	 * 获取展示图片的ImageView的高度
	 * @param winWidth 整个屏幕的宽度
	 * @return
	 */
	public static int getViewPagerHeight(int winWidth) {
		// The cast truncates toward zero: a width of 1080 gives 432, and a width of 1079 gives
		// 431.6, truncated to 431.
		return  (int) (winWidth * 0.4);
	}

	/**
	 * 外部接口类型
	 */
	public static String WEB_AND_PUSH_TYPE_NEWES = "1";

	/**
	 * BaseAdapter 条目数大小
	 */
	public static final int PAGE_SIZE = 10;

	/**
	 * 最新动态条目数大小
	 */
	public static final int LETTER_PAGE_SIZE = 10;

	/**
	 * 照片翻页条目大小
	 */
	public static final int PAGE_SIZE_PHOTO = 12;
	
	

}
