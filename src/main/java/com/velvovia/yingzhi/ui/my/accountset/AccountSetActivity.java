/*
 * Shows the account settings screen. On creation it reads the gesture-lock switch and the
 * identity, pay-password and bank-card flags from SpUser, and uses them to set the switch icon,
 * the gesture-edit row and the two status labels. One click handler routes taps to the bank card,
 * safety and login-password screens, toggles the gesture switch, or logs out. The isOpen field
 * carries the switch state from initData to the toggle handler, and each toggle writes the new
 * value back through SpUser.
 */
package com.velvovia.yingzhi.ui.my.accountset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.ui.login.UpdateLoginPasswordActivity;
import com.velvovia.yingzhi.uiyz.main.MainActivity;
import com.velvovia.yingzhi.utils.SpUser;

/**
 * 类名：AccountSetActivity.java
 * 描述：账户设置activity
 */
@ContentView(R.layout.activity_account_set)
public class AccountSetActivity extends BaseActivity {
	@ViewInject(R.id.iv_switch)
	ImageView iv_switch;
	@ViewInject(R.id.llyt_gesture_password)
	LinearLayout llyt_gesture_password;
	@ViewInject(R.id.llyt_safety_set)
	LinearLayout llyt_safety_set;
	@ViewInject(R.id.llyt_bankcard_manage)
	LinearLayout llyt_bankcard_manage;
	@ViewInject(R.id.llyt_login_regist)
	LinearLayout llyt_login_regist;
	@ViewInject(R.id.bt_exit)
	Button bt_exit;
	@ViewInject(R.id.llyt_update_gesture)
	LinearLayout llyt_update_gesture;
	@ViewInject(R.id.llyt_login_password)
	LinearLayout llyt_login_password;
	@ViewInject(R.id.tv_login_password)
	TextView tv_login_password;
	@ViewInject(R.id.v_update_gesture)
	View v_update_gesture;
	@ViewInject(R.id.bt_login)
	Button bt_login;
	@ViewInject(R.id.bt_register)
	Button bt_register;
	@ViewInject(R.id.tv_bankcard_set)
	TextView tv_bankcard_set;
	@ViewInject(R.id.tv_safety_set)
	TextView tv_safety_set;
	private Boolean isOpen;
	private Context mContext;
	/**
	 * These status flags are copied from SpUser in initData; only the value 1 changes a label, and
	 * any other value leaves the layout's default text and colour.
	 */
	private int idCardVStatus = 0;
	private int payPasswordStatus = 0;
	private int bindBankCard = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		DadaApplication.addActivity(this);
		setTopBar("账户设置", View.VISIBLE);
	}

	/**
	 * Runs once from onCreate, so the switch and labels show the values stored when the screen was
	 * created; flags written later by other screens appear only when this activity is created
	 * again.
	 */
	private void initData() {
		isOpen = SpUser.getGestureSwitch(mContext);
		if (isOpen) {
			iv_switch.setBackgroundResource(R.drawable.switch_open);
			llyt_update_gesture.setVisibility(View.VISIBLE);
			v_update_gesture.setVisibility(View.VISIBLE);
		} else {
			iv_switch.setBackgroundResource(R.drawable.switch_close);
			llyt_update_gesture.setVisibility(View.GONE);
			v_update_gesture.setVisibility(View.GONE);
		}
		idCardVStatus = SpUser.getIdCardVStatus(mContext);
		payPasswordStatus = SpUser.getBuyPasswordStatus(mContext);
		// Both identity verification and the pay password must be 1; with only one of them done,
		// the safety label keeps its default text.
		if(idCardVStatus==1&&payPasswordStatus==1){
			tv_safety_set.setText("已完成");
			tv_safety_set.setTextColor(getResources().getColor(R.color.hint_text));
		}
		bindBankCard= SpUser.getBankCardVStatus(mContext);
		if(bindBankCard==1){
			tv_bankcard_set.setText("已设置");
			tv_bankcard_set.setTextColor(getResources().getColor(R.color.hint_text));
		}
	}

	@OnClick({ R.id.llyt_bankcard_manage, R.id.llyt_safety_set, R.id.llyt_login_password,
			R.id.llyt_gesture_password, R.id.llyt_update_gesture, R.id.iv_switch, R.id.bt_login,
			R.id.bt_register, R.id.bt_exit })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.llyt_bankcard_manage:
			// 银行卡管理
			startNextActivity(BankCardManageActivity.class);
			break;
		case R.id.llyt_safety_set:
			// 安全设置
			startNextActivity(SafetySetActivity.class);
			break;
		case R.id.llyt_login_password:
			// 登录密码
			startNextActivity(UpdateLoginPasswordActivity.class);
			break;
		case R.id.llyt_gesture_password:
			// 手势密码
			if (SpUser.getGestureSwitch(mContext)) {
				startGesturePasswordActivity(false);
			} else {
				toast("手势密码已关闭");
			}
			break;
		// Flips the state, swaps the icon, and hides or shows the gesture-edit row and its divider
		// view together. It then stores the new value so the gesture-row check and the next
		// creation of this screen see it.
		case R.id.iv_switch:
			if (isOpen) {
				// 设置关闭手势密码
				isOpen = false;
				iv_switch.setBackgroundResource(R.drawable.switch_close);
				llyt_update_gesture.setVisibility(View.GONE);
				v_update_gesture.setVisibility(View.GONE);
			} else {
				isOpen = true;
				iv_switch.setBackgroundResource(R.drawable.switch_open);
				llyt_update_gesture.setVisibility(View.VISIBLE);
				v_update_gesture.setVisibility(View.VISIBLE);
			}
			SpUser.setGestureSwitch(mContext, isOpen);
			break;
		case R.id.llyt_update_gesture:
			// 修改手势密码
			startGesturePasswordActivity(true);
			break;
		case R.id.bt_exit:
			/**
			 * 退出，先清除用户信息，然后跳到首页
			 * */
			SpUser.clearShare(mContext);
			startNextActivity(MainActivity.class);
			finish();
			break;
		}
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
	/**
	 * 手势密码处理
	 * 
	 * @param isResetPwd
	 * 
	 *            false：清空本地保存的手势密码
	 */
	private void startGesturePasswordActivity(boolean isResetPwd) {
		if (!isResetPwd) {
			SpUser.setUserGesturePassword(mContext, null);
		}
	}
}
