/*
 * On success, reads the token and user type from the first row, stores both through SpUser, then
 * passes the token to the success callback. A JSONException while reading reports
 * RESPONSE_DATA_FORMAT_ERROR through the error callback, and no success is sent.
 */
package com.velvovia.yingzhi.api.requestresult;

import android.content.Context;

import com.velvovia.yingzhi.api.operations.UserOperations;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.utils.SpUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginResult extends RequestResult implements UserOperations
{

	/**
	 * Null when the single-argument constructor is used, and it is still handed to SpUser in that
	 * case.
	 */
	private Context context;
	
	public LoginResult(AbstractResponseResult httpResponseResult)
	{
		super(httpResponseResult);
	}
	
	public LoginResult(Context context,AbstractResponseResult httpResponseResult)
	{
		super(httpResponseResult);
		this.context = context;
	}

	@Override
	public void doBusiness()
	{
		super.doBusiness();
		if (isSuccess())
		{
			JSONArray data = (JSONArray) super.getRows();
			dataParse(data);
		}
	}

	private void dataParse(JSONArray jsonArray)
	{
		String token = null;
		if (jsonArray != null && !jsonArray.isNull(0)) {
			try {
				JSONObject json = jsonArray.getJSONObject(0);
				token = json.has("token") ? json.getString("token") : null;
				// userType is read as a string and then parsed, and a missing key gives 0. For
				// example, {"token":"t"} stores type 0 and token t.
				int userType = Integer.parseInt(json.has("userType") ? json.getString("userType") : "0");
				// All JSON reads happen before either SpUser write, so a JSONException stores
				// nothing.
				SpUser.setUserType(context, userType);
				setToken(token);
			} catch (JSONException e) {
				e.printStackTrace();
				if (httpResponseResult != null) {
					httpResponseResult.executeError("登录失败", AbstractResponseResult.RESPONSE_DATA_FORMAT_ERROR);
				}
				return;
			}
		}
		
		if (httpResponseResult != null)
		{
			httpResponseResult.executeSuccess(token);
		}

	}

	@Override
	public void setTokens(String token, int idCardVStatus,
			int payPasswordVStatus, int cardVStatus, int mobileVStatus,
			String phone, String realName) {
	}

	@Override
	public void setToken(String token) {
		SpUser.setUserToken(context, token);
	}
}
