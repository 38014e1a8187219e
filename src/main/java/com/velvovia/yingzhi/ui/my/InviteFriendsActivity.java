/*
 * Shows the invite-friends screen with a top bar, and its button opens SharedDialogActivity; the
 * activity also registers itself with DadaApplication while being created.
 */
package com.velvovia.yingzhi.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.module.share.SharedDialogActivity;

/**
 * @描述 邀请好友Activity
 */
@ContentView(R.layout.activity_invite_friends)
public class InviteFriendsActivity extends BaseActivity{

	@ViewInject(R.id.btn_invite)
	Button btn_invite;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}
	private void initData() {
		context = this;
	}

	
	private void initView() {
		// Registers this activity in DadaApplication's activity list.
		DadaApplication.addActivity(this);
		setTopView();
	}
	private void setTopView() {
		// The first call sets the title from resources; the second leaves the title argument null
		// and sets the back text.
		setTopBar(resources.getString(R.string.detials_more_invite_friends), View.VISIBLE);
		setTopBar(null, View.VISIBLE, View.VISIBLE, resources.getString(R.string.common_back));
	}
	@OnClick ({R.id.btn_invite})
	private void onClickView(View view){
		switch (view.getId()) {
		case R.id.btn_invite:
			Intent intent = new Intent(this, SharedDialogActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
