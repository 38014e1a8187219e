/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.velvovia.yingzhi.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class Md5Utils {

	/**
	 * 对字符串（UTF-8）做MD5，返回32位小写十六进制串
	 */
	public static String hash(String str) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both exceptions are rethrown unchecked, so callers never receive a partial result.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Each byte gives two hex digits, high half first. The & 0xf removes the sign
			// extension from >>, so a byte of 0xA3 (-93) becomes "a3".
			hex.append(Character.forDigit((b >> 4) & 0xf, 16));
			hex.append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
