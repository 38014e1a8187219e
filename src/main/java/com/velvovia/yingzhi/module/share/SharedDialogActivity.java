/*
 * Maps each share button id to a ShareSDK platform name and shares the same title and text there,
 * with this activity as the listener for the outcome. Only a completed share closes the page. An
 * error or a cancel leaves it open, so another platform can be picked, and the cancel button
 * finishes without sharing. ShareSDK is initialised in onCreate, before any button can reach
 * share.
 */
package com.velvovia.yingzhi.module.share;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享对话框：选一个平台把邀请内容分享出去，分享结果用提示告诉用户
 */
@ContentView(R.layout.activity_share_dialog)
public class SharedDialogActivity extends BaseActivity implements
		PlatformActionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
	}

	/**
	 * The annotation lists the ids routed to this method. A new button needs its id here and a
	 * matching case below, or clicks on it do nothing.
	 */
	@OnClick({ R.id.ll_share_weibo, R.id.ll_share_qZore, R.id.ll_share_winx,
			R.id.ll_share_friends, R.id.ll_share_qq, R.id.ll_share_msn,
			R.id.ll_share_email, R.id.btn_cancel })
	private void onClickView(View view) {
		switch (view.getId()) {
		case R.id.ll_share_weibo:
			share("SinaWeibo");
			break;
		case R.id.ll_share_qZore:
			share("QZone");
			break;
		case R.id.ll_share_winx:
			share("Wechat");
			break;
		case R.id.ll_share_friends:
			share("WechatMoments");
			break;
		case R.id.ll_share_qq:
			share("QQ");
			break;
		case R.id.ll_share_msn:
			share("ShortMessage");
			break;
		case R.id.ll_share_email:
			share("Email");
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享邀请内容到指定平台，结果回调到本页面
	 */
	private void share(String platformName) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(resources.getString(R.string.detials_more_invite_friends));
		// The text embeds the app name: with app_name X it reads 我正在使用X，快来和我一起吧！
		sp.setText("我正在使用" + resources.getString(R.string.app_name)
				+ "，快来和我一起吧！");
		// The name must match the ShareSDK platform name exactly, as passed from onClickView.
		Platform platform = ShareSDK.getPlatform(this, platformName);
		// Registered before share() so the outcome reaches onComplete, onError or onCancel on this
		// activity.
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	/**
	 * 回调可能不在主线程，提示交给 InfoMessage 发到主线程
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		InfoMessage.showMessage(this, "分享成功");
		finish();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		InfoMessage.showMessage(this, "分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		InfoMessage.showMessage(this, "分享已取消");
	}
}
