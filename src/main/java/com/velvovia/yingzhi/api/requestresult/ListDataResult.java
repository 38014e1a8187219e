/*
 * On success, builds a ListData from the rows with ParseJsonUtils, passing the httpType given at
 * construction. It then copies the page fields from the base result before calling back.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import org.json.JSONArray;

public class ListDataResult extends RequestResult
{

    int httpType;
    public ListDataResult(AbstractResponseResult httpResponseResult,int httpType)
    {
        super(httpResponseResult);
        this.httpType = httpType;
    }
    
    @Override
    public void doBusiness()
    {
        super.doBusiness();
        if (super.isSuccess())
        {
            JSONArray data = (JSONArray) super.getRows();
            dataParse(data);
        }
    }
    
    private void dataParse(JSONArray jsonArray)
    {
        ListData listData = ParseJsonUtils.ParseListData(jsonArray,httpType);
        // Example: if the base result reports page 2 of 5, the list gets pageNum 2 and
        // totlePageNum 5.
        listData.setPageNum(super.getPage());
        listData.setTotlePageNum(super.getPages());
        if(httpResponseResult != null){
        	httpResponseResult.executeSuccess(listData);
        }
    }
    
}
