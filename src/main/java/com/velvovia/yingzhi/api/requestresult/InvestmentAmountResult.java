/*
 * On success, parses the first row into an InvestmentAmount with ParseJsonUtils and hands it to
 * the success callback when one is set.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.InvestmentAmount;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentAmountResult extends RequestResult {

	/**
	 * Stays an empty InvestmentAmount when the rows are empty or the parse throws.
	 */
	InvestmentAmount investmentAmount = new InvestmentAmount();

	public InvestmentAmountResult(AbstractResponseResult httpResponseResult) {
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
		try {
			// Only row 0 is read, and any later rows are ignored.
			if (jsonArray.length() > 0) {
				JSONObject jsonObjectApp = jsonArray.getJSONObject(0);
				investmentAmount = ParseJsonUtils
						.dataParseInvestmentAmount(jsonObjectApp);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(investmentAmount);
		}
	}

}
