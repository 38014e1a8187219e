/*
 * Plain holder of one answer option, linked to its question by questionId. ans_state is an int
 * that defaults to 0, so an option whose state was never set does not read as the correct value 1.
 */
package com.velvovia.yingzhi.bean.question;

/**
 * 题目的一个选项；ans_state 为 1 表示正确选项。
 */
public class Answer {
	private String answerId;
	private String answer_content;
	private int ans_state;
	private String questionId;

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	public int getAns_state() {
		return ans_state;
	}

	public void setAns_state(int ans_state) {
		this.ans_state = ans_state;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
}
