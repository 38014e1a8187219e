/*
 * On success, parses the first row into a UserEdit with ParseJsonUtils and delivers it to the
 * success callback when one is set.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.UserEdit;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResult extends RequestResult {

	/**
	 * Stays an empty UserEdit when the rows are missing or empty, or when the parse throws.
	 */
	UserEdit userEdit = new UserEdit();

	public UserInfoResult(AbstractResponseResult httpResponseResult) {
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
			// This checks for null rows as well as empty ones, so a missing array also delivers
			// the empty UserEdit.
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject jsonObjectApp = jsonArray.getJSONObject(0);
				userEdit = ParseJsonUtils.parseUserDetials(jsonObjectApp);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (httpResponseResult != null) {
			httpResponseResult.executeSuccess(userEdit);
		}
	}

}
