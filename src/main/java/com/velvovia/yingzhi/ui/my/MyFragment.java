/*
 * Holds the account tab: getMyAccount runs on each resume, on the reload button and when
 * connectivity comes back, and its body is empty in this class. It also builds two confirm
 * dialogs, one for missing real-name authentication and one for a missing bank card. Each dialog
 * gets an ensure callback that opens the matching setup screen and then dismisses, and a cancel
 * callback that only dismisses. The callbacks read the cardDialog and bankDialog fields, which the
 * show methods assign before attaching them, so a dialog exists whenever one of its callbacks
 * runs.
 */
package com.velvovia.yingzhi.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.ui.my.accountset.AuthNameActivity;
import com.velvovia.yingzhi.ui.my.accountset.BankCardManageActivity;
import com.velvovia.yingzhi.widge.dialog.EnsureDialog;

public class MyFragment extends BaseFragment {

	private View rootView;
	private boolean isFirst = true;
	EnsureDialog cardDialog;//未实名认证的弹出框

	EnsureDialog bankDialog;//未绑定银行卡的弹出框


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_my);

		return rootView;
	}


	@Override
	public void onResume() {
		// getMyAccount is called before super.onResume.
		getMyAccount();
		super.onResume();
	}

	@Override
	protected void reloadBtnOnclick() {
		// isFirst is set back to true before the fetch repeats.
		isFirst = true;
		getMyAccount();
	}

	/**
	 * 根据无网络时点击“请打开网络设置”
	 */
	@Override
	protected void connectivityAvailable() {
		getMyAccount();
	}


	/**
	 * 未进行实名认证时弹出框
	 */
	private void showCardDialog() {
		// The callbacks are attached to this new instance, so each call replaces cardDialog and
		// any later callback dismisses the newest dialog.
		cardDialog = new EnsureDialog(getmActivity(), "提示", "投资之前需完成实名认证，是否立即完善？", 1, "确定");
		cardDialog.setEnsureDialogCallback(ensureCardcallback);
		cardDialog.setCanceleDialogCallback(cancelCardcallback);
		cardDialog.NotCancel(false);
		cardDialog.show();

	}

	/**
	 * 未绑定银行卡时提示框
	 */
	private void showBankCardDialog() {
		bankDialog = new EnsureDialog(getmActivity(), "提示", "您尚未绑定提现银行卡，是否立即绑定？", 1, "确定");
		bankDialog.setEnsureDialogCallback(ensureBankCardcallback);
		bankDialog.setCanceleDialogCallback(cancelBankcallback);
		bankDialog.NotCancel(false);
		bankDialog.show();

	}

	/**
	 * Opens AuthNameActivity, then dismisses the dialog held in cardDialog.
	 */
	EnsureDialog.Dialogcallback ensureCardcallback = new EnsureDialog.Dialogcallback() {

		@Override
		public void dialogdo() {
			startActivity(new Intent(getmActivity(), AuthNameActivity.class));
			cardDialog.dismiss();
		}
	};

	EnsureDialog.Dialogcallback cancelCardcallback = new EnsureDialog.Dialogcallback() {

		@Override
		public void dialogdo() {
			cardDialog.dismiss();
		}
	};
	EnsureDialog.Dialogcallback ensureBankCardcallback = new EnsureDialog.Dialogcallback() {

		@Override
		public void dialogdo() {
			// Opens BankCardManageActivity, then dismisses the dialog held in bankDialog.
			startActivity(new Intent(getmActivity(),
					BankCardManageActivity.class));
			bankDialog.dismiss();
		}
	};
	EnsureDialog.Dialogcallback cancelBankcallback = new EnsureDialog.Dialogcallback() {

		@Override
		public void dialogdo() {
			bankDialog.dismiss();
		}
	};

	public void getMyAccount() {
	}

}
