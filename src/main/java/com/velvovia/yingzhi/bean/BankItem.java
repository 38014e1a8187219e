/*
 * Holds one selectable withdrawal card, filled only through setters. The selection flag is UI
 * state that BankItemAdapter changes on a tap.
 */
package com.velvovia.yingzhi.bean;

/**
 * 提现时可选的银行卡；isSelect 表示是否被选中。
 */
public class BankItem {
	private String userCardId;
	private String userId;
	private String bankName;
	private String accountName;
	private String accountNo;
	private int accountType;
	private int accountStatus;
	/**
	 * Defaults to false. BankItemAdapter clears it on every item before setting it on the tapped
	 * one, so after a tap exactly one item is selected.
	 */
	private boolean isSelect;

	public String getUserCardId() {
		return userCardId;
	}

	public void setUserCardId(String userCardId) {
		this.userCardId = userCardId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
