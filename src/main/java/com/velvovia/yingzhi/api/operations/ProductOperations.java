/*
 * Contract for product requests: doGet takes a RequestResult and a URI, doPost also takes
 * RequestParams, and both may throw RequestException or ArgumentsException. setToken works on a
 * RequestParams, and getToken returns a String.
 */
package com.velvovia.yingzhi.api.operations;

import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.api.requestresult.RequestResult;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;

public interface ProductOperations
{
    /**
     * Kept as a String, so it can be put into request parameters as text without converting.
     */
    public String PAGE_SIZE = "10";
    
    public void doGet(RequestResult result, String uri) throws RequestException, ArgumentsException;
    
    public void doPost(RequestResult result, String uri, RequestParams params) throws RequestException,
            ArgumentsException;
    
    public void setToken(RequestParams params);
    
    public String getToken();
}
