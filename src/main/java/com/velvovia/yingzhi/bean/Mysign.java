/*
 * Plain holder of one sign-up notice: four strings filled by setters, each null until set. Only
 * title and content have getters.
 */
package com.velvovia.yingzhi.bean;

/**
 * 我的报名通知：标题、内容、发布时间、简介。
 */
public class Mysign {
	private String title;
	private String content;
	private String publishTime;
	private String profile;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}
}
