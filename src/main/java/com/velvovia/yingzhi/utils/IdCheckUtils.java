/*
 * Validates 18-digit ID numbers and e-mail format. IDCardValidate returns "" when the number is
 * valid, otherwise the message for the first rule that fails. isEmail matches against a
 * precompiled pattern.
 */
package com.velvovia.yingzhi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 身份证号码与邮箱校验
 */
public class IdCheckUtils {

	/** 前 17 位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };

	/** 加权和模 11 对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 校验18位身份证号码：前17位为数字，第7-14位为有效且不晚于今天的出生日期，第18位为
	 * ISO 7064 MOD 11-2 校验码（X 大小写均可）。
	 * 
	 * @return 合法时返回 ""，否则返回提示信息
	 * @throws ParseException
	 */
	public static String IDCardValidate(String IDStr) throws ParseException {
		// A null argument throws here, before any message can be returned.
		if (IDStr.length() != 18) {
			return "身份证号码长度应该为18位";
		}
		String ai = IDStr.substring(0, 17);
		if (!ai.matches("\\d{17}")) {
			return "身份证号码前17位应都为数字";
		}
		// Characters 7 to 14 (index 6 to 13) form the birth date as yyyyMMdd.
		String birthday = ai.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// into March.
		format.setLenient(false);
		Date birth;
		try {
			birth = format.parse(birthday);
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (birth.after(new Date())) {
			return "身份证生日不在有效范围";
		}
		// Sums each of the first 17 digits times its weight; for example, a sum of 167 gives 167 %
		// 11 = 2.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (ai.charAt(i) - '0') * WEIGHTS[i];
		}
		// With remainder 2, the expected check character is CHECK_CODES.charAt(2), which is 'X'.
		// Upper-casing the 18th character accepts x as well.
		char check = CHECK_CODES.charAt(sum % 11);
		if (Character.toUpperCase(IDStr.charAt(17)) != check) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "";
	}

	/**
	 * 是否为邮箱格式
	 */
	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}
}
