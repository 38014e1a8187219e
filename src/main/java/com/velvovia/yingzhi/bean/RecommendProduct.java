/*
 * Carries the full detail of one recommended product: text blocks for basic, science, risk,
 * trading and factoring information, status strings, a product number and a people count, plus
 * name, time limit and expected return ratio. Double values hold progress, total credit, step
 * money and starting money. Several fields are package-private rather than private, so classes in
 * this package can read and write them directly without the setters. It is serializable without a
 * declared version number.
 */
package com.velvovia.yingzhi.bean;

import java.io.Serializable;

public class RecommendProduct implements Serializable{
	private String basicInformation;
	private String scienceInformation;
	private String riskGuarantee;
	private String basicTrading;
	private String factoringBusiness;
	private String dueStatus;
	/**
	 * leftCredit is a String here while totalCredit is a double, so comparing the two needs
	 * parsing first.
	 */
	private String leftCredit;
	private String saleStatus;
	private String productType;
	private String repaymentMethod;
	private String product_no;
	/**
	 * people_num is held as text, so any count arithmetic needs parsing by the caller.
	 */
	private String people_num;
	/**
	 * With no access modifier, these fields are package-private and visible to any class in
	 * com.velvovia.yingzhi.bean.
	 */
	String id;
	String productName;
	String timeLimit;
	/**
	 * Both doubles start at 0.0 rather than null, so an unset progress or total credit cannot be
	 * told apart from a real zero.
	 */
	double progress, totalCredit;
	/**
	 * The expected return ratio is stored as text, apart from the float values that Rate holds.
	 */
	String expectedReturnRatio;
	/**
	 * stepMoney and start_money are primitive doubles, unlike the nullable Double fields of
	 * InvestmentAmount, so they read as 0.0 until set.
	 */
	private double stepMoney, start_money;
	private String buyTime;

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getBasicInformation() {
		return basicInformation;
	}

	public void setBasicInformation(String basicInformation) {
		this.basicInformation = basicInformation;
	}

	public String getScienceInformation() {
		return scienceInformation;
	}

	public void setScienceInformation(String scienceInformation) {
		this.scienceInformation = scienceInformation;
	}

	public String getRiskGuarantee() {
		return riskGuarantee;
	}

	public void setRiskGuarantee(String riskGuarantee) {
		this.riskGuarantee = riskGuarantee;
	}

	public String getBasicTrading() {
		return basicTrading;
	}

	public void setBasicTrading(String basicTrading) {
		this.basicTrading = basicTrading;
	}

	public String getFactoringBusiness() {
		return factoringBusiness;
	}

	public void setFactoringBusiness(String factoringBusiness) {
		this.factoringBusiness = factoringBusiness;
	}

	public String getDueStatus() {
		return dueStatus;
	}

	public void setDueStatus(String dueStatus) {
		this.dueStatus = dueStatus;
	}

	public String getLeftCredit() {
		return leftCredit;
	}

	public void setLeftCredit(String leftCredit) {
		this.leftCredit = leftCredit;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getRepaymentMethod() {
		return repaymentMethod;
	}

	public void setRepaymentMethod(String repaymentMethod) {
		this.repaymentMethod = repaymentMethod;
	}

	public String getProduct_no() {
		return product_no;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPeople_num() {
		return people_num;
	}

	public void setPeople_num(String people_num) {
		this.people_num = people_num;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getExpectedReturnRatio() {
		return expectedReturnRatio;
	}

	public void setExpectedReturnRatio(String expectedReturnRatio) {
		this.expectedReturnRatio = expectedReturnRatio;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public double getTotalCredit() {
		return totalCredit;
	}

	public void setTotalCredit(double totalCredit) {
		this.totalCredit = totalCredit;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public double getStart_money() {
		return start_money;
	}

	public void setStart_money(double start_money) {
		this.start_money = start_money;
	}

	public double getStepMoney() {
		return stepMoney;
	}

	public void setStepMoney(double stepMoney) {
		this.stepMoney = stepMoney;
	}

}
