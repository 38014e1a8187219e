// A small stand-in for xUtils (com.lidroid.xutils): the result of a finished request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
