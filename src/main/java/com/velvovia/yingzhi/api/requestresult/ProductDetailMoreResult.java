/*
 * On success, parses the first row into a RecommendProduct with ParseJsonUtils.dataParseProduct,
 * the same parser RecommendProductResult uses. The product goes to the success callback when one
 * is set.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 *
 */
public class ProductDetailMoreResult extends RequestResult {

	/**
	 * Stays an empty product when the rows are empty or the parse fails.
	 */
	RecommendProduct productDetail = new RecommendProduct();

	public ProductDetailMoreResult(AbstractResponseResult httpResponseResult) {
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
			// Only row 0 is parsed, and any later rows are ignored.
			if (jsonArray.length() > 0) {
				JSONObject jsonObjectApp = jsonArray.getJSONObject(0);
				productDetail = ParseJsonUtils.dataParseProduct(jsonObjectApp);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(productDetail);
		}
	}

}
