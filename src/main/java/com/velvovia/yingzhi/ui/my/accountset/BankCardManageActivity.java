/*
 * Loads the user's bank card list from the server and shows it in a ListView with an add-card
 * footer. getBankCardList opens a loading dialog and posts an empty parameter set, and the reply
 * reaches responseResult. On success it swaps in the new list and a fresh adapter; on failure it
 * passes the error to setView and a toast. The request runs from onCreate and again on every
 * onResume, so on first launch the two calls come one after the other. The first counter keeps the
 * footer from being added more than once across these refetches.
 */
package com.velvovia.yingzhi.ui.my.accountset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.adapter.BankCardAdapter;
import com.velvovia.yingzhi.api.requestresult.BankcardListResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;

import java.util.LinkedList;

/**
 * 类名：BankCardManageActivity.java
 * 描述：银行卡管理activity
 */
@ContentView(R.layout.activity_bankcard_manage)
public class BankCardManageActivity extends BaseActivity {

	@ViewInject(R.id.lv_bankcard)
	ListView lv_bankcard;
	private Context mContext;
	private BankCardAdapter mAdapter;
	private LinkedList<Object> mList;
	CustomLoadingDialog mdlg;
	/**
	 * Inflated once in initView with no parent; tapping it opens AddBankCardActivity, as the
	 * llyt_add_bankcard tap also does.
	 */
	private View footerView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("银行卡管理", View.VISIBLE);
		footerView = getLayoutInflater().inflate(R.layout.layout_add_bankcard, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startNextActivity(AddBankCardActivity.class);
			}
		});
	}

	private void initData() {
		mList = new LinkedList<Object>();
		getBankCardList();
	}
	@OnClick({ R.id.llyt_add_bankcard})
	public void click(View v) {
		switch (v.getId()) {
			case R.id.llyt_add_bankcard:
				//添加银行卡
				startNextActivity(AddBankCardActivity.class);
			break;
		}
	}

	/**
	 * 获取我的银行卡列表
	 * 
	 * */
	private void getBankCardList() {
		// The current mdlg is passed back into getCustomLoadingDialog, so repeated loads from
		// onResume hand over the previous dialog.
		mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "", true);
		mdlg.setMessage("loading...");
		mdlg.show();
		RequestParams params = new RequestParams();
		submitRequest(params);
	}

	/**
	 * 通信方法
	 * */
	private void submitRequest(RequestParams params) {
		String url = ConstantsServerUrl.getUserCardListUrl();
		BankcardListResult bankcardlistResult = new BankcardListResult(responseResult,
				ConstantsCommon.DATA_SRC_BANKCARD);
		try {
			new HttpRequest(this).doPost(bankcardlistResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "连接服务器失败");
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "连接服务器失败");
		}
	}

	/**
	 * 上面的通信方法-->返回的数据
	 * */
	int first= 0;
	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object resultObject) {
			ListData listData = (ListData) resultObject;
			// Replaces the list rather than appending to it, so each refetch shows only the latest
			// reply.
			mList = listData.getDataList();
			mAdapter = new BankCardAdapter(mContext, mList);
			// 添加银行卡的footer只加一次
			if(first==0){
				// Before Android 4.4, ListView accepted footers only before setAdapter, so the
				// footer is added ahead of the adapter.
				lv_bankcard.addFooterView(footerView);
				first++;
			}
			lv_bankcard.setAdapter(mAdapter);
			CommonUtils.closeDialog(mdlg);
		}

		@Override
		public void executeError(String error,int code) {
			// setView from the base class receives the error text. The dialog is closed in every
			// callback and every exception path, so it does not stay up after a reply.
			setView(0, View.GONE, 0, 0, "" + error);
			CommonUtils.showToastMsg(context, "" + error);
			CommonUtils.closeDialog(mdlg);
		}

		/** 网络请求出错 **/
		@Override
		public void HttpError(String error,int code) {
			setView(0, View.GONE, 0, 0, "" + error);
			CommonUtils.showToastMsg(context, "" + error);
			CommonUtils.closeDialog(mdlg);
		}

	};
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate's request, and on each return from AddBankCardActivity,
		// so a newly added card shows up without a manual refresh.
		getBankCardList();
	}
	/**
	 * 描述：Activity跳转
	 * 
	 * @param clazz
	 */
	private void startNextActivity(Class<?> clazz) {
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
	}

	/**
	 * 描述：消息提示
	 * 
	 * @param text
	 */
	private void toast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}
