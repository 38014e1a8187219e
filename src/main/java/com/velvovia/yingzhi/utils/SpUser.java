/*
 * Keeps the signed-in user's session and profile values in one private SharedPreferences file,
 * "YZUSERDATA", through static getter and setter pairs, each pair tied to one fixed key. Every
 * method first fetches the file through getShare, then either reads a key with a fallback default
 * or writes it and flushes with commit, which blocks until the write reaches disk. All keys live
 * in the same file, so clearShare wipes every value at once and setUserInfo can write under any
 * key the other pairs use. Each getter returns its default until the matching setter has run.
 */
package com.velvovia.yingzhi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SpUser {

	/**
	 * Android returns the same SharedPreferences object for the same name within a process, so
	 * every method here reads and writes one shared set of values; MODE_PRIVATE limits the file to
	 * this app's user id.
	 */
	private static SharedPreferences getShare(Context context){
		return context.getSharedPreferences("YZUSERDATA", Context.MODE_PRIVATE);
	}
	/**
	 * Removes every key in the file, covering the token, the status values and the profile
	 * strings. Afterwards each getter falls back to its default: for example, getGestureSwitch
	 * returns true, getMobileNumber returns "" and getUserToken returns null.
	 */
	public static void clearShare(Context context) {
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}
	}

	/**
	 * Passing null as str removes USERPHONE, because putString with a null value acts as a remove,
	 * so getUserPhone then returns null. This key is separate from "mobile", which setMobileNumber
	 * writes.
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setUserPhone(Context context, String str) {
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("USERPHONE", str);
			editor.commit();
		}
	}

	/**
	 * Returns null when USERPHONE was never stored or has been removed.
	 */
	public static String getUserPhone(Context context) {
		String str = null;
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			str = sharedPreferences.getString("USERPHONE", null);
		}
		return str;
	}
	/**
	 * Follows the same rule as setUserPhone: a null token removes TOKEN, and getUserToken returns
	 * null afterwards.
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setUserToken(Context context, String str){
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("TOKEN", str);
			editor.commit();
		}
	}
	public static String getUserToken(Context context){
		String str = null;
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			str = sharedPreferences.getString("TOKEN", null);
		}
		return str;
	}
	/**
	 * A null isOpen is ignored and leaves any stored OPEN value in place, so this method cannot
	 * reset the flag; a non-null value is unboxed by putBoolean.
	 */
	public static void setSwitchOpen(Context context, Boolean isOpen){
		SharedPreferences sharedPreferences=getShare(context);
				if(sharedPreferences!=null && isOpen!=null)
				{
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("OPEN", isOpen);
					editor.commit();
				}
	}
	/**
	 * Never returns null, since the boxed result starts at false and is replaced by the stored
	 * OPEN value, which is also false when absent.
	 */
	public static Boolean getSwitchOpen(Context context){
		Boolean isOpen=false;
		SharedPreferences sharedPreferences=getShare(context);
		if(sharedPreferences!=null){
			isOpen=sharedPreferences.getBoolean("OPEN", false);
		}
		return isOpen;
	}
	/**
	 * A null str removes GESTUREPASSWORD, so getUserGesturePassword returns null afterwards.
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setUserGesturePassword(Context context, String str){
		SharedPreferences sharedPreferences=getShare(context);
		if(sharedPreferences!=null){
			SharedPreferences.Editor editor= sharedPreferences.edit();
			editor.putString("GESTUREPASSWORD", str);
			editor.commit();
		}
	}
	public static String getUserGesturePassword(Context context){
		String str = null;
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			str = sharedPreferences.getString("GESTUREPASSWORD", null);
		}
		return str;
	}
	/**
	 * Takes a primitive boolean, so unlike setSwitchOpen there is no null case to skip.
	 */
	@SuppressLint("CommitPrefEdits") 
	public static void setGestureSwitch(Context context, boolean bol){
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences!=null){
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("GESTURESWITCH", bol);
			editor.commit();
		}
	}
	/**
	 * Defaults to true, unlike the other boolean getters here. With no stored GESTURESWITCH,
	 * including right after clearShare, the switch reads as on.
	 */
	public static boolean getGestureSwitch(Context context){
		boolean bol = true;
		SharedPreferences sharedPreferences = getShare(context);
		if(sharedPreferences==null){
			bol = true;
		}else{
			bol = sharedPreferences.getBoolean("GESTURESWITCH", true);
		}
		return bol;
	}
	/**
	 * 设置身份证验证状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void setIdCardVStatus(Context context, int state) {
		// Stored as an int under IdCardVStatus. getIdCardVStatus reads 0 until this runs, so a
		// stored 0 looks the same as a state that was never set.
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("IdCardVStatus", state);
			editor.commit();
		}
	}

	/**
	 * 获取身份证验证状态
	 * 
	 * @param context
	 * @return
	 */
	public static int getIdCardVStatus(Context context) {
		int state = 0;
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			state = sharedPreferences.getInt("IdCardVStatus", 0);
		}
		return state;
	}

	/**
	 * 设置银行卡验证状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void setBankCardVStatus(Context context, int state) {
		// Uses the same int pattern under BankCardVStatus, with 0 as the unset default.
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("BankCardVStatus", state);
			editor.commit();
		}
	}

	/**
	 * 获取银行卡验证状态
	 * 
	 * @param context
	 * @return
	 */
	public static int getBankCardVStatus(Context context) {
		int state = 0;
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			state = sharedPreferences.getInt("BankCardVStatus", 0);
		}
		return state;
	}

	/**
	 * 设置交易密码状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void setBuyPasswordStatus(Context context, int state) {
		// Uses the same int pattern under BuyPasswordStatus, with 0 as the unset default.
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("BuyPasswordStatus", state);
			editor.commit();
		}
	}

	/**
	 * 获取交易密码状态
	 * 
	 * @param context
	 * @return
	 */
	public static int getBuyPasswordStatus(Context context) {
		int state = 0;
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			state = sharedPreferences.getInt("BuyPasswordStatus", 0);
		}
		return state;
	}

	/**
	 * 设置单个用户信息
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setUserInfo(Context context, String key, String value) {
		// The caller chooses the key, and it shares the file with every fixed key here. Writing a
		// string under a key that an int or boolean getter reads, such as "OPEN", makes that
		// getter throw ClassCastException. A null value removes the key.
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	
	/**
	 * 设置手机号码的验证状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void setMobileVStatus(Context context, int state) {
		// Stored under "mobileVStatus", whose lowercase spelling differs from the other status
		// keys. Only getMobileVStatus reads it back, with 0 when unset.
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("mobileVStatus", state);
			editor.commit();
		}
	}

	/**
	 * 获取手机号码验证状态
	 * 
	 * @return
	 */
	public static int getMobileVStatus(Context context) {
		int state = 0;
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			state = sharedPreferences.getInt("mobileVStatus", 0);
		}
		return state;
	}

	/**
	 * 设置手机号码
	 * @param context
	 * @param mobileNum
	 */
	public static void setMobileNumber(Context context,String mobileNum){
		SharedPreferences sharedPreferences = getShare(context);
		// A null mobileNum is skipped, so the last stored number stays. Only clearShare, or
		// setUserInfo with "mobile" and null, removes it.
		if (sharedPreferences != null && mobileNum != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("mobile", mobileNum);
			editor.commit();
		}
	}
	
	/**
	 * 获取手机号码
	 * 
	 * @return
	 */
	public static String getMobileNumber(Context context) {
		// Falls back to "" rather than null, so callers get an empty string when no number is
		// stored, unlike getUserPhone and the profile getters.
		String mobilePhoneNum = "";
		SharedPreferences sharedPreferences = getShare(context);
		if (sharedPreferences != null) {
			mobilePhoneNum = sharedPreferences.getString(
					"mobile", "");
		}
		return mobilePhoneNum;
	}
	/**
	 * 保存用户名
	 *
	 * @param context
	 * @param userName
	 */
	public static void setUserName(Context context, String userName) {
		// Follows the same string rule as setUserPhone: a null userName removes USERNAME.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("USERNAME", userName);
			editor.commit();
		}
	}

	/**
	 * 获取用户名
	 *
	 * @param context
	 * @return
	 */
	public static String getUserName(Context context) {
		// Null when USERNAME is absent.
		String userName = null;
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			userName = preferences.getString("USERNAME", null);
		}
		return userName;
	}

	/**
	 * 设置用户的学校信息
	 *
	 * @param context
	 * @param userSchool
	 */
	public static void setUserSchool(Context context, String userSchool) {
		// A null userSchool removes USERSCHOOL, and getUserSchool then returns null.
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("USERSCHOOL", userSchool);
			editor.commit();
		}
	}

	/**
	 * 获取用户的学校信息
	 *
	 * @param context
	 * @return
	 */
	public static String getUserSchool(Context context) {
		String userSchool = null;
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			userSchool = preferences.getString("USERSCHOOL",
					null);
		}
		return userSchool;
	}

	/**
	 * 设置用户的学号信息
	 *
	 * @param context
	 * @param userCard
	 */
	public static void setUserCard(Context context, String userCard) {
		// Stored under USERCARD as given, without any format check; a null value removes the key.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("USERCARD", userCard);
			editor.commit();
		}
	}

	/**
	 * 获取用户的学号信息
	 * @param context
	 * @return
	 */
	public static String getUserCard(Context context) {
		String userCard = null;
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			userCard = preferences.getString("USERCARD", null);
		}
		return userCard;
	}

	/**
	 * 设置学制信息
	 *
	 * @param context
	 * @param userYear
	 */
	public static void setUserYear(Context context, String userYear) {
		// The value is kept as a string under USERYEAR, not parsed into a number.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("USERYEAR", userYear);
			editor.commit();
		}
	}

	/**
	 * 获取学制信息
	 *
	 * @param context
	 * @return
	 */
	public static String getUserYear(Context context) {
		String userYear = null;
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			userYear = preferences.getString("USERYEAR", null);
		}
		return userYear;
	}

	/**
	 * 设置用户的职业信息
	 *
	 * @param context
	 * @param professional
	 */
	public static void setUserProfession(Context context, String professional) {
		// The key is spelled "USERProfession" in mixed case. Anything that writes it through
		// setUserInfo must use that exact spelling, or getUserProfession will not see the value.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("USERProfession", professional);
			editor.commit();
		}
	}

	/**
	 * 获取用户的职业信息
	 *
	 * @param context
	 * @return
	 */
	public static String getUserProfession(Context context) {
		String professional = null;
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			professional = preferences.getString("USERProfession", null);
		}
		return professional;
	}

	/**
	 * 设置用户的身份证号码
	 *
	 * @param context
	 * @param userIdNum
	 */
	public static void setUserIdNum(Context context, String userIdNum) {
		// Stored under "idNumber" exactly as passed; a null value removes it.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("idNumber", userIdNum);
			editor.commit();
		}
	}

	/**
	 *  获取用户的身份证号码
	 * @param context
	 * @return
	 */
	public static String getUserIdNum(Context context) {
		String userIdNum = null;
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			userIdNum = preferences.getString("idNumber", null);
		}
		return userIdNum;
	}

	/**
	 * 设置用户邮箱
	 *
	 * @param context
	 * @param userEmail
	 */
	public static void setUserEmail(Context context, String userEmail) {
		// Stored under "email" as given; getUserEmail returns null when it is absent.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("email", userEmail);
			editor.commit();
		}
	}

	/**
	 *  获取用户邮箱
	 * @param context
	 * @return
	 */
	public static String getUserEmail(Context context) {
		String userEmail = null;
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			userEmail = preferences.getString("email", null);
		}
		return userEmail;
	}

	/**
	 * 设置用户头像path
	 *
	 * @param context
	 * @param userPhoto
	 */
	public static void setUserPhoto(Context context, String userPhoto) {
		// Only the path string is stored under "photo", not the image itself.
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("photo", userPhoto);
			editor.commit();
		}
	}

	/**
	 *  获取用户头像path
	 * @param context
	 * @return
	 */
	public static String getUserPhoto(Context context) {
		String userPhoto = null;
		SharedPreferences preferences = getShare(context);

		if (preferences != null) {
			userPhoto = preferences.getString("photo", null);
		}
		return userPhoto;
	}

	/**
	 * 设置版本更新状态
	 */
	public static void setUpdateStatus(Context context, boolean state) {
		// Stored as a boolean under UpdateStatus; getUpdateState reads false until this runs.
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("UpdateStatus", state);
			editor.commit();
		}
	}

	/**
	 * 获取版本更新状态
	 *
	 * @return
	 */
	public static boolean getUpdateState(Context context) {
		// The boxed Boolean is unboxed on return and is never null, since both branches assign a
		// primitive result.
		Boolean state = false;
		SharedPreferences preferences = getShare(context);
		if (preferences == null) {
			state = false;
		} else {
			state = preferences.getBoolean("UpdateStatus", false);
		}
		return state;
	}

	/**
	 * 设置列表更新标记
 	 * @param context
	 */
	public static void setUpdateMarkList(Context context,boolean state){
		// Stored as a boolean under MarkList; getUpdateMarkList reads false when the key is absent
		// or the file has been cleared.
		SharedPreferences preferences = getShare(context);
		if(preferences!=null){
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("MarkList",state);
			editor.commit();
		}
	}
	public static boolean getUpdateMarkList(Context context){
		Boolean state = false;
		SharedPreferences preferences = getShare(context);
		if(preferences==null){
			state = false;
		}else{
			state = preferences.getBoolean("MarkList",false);
		}
		return state;
	}

	/**
	 * 设置用户类型
	 */
	public static void setUserType(Context context, int state) {
		// Stored as an int under "Identity"; getUserType returns it unchanged, and 0 when it is
		// unset.
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("Identity", state);
			editor.commit();
		}
	}

	/**
	 * 获取用户类型
	 *
	 * @return
	 */
	public static int getUserType(Context context) {
		int state = 0;
		SharedPreferences preferences = getShare(context);
		if (preferences != null) {
			state = preferences.getInt("Identity", 0);
		}
		return state;
	}

}
