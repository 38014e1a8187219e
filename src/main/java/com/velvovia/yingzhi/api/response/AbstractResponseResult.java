package com.velvovia.yingzhi.api.response;

/**
 * 
 * @项目名称:YingzhiFoucsNewsPro
 * @包名:com.velvovia.yingzhi.api.response
 * @功能描述:result回调机制  用于请求结果的处理
 */
public interface AbstractResponseResult {

	/** 解析数据错误*/
	public static final int RESPONSE_DATA_FORMAT_ERROR = 3;
	
	/** 失败*/
	public static final int RESPONSE_FAILURE = 2;
	
	/** 登陆失败*/
	public static final int SERVER_FAILURE_LOGIN_FAILURE = 1;

	/**
	 * 
	 * Methods:executeSuccess
	 * @功能描述    请求成功
	 * @param data
	 */
	void executeSuccess(Object data);
	
	/**
	 * 
	 * Methods:executeError
	 * @功能描述    请求失败
	 * @param errorMessage 错误内容
	 * @param errorCode  错误码
	 */
	void executeError(String errorMessage,int errorCode);
	/**
	 * 
	 * @功能描述    Http错误
	 * @param errorMessage
	 * @param errorCode
	 */
	void HttpError(String errorMessage,int errorCode);
}
