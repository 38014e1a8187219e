/*
 * Carries one parsed server reply: the success flag, the message, the raw responseData and rows,
 * and the paging counters. All setters have to run before doBusiness, because doBusiness reads
 * success and message as they stand at that moment. Here doBusiness only reports failure, through
 * executeError with the server message and RESPONSE_FAILURE. On success it does nothing, so
 * handling a successful result has to come from an override.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;

/**
 * 请求结果的基类：ClientRequestUtil 解析应答后把 success、message、responseData 及分页字段设进来，
 * 再调用 doBusiness()，由子类解析 rows 并回调 httpResponseResult。
 */
public class RequestResult {

	/** 请求结果回调，可为 null */
	protected AbstractResponseResult httpResponseResult;

	/**
	 * Defaults to false, so doBusiness treats a result whose setSuccess never ran as a failure.
	 */
	private boolean success;
	private String message;
	/** 应答中的 responseData（JSONArray） */
	private Object responseData;
	/** responseData[0] 中的 rows（JSONArray） */
	private Object rows;
	/**
	 * The paging values stay 0 until their setters run.
	 */
	private int page;
	private int pageSize;
	private int pages;
	private int total;
	private String url;

	public RequestResult(AbstractResponseResult httpResponseResult) {
		this.httpResponseResult = httpResponseResult;
	}

	/**
	 * 处理结果：失败时把服务器的 message 交给 executeError；成功时由子类处理。
	 */
	public void doBusiness() {
		// With a null callback, a failed result is dropped without notice. message is null if it
		// was never set.
		if (!success && httpResponseResult != null) {
			httpResponseResult.executeError(message,
					AbstractResponseResult.RESPONSE_FAILURE);
		}
	}

	public AbstractResponseResult getHttpResponseResult() {
		return httpResponseResult;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResponseData() {
		return responseData;
	}

	public void setResponseData(Object responseData) {
		this.responseData = responseData;
	}

	public Object getRows() {
		return rows;
	}

	public void setRows(Object rows) {
		this.rows = rows;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
