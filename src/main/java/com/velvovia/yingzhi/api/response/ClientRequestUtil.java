/*
 * Sends asynchronous HTTP GET and POST requests for one RequestResult and routes the reply back
 * into it. Each call checks the business path, then runs init to validate and fill the static
 * settings, builds a fresh AsyncHttpClient and gives it a JSON handler made by getHandle. On a
 * JSON object reply the handler copies responseData, success and message into the result, reads
 * paging fields from the first element of responseData, sets the full URL and calls doBusiness. A
 * non-JSON body, a parse error or any failure goes instead to the result's AbstractResponseResult
 * callback. The static baseUrl, userAgent and useSSL are shared by every instance.
 */
package com.velvovia.yingzhi.api.response;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.api.requestresult.RequestResult;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @项目名称:yingzhiProduct
 * @包名:com.velvovia.yingzhi.api.response
 * @功能描述:网络请求帮助类
 */
public class ClientRequestUtil {

    /** 服务器地址 */
    public static String baseUrl = ConstantsServerUrl.server;

    // ---以下可以自由设置
    /** 证书文件路径 */
    public static String keyStorPath;

    /** 协议模式 */
    public static boolean useSSL;

    /** 用户代理 */
    public static String userAgent;

    /** 请求结果回调 */
    private AbstractResponseResult httpResponseResult;

    /** 请求结果 */
    protected RequestResult result;

    /**
     * 构造函数
     * 传入请求结果
     *
     * @param result
     */
    public ClientRequestUtil(RequestResult result) {
        // The result must not be null, because the constructor dereferences it at once to take its
        // callback.
        this.result = result;
        // Success data is written into result, while error paths report only through this
        // callback.
        this.httpResponseResult = result.getHttpResponseResult();
    }

    /**
     * @param businessUrl
     * @param params
     * @throws RequestException
     * @throws ArgumentsException
     * @Methods doPost
     * @功能描述 post请求
     */
    public void doPost(final String businessUrl, RequestParams params) throws RequestException, ArgumentsException {
        // The order is: reject an empty path, validate settings in init through getHttpClient,
        // then post. The call returns before any reply, and the outcome arrives later on the
        // handler.
        checkBusinessUrl(businessUrl);
        AsyncHttpClient client = getHttpClient();
        Log.e("fasfas", "getFullUrl(businessUrl)---" + getFullUrl(businessUrl));
        client.post(getFullUrl(businessUrl), params, getHandle(businessUrl));
    }

    public void doGet(final String businessUrl) throws RequestException, ArgumentsException {
        checkBusinessUrl(businessUrl);
        AsyncHttpClient client = getHttpClient();
        // Same flow as doPost but without a request body, and the result is filled by the same
        // handler.
        client.get(getFullUrl(businessUrl), getHandle(businessUrl));
    }

    /**
     * @Methods getFullUrl
     * @功能描述 拼接地址 businessUrl-->baseUrl + "/"+ businessUrl
     */
    protected static String getFullUrl(String businessUrl) {
        return baseUrl + "/" + businessUrl;
    }

    /**
     * @param businessUrl
     * @Methods getHandle
     * @功能描述 获取执行http请求 回调函数
     */
    protected AsyncHttpResponseHandler getHandle(final String businessUrl) {
        // The JSON handler picks an overload by the parsed body type: an object, an array, or a
        // raw string when the body does not parse as JSON.
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A top-level JSON array reply only reaches the library default here, so neither
                // result nor the callback is touched.
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // 解析结果，相应的设置结果实体
                    parseSuccessResult(response);
                    // The URL is set before doBusiness so the business step can see which request
                    // produced the data. It is rebuilt from the current static baseUrl.
                    result.setUrl(getFullUrl(businessUrl));
                    result.doBusiness();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSONException while reading fields (for example responseData that is not
                    // an array) skips doBusiness and reports code 3.
                    httpResponseResult.executeError("数据异常", AbstractResponseResult.RESPONSE_DATA_FORMAT_ERROR);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // A body that is not JSON is treated as a data-format error, code 3, even though
                // the HTTP status was a success.
                httpResponseResult.executeError("数据异常", AbstractResponseResult.RESPONSE_DATA_FORMAT_ERROR);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Every failure overload reports the same message with code -1, so the callback
                // cannot tell which HTTP status caused the failure.
                httpResponseResult.HttpError("连接服务器失败", -1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                httpResponseResult.HttpError("连接服务器失败", -1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                httpResponseResult.HttpError("连接服务器失败", -1);
            }
        };
    }

    /**
     * @param response
     * @throws JSONException
     * @Methods parseSuccessResult
     * @功能描述 解析请求成功后返回的结果
     */
    protected void parseSuccessResult(JSONObject response) throws JSONException {
        LogUtil.i("123", response + "");
        if (response != null) {
            // Missing keys fall back to null, or to false for success, so an empty object {}
            // yields an unsuccessful result with no data.
            result.setResponseData(response.has("responseData") ? response.getJSONArray("responseData") : null);
            result.setSuccess(response.has("success") ? response.getBoolean("success") : false);
            result.setMessage(response.has("message") ? response.getString("message") : null);
            // Paging is read from the responseData value just stored, so it must run after the
            // setter above.
            parseResponse(result.getResponseData());
        }
    }

    protected void parseResponse(Object obj) throws JSONException {
        if (obj == null)
            return;
        JSONObject json = null;
        // responseData is always stored as a JSONArray by parseSuccessResult, which is why the
        // cast holds for values from that path.
        JSONArray array = (JSONArray) obj;
        // For an empty array, isNull(0) is also true, so no paging fields are set and they keep
        // their previous values.
        if (array.isNull(0)) {
            json = null;
        } else {
            json = array.getJSONObject(0);
        }
        if (json != null) {
            result.setRows(json.has("rows") ? json.getJSONArray("rows") : null);
            // Each missing paging field defaults to 1. Example: [{"rows":[],"page":2}] sets page 2
            // while pageSize, pages and total become 1.
            result.setPage(json.has("page") ? json.getInt("page") : 1);
            result.setPageSize(json.has("pageSize") ? json.getInt("pageSize") : 1);
            result.setPages(json.has("pages") ? json.getInt("pages") : 1);
            result.setTotal(json.has("total") ? json.getInt("total") : 1);
        }

    }

    /**
     * The method returns null when no file exists at keyStorPath. Otherwise it loads a BKS
     * keystore from that file and builds a socket factory with browser-compatible hostname checks.
     * keyStorPath must be set first, since a null path makes new File throw NullPointerException.
     */
    protected static SSLSocketFactory newSSLSocketFactory() throws RequestException {
        SSLSocketFactory sf = null;
        if (!new File(keyStorPath).exists()) {
            sf = null;
        } else {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(keyStorPath);
                KeyStore ks = KeyStore.getInstance("BKS");
                ks.load(fin, "mysecret".toCharArray());
                sf = new SSLSocketFactory(ks);
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            } catch (Exception e) {
                // Load or parse failures are rethrown as RequestException with only the message
                // kept. The finally block still closes the stream.
                throw new RequestException(e.getMessage());
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        throw new RequestException(e.getMessage());
                    }
                }
            }
        }
        return sf;
    }

    protected AsyncHttpClient getHttpClient() throws RequestException, ArgumentsException {
        init();
        // A new client is created per request, so no connection state is shared between calls.
        return new AsyncHttpClient();
    }

    protected void checkBusinessUrl(String businessUrl) throws ArgumentsException {
        if (businessUrl == null || "".equals(businessUrl)) {
            throw new ArgumentsException("String businessUrl is null or empty");
        }
    }

    /**
     * The method validates the shared state before each request and fills in a default user agent
     * when none is set. These static values affect every instance.
     */
    protected void init() throws ArgumentsException {
        if (result == null) {
            throw new ArgumentsException("RequestResult result is null");
        }
        if (baseUrl == null || "".equals(baseUrl)) {
            throw new ArgumentsException("String baseUrl is null or empty");
        }
        if (userAgent == null || "".equals(userAgent)) {
            userAgent = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.154 Safari/537.36";
        }
        useSSL = baseUrl.startsWith("https");
    }
}
