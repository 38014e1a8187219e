/*
 * Three string fields with matching getters and setters and no logic. Each stays null until its
 * setter runs.
 */
package com.velvovia.yingzhi.bean;

/**
 * 学校列表项：学校 id、校徽地址、学校名称。
 */
public class ClassCourse {
	private String school_id;
	private String school_url;
	private String school_name;

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getSchool_url() {
		return school_url;
	}

	public void setSchool_url(String school_url) {
		this.school_url = school_url;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
}
