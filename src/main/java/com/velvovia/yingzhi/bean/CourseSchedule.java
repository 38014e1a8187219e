/*
 * Plain holder for one schedule entry, filled through setters. It is not Serializable, so it
 * cannot be put into an Intent as a Serializable extra by itself.
 */
package com.velvovia.yingzhi.bean;

/**
 * 课程表的一节课：开始时间（"日期 时间"）、结束时间、课题。
 */
public class CourseSchedule {
	private String scheduleTimeFrom;
	private String scheduleTimeTo;
	private String classTopic;

	public String getScheduleTimeFrom() {
		return scheduleTimeFrom;
	}

	public void setScheduleTimeFrom(String scheduleTimeFrom) {
		this.scheduleTimeFrom = scheduleTimeFrom;
	}

	public void setScheduleTimeTo(String scheduleTimeTo) {
		this.scheduleTimeTo = scheduleTimeTo;
	}

	public String getClassTopic() {
		return classTopic;
	}

	public void setClassTopic(String classTopic) {
		this.classTopic = classTopic;
	}
}
