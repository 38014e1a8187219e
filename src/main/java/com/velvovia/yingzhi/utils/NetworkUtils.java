/*
 * Static helpers to test for an active connected network, open the wireless settings screen, find
 * the first non-loopback IPv4 address across the network interfaces, and read the device id with a
 * null fallback.
 */
package com.velvovia.yingzhi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具：网络是否可用、打开网络设置、本机IP、设备号。
 */
public class NetworkUtils {

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null and a false result; a network that is still connecting also
		// returns false.
		return info != null && info.isConnected();
	}

	/**
	 * 打开网络设置界面
	 */
	public static void openNetSet(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}

	/**
	 * 本机的IPv4地址（第一个非回环地址），没有时为 null
	 */
	public static String GetIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			// getNetworkInterfaces may return null when the device has no interfaces, so the null
			// test guards that case.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement()
						.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Loopback and IPv6 addresses are skipped. The first remaining address, in
					// enumeration order, is returned.
					if (!address.isLoopbackAddress()
							&& address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设备号（IMEI）；没有读取权限时（Android 10 起普通应用都没有）为 null
	 */
	public static String getImeiId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Without permission to read phone state, getDeviceId throws SecurityException, and
			// the catch turns that into null.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
