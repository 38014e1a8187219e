/*
 * Stores one course entry as nine plain strings: id, title, status, fees, sign-up target and
 * status, organizing and supporting units, and a dockAfterClass value. It is serializable with a
 * fixed version number and has only getters and setters, so every field stays null until it is
 * set.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class Mycourse implements Serializable {
    private static final long serialVersionUID = -7060210544600464481L;
    /**
     * status and classSignUpStatus are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String  courseId , courseTitle ,status;
    /**
     * courseFees is kept as a string, so any arithmetic on it needs parsing by the caller, and
     * parsing can fail on non-numeric text.
     */
    private String dockAfterClass,  courseFees ,signUpObject ;
    private String organizationUnit, classSignUpStatus , supportUnit;
 
	public String getCourseId() {
		return courseId;
	}
	public String getCourseTitle() {
		return courseTitle;
	}
	public String getStatus() {
		return status;
	}
	public String getDockAfterClass() {
		return dockAfterClass;
	}
	public String getCourseFees() {
		return courseFees;
	}
	public String getSignUpObject() {
		return signUpObject;
	}
	public String getOrganizationUnit() {
		return organizationUnit;
	}
	public String getClassSignUpStatus() {
		return classSignUpStatus;
	}
	public String getSupportUnit() {
		return supportUnit;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setDockAfterClass(String dockAfterClass) {
		this.dockAfterClass = dockAfterClass;
	}
	public void setCourseFees(String courseFees) {
		this.courseFees = courseFees;
	}
	public void setSignUpObject(String signUpObject) {
		this.signUpObject = signUpObject;
	}
	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}
	public void setClassSignUpStatus(String classSignUpStatus) {
		this.classSignUpStatus = classSignUpStatus;
	}
	public void setSupportUnit(String supportUnit) {
		this.supportUnit = supportUnit;
	}
	
}
