/*
 * On success, parses the first row into a MarkDetials with ParseJsonUtils and delivers it to the
 * success callback when one is set.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.MarkDetials;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkDetialResult extends RequestResult {

	/**
	 * Stays an empty MarkDetials when the rows are empty or reading the first row throws
	 * JSONException.
	 */
	MarkDetials markDetials = new MarkDetials();

	public MarkDetialResult(AbstractResponseResult httpResponseResult) {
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
				JSONObject jsonObjectApp = jsonArray.getJSONObject(0);
				markDetials = ParseJsonUtils.parseMarkDetials(jsonObjectApp);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(markDetials);
		}
	}

}
