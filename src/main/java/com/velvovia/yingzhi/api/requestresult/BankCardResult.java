/*
 * On success, reads the bank name from the first row and passes it to the success callback, or
 * passes null when the row or key is missing.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardResult extends RequestResult {
	
	public BankCardResult(AbstractResponseResult httpResponseResult) {
		super(httpResponseResult);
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
		String bankName = null;
		// isNull(0) is also true for an empty array, so [] and [null] skip parsing and deliver
		// null. [{}] yields null, and [{"bankName":"X"}] yields X.
		if (jsonArray != null && !jsonArray.isNull(0)) {
			try {
				JSONObject json = jsonArray.getJSONObject(0);
				bankName = json.has("bankName") ?json.getString("bankName"):null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		httpResponseResult.executeSuccess(bankName);

	}
}
