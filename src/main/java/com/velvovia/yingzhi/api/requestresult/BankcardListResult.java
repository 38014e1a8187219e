/*
 * On success, takes the classScheduleList array from the first row and builds a ListData from it
 * with ParseJsonUtils using httpType. The result goes to the success callback when one is set.
 */
package com.velvovia.yingzhi.api.requestresult;

import android.content.Context;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankcardListResult extends RequestResult {
	/**
	 * Stays 0 when the Context constructor is used.
	 */
	private int httpType;

	private Context context;

	public BankcardListResult(AbstractResponseResult httpResponseResult,
			Context context) {
		super(httpResponseResult);
		this.context = context;
	}

	public BankcardListResult(AbstractResponseResult httpResponseResult,
			int httpType) {
		super(httpResponseResult);
		this.httpType = httpType;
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
		JSONArray listJsonArray = null;
		try {
			// An empty rows array makes get(0) throw JSONException, which is caught. listJsonArray
			// then stays null, and ParseListData receives null.
			JSONObject jsonObject = (JSONObject) jsonArray.get(0);
			listJsonArray = jsonObject.has("classScheduleList") ? jsonObject
					.getJSONArray("classScheduleList") : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ListData listData = ParseJsonUtils.ParseListData(listJsonArray,
				httpType);
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(listData);
		}
	}

}
