/*
 * Checked exception type that carries a message string and nothing else.
 */
package com.velvovia.yingzhi.exception;

public class ArgumentsException extends Exception {
	private static final long serialVersionUID = 1L;
	public ArgumentsException(String msg) {
		super(msg);
	}
}
