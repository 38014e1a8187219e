/*
 * Plain Serializable holder for one course. Being Serializable lets it travel as an Intent extra,
 * and every field has to stay serializable for that to keep working. All values, fees and statuses
 * included, are strings, so any parsing is left to the reader.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

/**
 * 课程列表项，经 Intent 的 "OBJ_COURSE" 传给课程详情页；classScheduleList 保存课程表的 JSON 文本。
 */
public class Course implements Serializable {
	/**
	 * Fixed at 1L so that serialized data still reads back after compatible changes. Changing it
	 * makes older serialized data fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String courseId;
	private String schoolName;
	private String contact;
	/**
	 * signUpStatus and classSignUpStatus are separate strings, and nothing here links one to the
	 * other.
	 */
	private String signUpStatus;
	private String courseTitle;
	private String courseLocation;
	private String dockAfterClass;
	/**
	 * Text, not a number, so any arithmetic needs parsing first.
	 */
	private String courseFees;
	private String signUpObject;
	private String organizationUnit;
	private String classSignUpStatus;
	private String supportUnit;
	/**
	 * Kept as JSON text. CourseSchedule is not Serializable, so storing parsed schedule objects
	 * here would make serializing a Course fail.
	 */
	private String classScheduleList;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getSignUpStatus() {
		return signUpStatus;
	}

	public void setSignUpStatus(String signUpStatus) {
		this.signUpStatus = signUpStatus;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public String getCourseLocation() {
		return courseLocation;
	}

	public void setCourseLocation(String courseLocation) {
		this.courseLocation = courseLocation;
	}

	public String getDockAfterClass() {
		return dockAfterClass;
	}

	public void setDockAfterClass(String dockAfterClass) {
		this.dockAfterClass = dockAfterClass;
	}

	public String getCourseFees() {
		return courseFees;
	}

	public void setCourseFees(String courseFees) {
		this.courseFees = courseFees;
	}

	public String getSignUpObject() {
		return signUpObject;
	}

	public void setSignUpObject(String signUpObject) {
		this.signUpObject = signUpObject;
	}

	public String getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	public String getClassSignUpStatus() {
		return classSignUpStatus;
	}

	public void setClassSignUpStatus(String classSignUpStatus) {
		this.classSignUpStatus = classSignUpStatus;
	}

	public String getSupportUnit() {
		return supportUnit;
	}

	public void setSupportUnit(String supportUnit) {
		this.supportUnit = supportUnit;
	}

	public void setClassScheduleList(String classScheduleList) {
		this.classScheduleList = classScheduleList;
	}
}
