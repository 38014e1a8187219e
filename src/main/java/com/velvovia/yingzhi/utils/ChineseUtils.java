/*
 * Checks whether a string consists only of characters in the range 0x4E00–0x9FA5.
 */
package com.velvovia.yingzhi.utils;

/**
 * 汉字校验
 */
public class ChineseUtils {

	/**
	 * 是否全部为汉字（基本汉字区 0x4E00-0x9FA5）
	 */
	public static boolean checkNameChinese(String name) {
		// Each char is tested as a single UTF-16 unit, so characters outside the basic plane fail.
		// An empty string returns true, and null throws.
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x4E00 || c > 0x9FA5) {
				return false;
			}
		}
		return true;
	}
}
