/*
 * Checked exception type, constructible with or without a message, adding no fields.
 */
package com.velvovia.yingzhi.exception;

public class RequestException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public RequestException() {
		super();
	}
	public RequestException(String msg) {
		super(msg);
	}
}
