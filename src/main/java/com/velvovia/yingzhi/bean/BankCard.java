/*
 * Three string fields with matching getters and setters and no logic. Each stays null until its
 * setter runs, and no format is checked.
 */
package com.velvovia.yingzhi.bean;

/**
 * 已绑定的银行卡：户名、银行名、卡号。
 */
public class BankCard {
	private String accountName;
	private String bankName;
	private String accountNo;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
}
