/*
 * Plain holder of one attendance record made of four strings. MySignItemAdapter joins date and
 * week with a space and shows timeStatus and address as they are.
 */
package com.velvovia.yingzhi.bean;

/**
 * 我的考勤记录：签到地点、时间状态、日期、星期。
 */
public class Myattendance {
	private String address;
	private String timeStatus;
	private String date;
	private String week;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(String timeStatus) {
		this.timeStatus = timeStatus;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
