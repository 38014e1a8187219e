/*
 * Loads paged list data for one fragment. onCreateView reads the URL, the data source type and the
 * adapter type from the arguments, and each request posts a page number plus source-specific ids
 * to that URL. responseResult records the server's current and total page counts and merges the
 * rows into showList, building a new adapter for the first page and notifying it for later ones.
 * pulltype decides whether a result replaces the rows (1) or appends to them (2). Successes,
 * failures and the end of the refresh are reported to the InterfaceBaseFragment given to
 * setInterface, which must be set before any request.
 */
package com.velvovia.yingzhi.ui.pullrefreshfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.ListDataResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.AdapterUtils;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.pulltorefresh.PullToRefreshListView;

import java.util.LinkedList;

public class ComonGetDataFragment extends BasePullfreshFragment {

	/**
	 * Static, so the value is shared by every instance of this class and its subclasses.
	 */
	protected static int PAGE_NUM_FIRST = 1;
	static final String PAGE_SIZE = "10";// 每页的记录条数
	protected BaseAdapter adapter;

	InterfaceBaseFragment interfaceBaseFragment;

	int isFirst = 0;
	private int httpType;
	/**
	 * showList is the list handed to the adapter and keeps its identity across pages; pageList
	 * only holds the latest page.
	 */
	private LinkedList<Object> showList = new LinkedList<Object>();
	private LinkedList<Object> pageList = new LinkedList<Object>();
	private String dataUrl;
	private int newPageNum = 1;
	/**
	 * Starts at 0, so before any load newPageNum 1 is already at or past the total and pull-up
	 * reports the last page.
	 */
	private int totlePageNum = 0;
	private int adapterType = -1;
	String projectId = null;
	private String schoolId = "";
	private int pulltype = 1;// 1全部数据刷新，2加载下一页

	public void setInterface(InterfaceBaseFragment interfaceBaseFragment) {
		this.interfaceBaseFragment = interfaceBaseFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutId) {
		super.onActivityCreated(savedInstanceState);
		// getArguments() must carry these keys; "value" is read as a product or test paper id, or
		// as a school id, depending on httpType.
		dataUrl = getArguments().getString("dataUrl");

		httpType = getArguments().getInt("httpType");
		adapterType = getArguments().getInt("adapterType");
		if (httpType == ConstantsCommon.DATA_SRC_RECORD) {
			projectId = getArguments().getString("value");// 项目id
		} else if (httpType == ConstantsCommon.DATA_SRC_COURSE) {
			schoolId = getArguments().getString("value");
		}
		if (httpType == ConstantsCommon.DATA_SRC_TEST_DETIALS) {
			projectId = getArguments().getString("value");
		}

		return super.onCreateView(inflater, container, savedInstanceState, layoutId);
	}

	public void setView(PullToRefreshListView mPullRefreshListView) {
		super.setView(mPullRefreshListView);

	}

	protected void getListData(int pageNum) {
		// Page 1 always means a full refresh, so its result replaces the rows.
		if (pageNum == PAGE_NUM_FIRST) {
			pulltype = 1;
		}
		// The value argument is passed as null; the ids come from the fields set in onCreateView.
		request(dataUrl, null, pageNum + "");
	}

	@SuppressLint("HandlerLeak")
	private void request(String url, String value, String pageNum) {

		RequestParams params = new RequestParams();
		if (httpType == ConstantsCommon.DATA_SRC_RECORD) {
			if (projectId != null) {
				params.put("productId", projectId);
			}
		}
		// This check and its else branch form a separate chain from the one above, so a record
		// source adds only productId, a test-details source testPaperId, and a course source
		// schoolId.
		if (httpType == ConstantsCommon.DATA_SRC_TEST_DETIALS) {
			if (projectId != null) {
				params.put("testPaperId", projectId);
			}
		} else if (httpType == ConstantsCommon.DATA_SRC_COURSE) {
			if (schoolId != null) {
				params.put("schoolId", schoolId);
			}
		}
		params.put("page.pn", pageNum);

		// The school list asks for 12 rows per page, every other source for PAGE_SIZE.
		if (httpType == ConstantsCommon.DATA_SRC_SCHOOL_LIST) {
			params.put("page.size", 12);
		} else {
			params.put("page.size", PAGE_SIZE);
		}
		params.put("sidx", "");
		params.put("sord", "asc");

		ListDataResult logResult = new ListDataResult(responseResult, httpType);

		try {
			new HttpRequest(context).doPost(logResult, url, params);
		} catch (ArgumentsException e1) {
			e1.printStackTrace();
			// When the post cannot even be started, the refresh indicator is stopped and a fixed
			// connection message is shown.
			interfaceBaseFragment.onRefreshComplete();
			interfaceBaseFragment.setFailureView("连接服务器失败");
		} catch (RequestException e1) {
			e1.printStackTrace();
			interfaceBaseFragment.onRefreshComplete();
			interfaceBaseFragment.setFailureView("连接服务器失败");
		}
	}

	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			ListData listData = (ListData) object;
			// These counts drive paging: pullUpToRefresh compares them, and setListDate treats
			// page 1 or lower as needing a fresh adapter.
			newPageNum = listData.getPageNum();
			totlePageNum = listData.getTotlePageNum();
			setListDate(listData.getDataList(), adapterType);
			Log.i("INFO", "当前页:" + newPageNum);
			Log.i("INFO", "总页数:" + totlePageNum);
		}

		@Override
		public void executeError(String message, int errorCode) {
			// Error code 1 also shows a toast and, for the mark list, sets a stored flag through
			// SpUser; every other code only shows the message in the failure view.
			if (errorCode == 1) {
				CommonUtils.showToastMsg(getmActivity(), "" + message);
				interfaceBaseFragment.setFailureView("" + message);
				if (httpType == ConstantsCommon.DATA_SRC_MARK_LIST) {
					SpUser.setUpdateMarkList(getmActivity(), true);
				}

			} else {
				interfaceBaseFragment.setFailureView("" + message);
			}
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(getmActivity(), "" + message);
			interfaceBaseFragment.setFailureView("" + message);
		}

	};

	/**
	 * 设置显示列表
	 * 
	 * @param newList
	 * @param dataType
	 */
	private void setListDate(LinkedList<Object> newList, int dataType) {
		interfaceBaseFragment.onRefreshComplete();
		// Empties the previous page's list object before the reference moves to the new one;
		// showList holds its own references, so it keeps its rows.
		pageList.clear();
		pageList = newList;
		if (pageList != null && pageList.size() > 0) {
			interfaceBaseFragment.setNoEmpty(View.GONE);
			// A full refresh drops the old rows first, otherwise the page is appended; null
			// entries are skipped either way.
			if (pulltype == 1) {
				showList.clear();
			}
			for (Object obj : pageList) {
				if (obj != null) {
					showList.addLast(obj);
				}
			}
			// Example: a load reporting page 1 builds a new adapter over showList and hands it
			// over, while page 2 only notifies the existing adapter of the appended rows.
			if (newPageNum <= PAGE_NUM_FIRST) {
				adapter = AdapterUtils.getAdapter(getmActivity(), showList,
						adapterType);
				// isFirst makes the mark list header be added once per fragment instance, even
				// across refreshes.
				if (adapterType==ConstantsCommon.ADAPTER_TYPE_MARK_LIST&&isFirst == 0) {
					isFirst++;
					View view = getmActivity().getLayoutInflater().inflate(
							R.layout.mark_list_top, null);
					interfaceBaseFragment.addHeadView(view);
				}
				interfaceBaseFragment.setAdapter(adapter);
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} else if (pulltype == 1) {
			// An empty or null first page clears everything shown; an empty later page keeps the
			// rows loaded so far.
			setEmptyListDateView(httpType);
			showList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setEmptyListDateView(int httpType) {// 设置空的或者失败
		interfaceBaseFragment.setEmptyDateShow(httpType);
	}

	/**
	 * 
	 * 下拉刷新，覆盖父类方法
	 */
	@Override
	public void pullDownToRefresh() {
		getListData(PAGE_NUM_FIRST);
		pulltype = 1;
		super.pullDownToRefresh();
	}

	/**
	 * 
	 * 上拉加载，覆盖父类方法
	 */
	@Override
	public void pullUpToRefresh() {
		// Negative counts only show a toast; the page comparison below still runs.
		if (newPageNum < 0 || totlePageNum < 0) {
			CommonUtils.showToastMsg(getmActivity(), "数据异常");
		}
		// An empty result has 0 pages, so any page at or past the total counts as the last one.
		if (newPageNum >= totlePageNum) {
			CommonUtils.showToastMsg(getmActivity(), "已经是最后一页");
			onRefreshComplete();
		} else {
			// Example: with newPageNum 2 and totlePageNum 3 this requests page 3; at 3 of 3 the
			// branch above ends the refresh instead.
			getListData(newPageNum + 1);
		}
		// pulltype 2 makes results for pages after the first append to showList; a later page-1
		// request sets it back to 1.
		pulltype = 2;
		super.pullUpToRefresh();
	}

	@Override
	public void onClick(int position) {
		onItemClick(position);
		super.onClick(position);
	}

	public void onItemClick(int position) {
		if (position != 0) {
			int datePosition = position - 1;
		}
	}

	// 刷新适配器
	public void adapterNotice() {
		// Lets callers redraw after changing the shown rows; does nothing until the first page has
		// built an adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
