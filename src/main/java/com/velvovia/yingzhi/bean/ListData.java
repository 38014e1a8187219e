/*
 * Wraps one page of list results with its page number and the total page count. A reader can
 * compare the two to see whether pages remain: page 2 of 5 leaves three.
 */
package com.velvovia.yingzhi.bean;

import java.util.LinkedList;

/**
 * 一页列表数据：列表项及当前页码、总页数。
 */
public class ListData {
	/**
	 * Held by reference and null until set.
	 */
	private LinkedList<Object> dataList;
	private int pageNum;
	private int totlePageNum;

	public LinkedList<Object> getDataList() {
		return dataList;
	}

	public void setDataList(LinkedList<Object> dataList) {
		this.dataList = dataList;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getTotlePageNum() {
		return totlePageNum;
	}

	public void setTotlePageNum(int totlePageNum) {
		this.totlePageNum = totlePageNum;
	}
}
