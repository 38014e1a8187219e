/*
 * Keeps one user's account figures as strings, next to int ids for the account and the user. It is
 * not serializable, and the two ints default to 0 until set.
 */
package com.velvovia.yingzhi.bean;

public class UserAccount {
	private String accountbalance;  //账号余额
	private String assignedIncomeAmount; //累计收益
	/**
	 * Available balance is stored apart from account balance, and setting one leaves the other
	 * unchanged; all three amounts are text, so sums need parsing.
	 */
	private String availableBalance;
	private int userAccountId;
	private int userId;

	

	public String getAccountbalance() {
		return accountbalance;
	}



	public void setAccountbalance(String accountbalance) {
		this.accountbalance = accountbalance;
	}



	public String getAssignedIncomeAmount() {
		return assignedIncomeAmount;
	}



	public void setAssignedIncomeAmount(String assignedIncomeAmount) {
		this.assignedIncomeAmount = assignedIncomeAmount;
	}



	public String getAvailableBalance() {
		return availableBalance;
	}



	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}



	public int getUserAccountId() {
		return userAccountId;
	}



	public void setUserAccountId(int userAccountId) {
		this.userAccountId = userAccountId;
	}



	public int getUserId() {
		return userId;
	}



	public void setUserId(int userId) {
		this.userId = userId;
	}



	public UserAccount() {
		
	}

}
