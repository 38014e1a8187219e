/*
 * Plain holder of one investment record. The amount and time are strings, so formatting and any
 * numeric comparison are left to the code that reads them.
 */
package com.velvovia.yingzhi.bean;

/**
 * 产品的投资记录：用户（手机号）、投资金额、投资时间。
 */
public class SaleRecord {
	private String userName;
	private String investmentAmount;
	private String investmentTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getInvestmentAmount() {
		return investmentAmount;
	}

	public void setInvestmentAmount(String investmentAmount) {
		this.investmentAmount = investmentAmount;
	}

	public String getInvestmentTime() {
		return investmentTime;
	}

	public void setInvestmentTime(String investmentTime) {
		this.investmentTime = investmentTime;
	}
}
