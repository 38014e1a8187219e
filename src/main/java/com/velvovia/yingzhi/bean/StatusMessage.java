/*
 * Holds an int status code and info text; ProductList extends it to add a product list.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class StatusMessage implements Serializable{
	private int status;
	private String info;

	public String getInfo() {
		return info;
	}

	public int getStatus() {
		return status;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
