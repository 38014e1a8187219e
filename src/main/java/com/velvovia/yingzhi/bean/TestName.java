/*
 * Plain holder of one test paper entry. TestListAdapter shows its title, degree and time, and
 * passes id and title as the "id" and "title" extras on a tap.
 */
package com.velvovia.yingzhi.bean;

/**
 * 试卷列表项：试卷 id、标题、难度、创建时间。
 */
public class TestName {
	private String id;
	private String title;
	private String degree;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
