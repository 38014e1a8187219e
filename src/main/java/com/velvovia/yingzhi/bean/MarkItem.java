/*
 * Plain holder of one sign-in entry: its ids, class name, start and end time strings, and an int
 * status.
 */
package com.velvovia.yingzhi.bean;

/**
 * 签到列表项；status 为 1 时可去签到。time 为开始时间，end_time 为结束时间。
 */
public class MarkItem {
	private String markId;
	private String courseId;
	private String className;
	private String time;
	private String end_time;
	/**
	 * An unset status reads 0, which is not the open value 1.
	 */
	private int status;

	public String getMarkId() {
		return markId;
	}

	public void setMarkId(String markId) {
		this.markId = markId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
