/*
 * Adds a list of Product entries to the status and info fields inherited from StatusMessage.
 */
package com.velvovia.yingzhi.bean;

import java.util.List;

@SuppressWarnings("serial")
public class ProductList extends StatusMessage{
	private List<Product> productList;

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
