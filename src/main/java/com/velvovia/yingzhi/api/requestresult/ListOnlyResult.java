/*
 * On success, turns each row into a ClassCourse through ParseJsonUtils.parseSchoolList. The list
 * is wrapped, with the base result's page numbers, in a ListData and sent to the success callback.
 * The list is never null: missing or empty rows give an empty list.
 */
package com.velvovia.yingzhi.api.requestresult;

import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.bean.ClassCourse;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.utils.ParseJsonUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 解析相同格式的结构
 */
public class ListOnlyResult extends RequestResult
{

    public ListOnlyResult(AbstractResponseResult httpResponseResult)
    {
        super(httpResponseResult);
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
        LinkedList<Object> dataList = new LinkedList<Object>();
        ListData listData = new ListData();
        // Both branches end with the list being set below, and in the empty case that is the fresh
        // empty LinkedList.
        if (jsonArray != null && jsonArray.length() > 0)
        {
            dataList = getDataList(jsonArray);
        } else
        {
            listData.setDataList(dataList);
        }
        listData.setDataList(dataList);
        listData.setPageNum(super.getPage());
        listData.setTotlePageNum(super.getPages());
        if(httpResponseResult != null){
        	httpResponseResult.executeSuccess(listData);
        }
    }
    


    /**
     * Rows that throw JSONException or parse to null are skipped without stopping the loop, so 3
     * rows with one bad entry give a 2-item list.
     */
    private static LinkedList<Object> getDataList(JSONArray jsonArray)
    {
        LinkedList<Object> dataList = new LinkedList<Object>();
        // Returns an empty list rather than null for missing or empty input.
        if (jsonArray == null || jsonArray.length() == 0)
            return dataList;
        for (int i = 0; i < jsonArray.length(); i++)
        {
            try
            {
                ClassCourse obj = ParseJsonUtils.parseSchoolList(jsonArray.getJSONObject(i));
                if (obj != null)
                    dataList.add(obj);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return dataList;
    }
}
