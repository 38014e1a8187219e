/*
 * On success, reads the token from the first row, saves it through SpUser with the stored Context
 * and passes it to the success callback. A JSONException while reading sends the error callback
 * with RESPONSE_DATA_FORMAT_ERROR instead.
 */
package com.velvovia.yingzhi.api.requestresult;

import android.content.Context;

import com.velvovia.yingzhi.api.operations.UserOperations;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.utils.SpUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogResult extends RequestResult implements UserOperations {
	private Context context;

	public LogResult(AbstractResponseResult httpResponseResult, Context context) {
		super(httpResponseResult);
		this.context = context;
	}

	@Override
	public void doBusiness() {
		super.doBusiness();
		if (super.isSuccess()) {
			JSONArray data = (JSONArray) super.getRows();
			dataParse(data);
		}
	}

	private void dataParse(JSONArray jsonArray) {
		String token = null;
		// An empty array or a null first row skips saving, and the success callback then receives
		// a null token.
		if (jsonArray != null && !jsonArray.isNull(0)) {
			try {
				JSONObject json = jsonArray.getJSONObject(0);
				// A row without a token key still reaches setToken, which then saves null.
				token = json.has("token") ? json.getString("token") : null;
				// 保存token
				setToken(token);
			} catch (JSONException e) {
				e.printStackTrace();
				// On a parse failure only the error callback fires.
				if (httpResponseResult != null) {
					httpResponseResult.executeError("登陆失败", AbstractResponseResult.RESPONSE_DATA_FORMAT_ERROR);
				}
				return;
			}

		}

		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(token);
		}

	}


	@Override
	public void setTokens(String token, int idCardVStatus,
			int payPasswordVStatus, int cardVStatus, int mobileVStatus,
			String phone, String realName) {
	}


	/**
	 * Writes the token through SpUser using the Context given at construction.
	 */
	@Override
	public void setToken(String token) {
		SpUser.setUserToken(context, token);
	}

}
