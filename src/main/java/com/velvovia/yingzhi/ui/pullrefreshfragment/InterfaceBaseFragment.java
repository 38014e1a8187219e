/*
 * Callbacks a list fragment gives its data-loading base class through setInterface: refreshing,
 * showing empty, failure and completion states, setting the header and adapter, item clicks, and
 * paging by pulling down or up.
 */
package com.velvovia.yingzhi.ui.pullrefreshfragment;

import android.view.View;
import android.widget.BaseAdapter;

public interface InterfaceBaseFragment {

	/** 
   * 刷新页面
   */
	public void refreshData();
	
	/** 
   * 无数据判断
   */
	public void setEmptyDateShow(int httpType);
	
	/** 
   * 是否显示无数据显示
   */
	public void setNoEmpty(int visible);
	
	/**
	 * 失败显示画面
	 * @param msg
	 */
	public void setFailureView(String msg);
	
	public void onRefreshComplete();
	
	public void addHeadView(View view);
	
	public void setAdapter(BaseAdapter baseAdapter);
	
	public void onClick(int position);
	
	/**
     * 下拉刷新
     */
    public void pullDownToRefresh();

    /**
     * 上拉加载更多
     */
    public void pullUpToRefresh();
    
}
