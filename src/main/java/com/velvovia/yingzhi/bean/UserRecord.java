/*
 * Plain holder of one of the user's investment records. Money and status are strings, so amounts
 * are neither parsed nor checked here.
 */
package com.velvovia.yingzhi.bean;

/**
 * 用户的投资记录：产品名称、金额、状态。
 */
public class UserRecord {
	private String productName;
	private String money;
	private String status;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
