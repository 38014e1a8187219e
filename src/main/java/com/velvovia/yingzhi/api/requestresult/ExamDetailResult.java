/*
 * On success, parses the first row into an ExamDetail with ParseJsonUtils and delivers it to the
 * success callback when one is set.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.ExamDetail;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailResult extends RequestResult {

	/**
	 * Starts as an empty ExamDetail, which is what gets delivered when the rows are empty or
	 * reading the first row throws JSONException.
	 */
	ExamDetail detail = new ExamDetail();

	public ExamDetailResult(AbstractResponseResult httpResponseResult) {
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
				detail = ParseJsonUtils.parseExamDetail(jsonObjectApp);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(detail);
		}
	}

}
