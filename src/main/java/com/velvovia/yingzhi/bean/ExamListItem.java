/*
 * Carries the shorter form of an exam record as serializable plain strings: id, title,
 * introduction and time, with no location or sign-up fields.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class ExamListItem implements Serializable {
    private static final long serialVersionUID = -7060210544600464481L;
    private String  examId , examTitle ,introduction,examTime ;
  
    /**
     * Static accessor that returns the class constant, so it needs no instance.
     */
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

}
