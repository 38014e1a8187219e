/*
 * Issues network requests for an Android context, one new ClientRequestUtil per call. doPost first
 * adds the user token stored in preferences under "token" when one exists, then delegates; doGet
 * delegates with no token.
 */
package com.velvovia.yingzhi.api.templates;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.api.operations.AbstractOperations;
import com.velvovia.yingzhi.api.operations.ProductOperations;
import com.velvovia.yingzhi.api.requestresult.RequestResult;
import com.velvovia.yingzhi.api.response.ClientRequestUtil;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.log.LogUtil;
import com.velvovia.yingzhi.utils.SpUser;

/**
 * @descripton 网络请求模型,一次网络请求即用act作为上下文实例化这个对象
 */
public class HttpRequest extends AbstractOperations implements ProductOperations {


    public HttpRequest(Context paramContext) {
        super(paramContext);
    }

    /**
     * 设置token
     */
    @Override
    public void setToken(RequestParams args) {
        // The token is read from preferences through the context each time, so a logout or login
        // takes effect on the next request.
        String value = getToken();
        Log.i("INFO", "token:" + value);
        // When no token is stored, the parameters are sent without a "token" entry rather than
        // with an empty one.
        if (value != null) {
            args.put("token", getToken());
        }
    }

    @Override
    public String getToken() {
        return SpUser.getUserToken(getContext());
    }

    /**
     * post请求
     *
     * @param result 请求结果回调
     * @param url    网址
     * @param params 请求的参数
     * @throws RequestException
     * @throws ArgumentsException
     * @Methods doPost
     */
    @Override
    public void doPost(RequestResult result, String url, RequestParams params)
            throws RequestException, ArgumentsException {
        // params must not be null: the token is added to it and it is logged right after.
        setToken(params);
        LogUtil.i("+++", params.toString());
        ClientRequestUtil requestUtil = new ClientRequestUtil(result);
        requestUtil.doPost(url, params);
    }

    /**
     * @param result
     * @param url
     * @throws RequestException
     * @throws ArgumentsException
     * @Methods doGet
     * @功能描述 get请求
     */
    @Override
    public void doGet(RequestResult result, String url) throws RequestException, ArgumentsException {
        // A GET request carries no token, since only doPost calls setToken.
        ClientRequestUtil requestUtil = new ClientRequestUtil(result);
        requestUtil.doGet(url);
    }
}
