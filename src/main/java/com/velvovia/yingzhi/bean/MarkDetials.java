/*
 * Plain holder of one person in a sign-in detail list: avatar address, number and name as strings,
 * each null until set.
 */
package com.velvovia.yingzhi.bean;

/**
 * 签到详情：头像地址、学号、姓名。
 */
public class MarkDetials {
	private String url;
	private String number;
	private String name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
