/*
 * Classifies a phone string by trying the cellphone pattern first and the fixed-line pattern
 * second; the first full match sets the type, anything else stays INVALIDPHONE, and the type is
 * wrapped in a Number.
 */
package com.velvovia.yingzhi.utils;

import java.util.regex.Pattern;

/**
 * 电话号码校验：手机号为 1 开头、第二位 3-9 的 11 位数字；固定电话为 0 开头的区号加 7-8 位号码。
 */
public class NumberUtil {

	/** 手机号 */
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 固定电话：区号 3-4 位（含开头的 0），可带 "-" */
	private static final Pattern FIXEDPHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

	/** 号码类型 */
	public enum PhoneType {
		CELLPHONE, FIXEDPHONE, INVALIDPHONE
	}

	/** 校验结果 */
	public static class Number {
		private PhoneType type;

		public Number(PhoneType type) {
			this.type = type;
		}

		public PhoneType getType() {
			return type;
		}
	}

	/**
	 * 判断号码的类型
	 */
	public static Number checkNumber(String number) {
		PhoneType type = PhoneType.INVALIDPHONE;
		// matches() needs the whole string to fit, so "13812345678" is a cellphone while
		// "+8613812345678" matches neither pattern and is invalid.
		if (CELLPHONE.matcher(number).matches()) {
			type = PhoneType.CELLPHONE;
		} else if (FIXEDPHONE.matcher(number).matches()) {
			type = PhoneType.FIXEDPHONE;
		}
		return new Number(type);
	}
}
