/*
 * Groups the money figures for one product id as boxed Double values: account balance, left
 * credit, incept and step amounts, and coupon. A separate string form of the balance sits beside
 * them. Unlike most beans beside it, the class is not Serializable.
 */
package com.velvovia.yingzhi.bean;

public class InvestmentAmount {
     /**
      * Boxed Double fields start as null, not 0.0, so unboxing an unset getter result into a
      * double throws NullPointerException.
      */
     private Double accountBalance , leftCredit , inceptMoney , stepMoney , coupon;
     /**
      * accountBalanceF is kept apart from accountBalance, and setting one never updates the other.
      */
     private String productId, accountBalanceF;
 

     public String getAccountBalanceF() {
		return accountBalanceF;
	}

	public void setAccountBalanceF(String accountBalanceF) {
		this.accountBalanceF = accountBalanceF;
	}

	public Double getInceptMoney() {
		return inceptMoney;
	}

	public void setInceptMoney(Double inceptMoney) {
		this.inceptMoney = inceptMoney;
	}

	public Double getStepMoney() {
		return stepMoney;
	}

	public void setStepMoney(Double stepMoney) {
		this.stepMoney = stepMoney;
	}

	public String getProductId() {
			return productId;
	}

	public void setProductId(String productId) {
			this.productId = productId;
	}

	public InvestmentAmount() {
    	
    }
    public Double getLeftCredit() {
		return leftCredit;
	}
	public void setLeftCredit(Double leftCredit) {
		this.leftCredit = leftCredit;
	}
    public Double getAccountBalance() {
		return accountBalance;
	}
	public void setAccountBalance(Double accountBalance) {
		this.accountBalance = accountBalance;
	}
	public Double getCoupon() {
		return coupon;
	}
	public void setCoupon(Double coupon) {
		this.coupon = coupon;
	}
}
