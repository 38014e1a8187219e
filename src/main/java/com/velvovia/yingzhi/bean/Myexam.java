/*
 * Records one exam as serializable strings for id, title, result and time; unlike ExamDetail it
 * holds a result and no location or sign-up fields.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class Myexam implements Serializable {
    private static final long serialVersionUID = -7060210544600464481L;
    private String  examId , examTitle ,examResult,examTime ;
 

	public String getExamId() {
		return examId;
	}
	public String getExamResult() {
		return examResult;
	}
	public String getExamTime() {
		return examTime;
	}
	public String getExamTitle() {
		return examTitle;
	}
	public void setExamId(String examId) {
		this.examId = examId;
	}
	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}
	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}
	public void setExamTitle(String examTitle) {
		this.examTitle = examTitle;
	}

}
