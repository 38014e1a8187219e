/*
 * Ignores the reply body. On success it hands the callback the object given at construction, or
 * null with the one-argument constructor.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;

public class RegistResult extends RequestResult {

	private Object obj;
	
	public RegistResult(AbstractResponseResult httpResponseResult) {
		super(httpResponseResult);
	}
	
	public RegistResult(Object obj,AbstractResponseResult httpResponseResult) {
		super(httpResponseResult);
		this.obj = obj;
	}

	@Override
	public void doBusiness() {
		super.doBusiness();
		if (super.isSuccess() && super.httpResponseResult != null) {
			super.httpResponseResult.executeSuccess(obj);
		}
	}
}
