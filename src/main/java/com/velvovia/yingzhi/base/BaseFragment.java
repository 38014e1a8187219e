/*
 * Base fragment that caches its root view across view recreation and offers the same loading/error
 * panel helpers as the activity base. onAttach stores the host activity. onCreate registers a
 * connectivity receiver on that host, whose state changes call the connectivityAvailable or
 * connectivityError hooks. Subclasses build their view by calling the four-argument onCreateView
 * with a layout id, which inflates and injects only once. onDestroy unregisters the receiver and
 * ignores a receiver that is not registered.
 */
package com.velvovia.yingzhi.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.velvovia.yingzhi.R;

public class BaseFragment extends Fragment {
	protected Activity mActivity;
	
	protected Context context;
	// 加载进度条
	protected ImageView pb_loadProgressBar;
	// 记载失败信息栏
	protected LinearLayout ll_loginInformation;
	//提示信息
	protected TextView tv_infor;
	//重新加载按钮
	protected ImageView iv_reloadBtn;
	
	private View rootView;

	protected Activity getmActivity() {
		return mActivity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the host activity, so it stays active from onCreate until
		// onDestroy, even while the fragment has no view.
		context = getActivity();
		setNetReceiver();
	}
	/**
	 * 初始化提示信息控件
	 *@param rootView
	 */
	public void initLoadingView(View rootView) {
		ll_loginInformation = (LinearLayout) rootView.findViewById(R.id.ll_loginInformation);
		pb_loadProgressBar = (ImageView) rootView
				.findViewById(R.id.pb_loadProgressBar);
		tv_infor = (TextView) rootView
				.findViewById(R.id.tv_infor);

		iv_reloadBtn = (ImageView) rootView
				.findViewById(R.id.iv_reloadBtn);
		// Panel views are optional in a layout, so listener and animation setup are skipped when
		// the view is absent.
		if (iv_reloadBtn != null) {
			iv_reloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					reloadBtnOnclick();
				}
			});
		}
		if(pb_loadProgressBar!=null){
			AnimationDrawable animationDrawable = (AnimationDrawable) pb_loadProgressBar
					.getBackground();
			if (animationDrawable != null) {
				animationDrawable.start();
			}
		}
	}
	protected void reloadBtnOnclick(){

	}


	/**
	 * 设置提示信息栏状态
	 * @param visiLinearLayout 父控件
	 * @param visiProgressBar 进度条 
	 * @param visiTextView 文本框
	 * @param visiImageButn 按钮
	 * @param infor  网络异常或加载出现异常信息
	 */
	public void setView(int visiLinearLayout, int visiProgressBar,
			int visiTextView, int visiImageButn, String infor) {
		if (ll_loginInformation != null)
			ll_loginInformation.setVisibility(visiLinearLayout);
		if (pb_loadProgressBar != null)
			pb_loadProgressBar.setVisibility(visiProgressBar);
		if (tv_infor != null)
			tv_infor.setVisibility(visiTextView);
		if (iv_reloadBtn != null)
			iv_reloadBtn.setVisibility(visiImageButn);
		if (tv_infor != null && infor != null)
			tv_infor.setText(infor);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// 接收到广播后会调用的方法
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager. getActiveNetworkInfo();
				// Subclasses react by overriding the two hooks, which are empty by default.
				if (networkInfo != null && networkInfo.isAvailable()) {
					connectivityAvailable();
				}else{
					connectivityError();
				}
			}
		}
	};
	/**
	 * 注册网络监听
	 */
	private void setNetReceiver(){
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(mReceiver, mFilter);
	}

	/**
	 * 创建并缓存根视图，已创建时从原父控件移除后复用
	 * 
	 * @功能描述 供子类在创建视图时调用
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState,int id) {
		super.onCreateView(inflater, container, savedInstanceState);
		 
		// On reuse, the cached view is detached from its old parent, because a view with a parent
		// cannot be added to the new container.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Inflation, injection and panel setup happen only on the first call. Later calls
			// return the same view with its existing state.
			rootView = inflater.inflate(id,  null);
			ViewUtils.inject(this, rootView);
			initLoadingView(rootView);
		}
		return rootView;
	}


	@Override
	public void onDestroy() {
		try {
			if (mReceiver != null) {
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// which is swallowed so destroy always reaches super.onDestroy.
				getActivity().unregisterReceiver(mReceiver);  
			}
		} catch (IllegalArgumentException e) {
		}  
		super.onDestroy();
	}

	/**
	 * Hook called when the active network becomes available. The default does nothing.
	 */
	protected void connectivityAvailable(){
		
	}
	protected void connectivityError(){
		
	}
	
}
