/*
 * Holds one exam's full record as plain strings: id, title, introduction, time, sign-up target,
 * sign-up status and location. Every field starts null and changes only through its setter, and no
 * getter or setter checks or converts a value. Being Serializable lets instances be written out
 * and read back with Java serialization.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class ExamDetail implements Serializable {
    /**
     * Fixed version number that Java serialization checks when reading an instance back; it is
     * checked for this class alone, so other beans can reuse the same value.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    private String  examId , examTitle ,introduction,examTime , signObject;
    private String signUpStatus , examLocation;
 
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getExamId() {
		return examId;
	}

	public String getExamTitle() {
		return examTitle;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getExamTime() {
		return examTime;
	}

	public String getSignObject() {
		return signObject;
	}

	public String getSignUpStatus() {
		return signUpStatus;
	}

	public String getExamLocation() {
		return examLocation;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public void setExamTitle(String examTitle) {
		this.examTitle = examTitle;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	public void setSignObject(String signObject) {
		this.signObject = signObject;
	}

	public void setSignUpStatus(String signUpStatus) {
		this.signUpStatus = signUpStatus;
	}

	public void setExamLocation(String examLocation) {
		this.examLocation = examLocation;
	}
   

}
