/*
 * Holds one question with its Answer options and its correct letters in a single string. isShow is
 * display state that starts false.
 */
package com.velvovia.yingzhi.bean.question;

import java.util.ArrayList;

/**
 * 一道题：题干、选项、正确答案字母（如 "A,C"）；isShow 表示是否已显示答案。
 */
public class Quesition {
	private String quesitionId;
	private String content;
	/**
	 * Held by reference and null until setAnswers runs, so code that iterates it must handle null.
	 */
	private ArrayList<Answer> answers;
	/**
	 * Several correct letters arrive in one comma-separated string, so checking a choice means
	 * splitting it: "A,C" gives A and C.
	 */
	private String answer_true;
	private String testPaperId;
	private int que_state;
	private boolean isShow;
	private String type;

	public void setQuesitionId(String quesitionId) {
		this.quesitionId = quesitionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<Answer> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<Answer> answers) {
		this.answers = answers;
	}

	public String getAnswer_true() {
		return answer_true;
	}

	public void setAnswer_true(String answer_true) {
		this.answer_true = answer_true;
	}

	public void setTestPaperId(String testPaperId) {
		this.testPaperId = testPaperId;
	}

	public void setQue_state(int que_state) {
		this.que_state = que_state;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
