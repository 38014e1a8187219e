/*
 * On success, parses the first row into a RecommendProduct with ParseJsonUtils.dataParseProduct
 * and passes it to the success callback when one is set. It also logs the raw rows first.
 */
package com.velvovia.yingzhi.api.requestresult;

import android.util.Log;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐产品结果封装
 */
public class RecommendProductResult extends RequestResult {

	/**
	 * Stays an empty RecommendProduct when the rows are empty or reading the first row throws
	 * JSONException.
	 */
	RecommendProduct recommendProduct = new RecommendProduct();
	int httpType;
	int progress;
	int totalCredit;
	String expectedReturnRatio;
	String productName;
	String timeLimit;

	public RecommendProductResult(AbstractResponseResult httpResponseResult) {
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
			if (jsonArray.length() > 0) {
				// Logs the raw rows array at error level before the first row is parsed.
				Log.e("adsas", "" + jsonArray);
				JSONObject jsonObjectApp = jsonArray.getJSONObject(0);
				recommendProduct = ParseJsonUtils
						.dataParseProduct(jsonObjectApp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(recommendProduct);
		}
	}

}
