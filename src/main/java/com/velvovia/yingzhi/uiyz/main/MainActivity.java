/*
 * Hosts four bottom tabs in the fl_content container. itemId tracks the current tab; changeStatus
 * recolors the tab buttons, and setTabSelection hides every known fragment and then adds or shows
 * the chosen one in a single transaction. User profile data is fetched by initDatas, either from
 * onResume when a stored update flag is set or when fHandler receives message 1, and the result is
 * copied into SpUser. The second and fourth tabs require a token, and two back presses within 2000
 * ms call DadaApplication.exit().
 */
package com.velvovia.yingzhi.uiyz.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.UserInfoResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.UserEdit;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.uiyz.course.HomeFragment;
import com.velvovia.yingzhi.uiyz.exam.ExamFragment;
import com.velvovia.yingzhi.uiyz.login.LoginActivity;
import com.velvovia.yingzhi.uiyz.mark.MarkFragment;
import com.velvovia.yingzhi.uiyz.mark.MarkTeacherFragment;
import com.velvovia.yingzhi.uiyz.my.MyFragment;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.utils.UpdateAppUtils;

import java.util.List;

@ContentView(R.layout.activity_main_yz)
public class MainActivity extends BaseActivity {
	/**
	 * Tab ids are the TextView resource ids themselves, so a clicked view's getId() compares
	 * directly and also serves as the switch key in setTabSelection.
	 */
	public static final int ID_FIRST = R.id.tv_first;
	public static final int ID_SECOND = R.id.tv_second;
	public static final int ID_THIRD = R.id.tv_third;
	public static final int ID_FOURTH = R.id.tv_fourth;
	private DadaApplication dadaApplication;
	private Context context;

	/**
	 * 0 matches no tab until initFragment sets it to ID_FIRST.
	 */
	private int itemId = 0;

	private FragmentManager fragmentManager;
	/**
	 * Holds the transaction most recently begun in setTabSelection; a new one replaces it on every
	 * tab change.
	 */
	private FragmentTransaction transaction;

	private HomeFragment homeFragment = null;
	private MarkFragment markFragment = null;
	private MarkTeacherFragment markTeacherFragment = null;
	private ExamFragment examFragment = null;

	@ViewInject(R.id.tv_first)
	private TextView tv_first;
	@ViewInject(R.id.tv_second)
	TextView tv_second;
	@ViewInject(R.id.tv_third)
	TextView tv_third;
	@ViewInject(R.id.tv_fourth)
	TextView tv_fourth;
	private MyFragment myFragment;
	/**
	 * Time in milliseconds of the last back press that showed the toast; starting at 0 means the
	 * first press always shows it.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because initFragment in initView uses the fragmentManager set
		// there.
		initData();
		initView();
	}

	private void initData() {
		context = this;
		dadaApplication = (DadaApplication) getApplication();
		/**
		 * 设置handler
		 */
		dadaApplication.setMyHandler(fHandler);
		fragmentManager = getSupportFragmentManager();

		// 检查版本更新
		new UpdateAppUtils(this).checkingVersion();



	}

	private void initView() {
		  DadaApplication.addActivity(this); 

		initFragment();
		
		initWithApiKey();
		setTopBar("课程");

	}



	private void initWithApiKey() {

	}

	/**
	 * 初始化哪个显示的fragment
	 *
	 */
	private void initFragment() {
		//默认开始显示Fragment
		itemId = ID_FIRST;
		// Icons and fragment are set together so the highlighted tab matches the visible page.
		changeStatus(itemId);
		setTabSelection(itemId);
	}

	/**
	 * Only message 1 does anything (a user-info refresh); other what values are ignored.
	 */
	Handler fHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initDatas();
				break;
			default:
				break;
			}
		}

	};
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes run only with a non-null, non-empty token. Each flag is reset to false when
		// acted on, so one request to update triggers one refresh.
		if(SpUser.getUserToken(this) != null && !SpUser.getUserToken(this).equals("")){
			if (SpUser.getUpdateState(this)) {
				initDatas();
				SpUser.setUpdateStatus(this, false);
			}
			if(SpUser.getUpdateMarkList(this)){
				SpUser.setUpdateMarkList(this, false);
				// The reload is skipped if the mark tab has never been opened, although the flag
				// is still cleared.
				if(markFragment!=null)
				markFragment.reloadBtnOnclick();
			}
		}
    }
	public void initDatas() {
		// setView is given a loading message before the request is posted; the reply arrives in
		// responseResult.
		setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");
		String url = ConstantsServerUrl.getUserInfoUrl();
		RequestParams params=new RequestParams();
		params.put("token", SpUser.getUserToken(this));
		UserInfoResult logResult = new UserInfoResult(responseResult);
		try {
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO","1e:"+ e);
			e.printStackTrace();
			CommonUtils.showToastMsg(MainActivity.this, "连接服务器失败");
		} catch (RequestException e) {
			Log.i("INFO","2e:"+ e);
			e.printStackTrace();
			CommonUtils.showToastMsg(MainActivity.this, "连接服务器失败");
		}
	}

	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {

			Log.e("asd","object---"+object) ;
			// Each non-null field of UserEdit overwrites its SpUser value, and a null field leaves
			// the earlier stored value in place. The photo path is prefixed with
			// ConstantsServerUrl.server.
			UserEdit userEdit = (UserEdit)object;

			if (userEdit.getUser_name() != null) {
				SpUser.setUserName(MainActivity.this, userEdit.getUser_name());
			}
			if (userEdit.getSchoolName() != null) {
				SpUser.setUserSchool(MainActivity.this, userEdit.getSchoolName());
			}
			if (userEdit.getStudentCode() != null) {
				SpUser.setUserCard(MainActivity.this, userEdit.getStudentCode());
			}
			if (userEdit.getEntryYear() != null) {
				SpUser.setUserYear(MainActivity.this, userEdit.getEntryYear());
			}
			if (userEdit.getProfession() != null) {
				SpUser.setUserProfession(MainActivity.this, userEdit.getProfession());
			}
			if (userEdit.getIdNumber() != null) {
				SpUser.setUserIdNum(MainActivity.this, userEdit.getIdNumber());
			}
			if(userEdit.getEmail()!=null){
				SpUser.setUserEmail(MainActivity.this, userEdit.getEmail());
			}
			if (userEdit.getUserHeadPhoto() != null) {
				SpUser.setUserPhoto(MainActivity.this, ConstantsServerUrl.server+userEdit.getUserHeadPhoto());
			}

			// The user type is always written; setTabSelection reads it to choose between the
			// teacher and student mark fragments.
			SpUser.setUserType(MainActivity.this,userEdit.getUserType());
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(MainActivity.this, "" + message);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(MainActivity.this, "" + message);
		}
	};

	@OnClick({R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_fourth})
	public void onFragmentClick(View v) {
		// Only a null token counts as logged out here. In that case the second and fourth tabs
		// open LoginActivity and the current tab stays the same.
		if ((v.getId() == R.id.tv_second || v.getId() == R.id.tv_fourth)&&SpUser.getUserToken(this)==null) {
			CommonUtils.startActivity(MainActivity.this, LoginActivity.class);
		} else {
			// Clicking the tab that is already selected does nothing.
			if (itemId != v.getId()) {
				itemId = v.getId();
				changeStatus(itemId);
				setTabSelection(itemId);
			}
		}
	}
	/**
	 * 跳转到课程界面
	 */
	public void gotoClass() {
		itemId = ID_FIRST;
		changeStatus(ID_FIRST);
		setTabSelection(ID_FIRST);
		// myFragment is set to null so the next visit to the fourth tab builds a new MyFragment.
		transaction.remove(myFragment);
		myFragment = null;
	}
	/**
	 * 跳转到课程界面
	 */
	public void gotoClass2() {
		// Same switch to the first tab as gotoClass, but the existing MyFragment is kept.
		itemId = ID_FIRST;
		changeStatus(ID_FIRST);
		setTabSelection(ID_FIRST);
	}

	/**
	 * Each of the four tabs is set to its selected or normal icon on its own, so at most one is
	 * highlighted; with an id matching no tab, all four show as normal.
	 */
	private void changeStatus(int itemId) {
			if (itemId == ID_FIRST) {
			tv_first.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu1_sel, 0, 0);
			setTextBold(tv_first, true);
		} else {
			tv_first.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu1_nor, 0, 0);
			setTextBold(tv_first, false);
		}
			if (itemId == ID_SECOND) {
			tv_second.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu2_sel, 0, 0);
			setTextBold(tv_second, true);
		} else {
			tv_second.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu2_nor, 0, 0);
			setTextBold(tv_second, false);
		}
			if (itemId == ID_THIRD) {
			tv_third.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu3_sel, 0, 0);
			setTextBold(tv_third, true);
		} else {
			tv_third.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu3_nor, 0, 0);
			setTextBold(tv_third, false);
		}
			if (itemId == ID_FOURTH) {
			tv_fourth.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu4_sel, 0, 0);
			setTextBold(tv_fourth, true);
		} else {
			tv_fourth.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_menu4_nor, 0, 0);
			setTextBold(tv_fourth, false);

		}
	}

	/**
	 * Only the text color changes, main when selected and main_gray_text otherwise; a null view is
	 * skipped.
	 */
	private void setTextBold(TextView tv, boolean isSelect) {
		if (tv != null) {
			if (isSelect) {
				tv.setTextColor(resources.getColor(R.color.main));
			} else {
				tv.setTextColor(resources.getColor(R.color.main_gray_text));
			}
		}
	}


	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);

		switch (index) {
		case ID_FIRST:
			setTopBar("课程");
			/**
			 * 首页
			 */
			homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("ID_FIRST");
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				// 如果fragment为空，则创建一个并添加到界面上
				transaction.add(R.id.fl_content, homeFragment, "ID_FIRST");
			} else {
				transaction.show(homeFragment);
			}
			break;
		case ID_SECOND:
			setTopBar(resources.getString(R.string.main_my));

			// Type 1 gets MarkTeacherFragment and any other type gets MarkFragment; both are added
			// under the tag ID_SECOND.
			if (SpUser.getUserType(this) == 1) {
				if (markTeacherFragment == null) {
					markTeacherFragment = new MarkTeacherFragment();
					transaction.add(R.id.fl_content, markTeacherFragment, "ID_SECOND");
				} else {
					transaction.show(markTeacherFragment);
				}
			} else {

				if (markFragment == null) {
					markFragment = MarkFragment.newInstance(
							ConstantsServerUrl.getMarkList(),
							ConstantsCommon.DATA_SRC_MARK_LIST,
							ConstantsCommon.ADAPTER_TYPE_MARK_LIST,
							null);
					transaction.add(R.id.fl_content, markFragment, "ID_SECOND");
				} else {
					// Both branches call reloadBtnOnclick, so the student mark list reloads every
					// time the tab is shown again; the flag is only cleared when it was set.
					if (SpUser.getUpdateMarkList(this)) {
						SpUser.setUpdateMarkList(this, false);
						markFragment.reloadBtnOnclick();
					} else {
						markFragment.reloadBtnOnclick();
					}
					transaction.show(markFragment);
				}
			}
			break;
		case ID_THIRD:
			setTopBar(resources.getString(R.string.main_top_my));

			examFragment = (ExamFragment) fragmentManager.findFragmentByTag("ID_THIRD");
			if (examFragment == null) {
				examFragment = new ExamFragment();
				// 如果fragment为空，则创建一个并添加到界面上
				transaction.add(R.id.fl_content, examFragment, "ID_THIRD");
			} else {
				transaction.show(examFragment);
			}
			break;
		case ID_FOURTH:
			setTopBar(resources.getString(R.string.main_mmy));

			/**
			 * 我的
			 */
			if (myFragment == null) {
				myFragment = new MyFragment();
				transaction.add(R.id.fl_content, myFragment, "ID_FOURTH");
			} else {
				transaction.show(myFragment);
			}
			break;
		}
		// The hides and the add or show take effect together in this one commit.
		transaction.commit();


	}

	private void hideFragments(FragmentTransaction transaction) {
		List<Fragment> fList = fragmentManager.getFragments();
		// If getFragments() returns null, nothing is hidden.
		if (fList != null) {
			// 重建后恢复的页面还不在字段里，按标签找到一并隐藏
			for (String tag : new String[] {"ID_FIRST", "ID_SECOND", "ID_THIRD", "ID_FOURTH"}) {
				Fragment restored = fragmentManager.findFragmentByTag(tag);
				if (restored != null) {
					transaction.hide(restored);
				}
			}
			// The fields cover fragments the tag lookup can miss: two fragments share ID_SECOND,
			// and findFragmentByTag returns just one.
			if (homeFragment != null) {
				transaction.hide(homeFragment);
			}
			if (markFragment != null) {
				transaction.hide(markFragment);
			}
			if (markTeacherFragment != null) {
				transaction.hide(markTeacherFragment);
			}
			if (examFragment != null) {
				transaction.hide(examFragment);
			}
			if (myFragment != null) {
				transaction.hide(myFragment);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 页面销毁时不再让Application持有本页面的handler（若它已换成新页面的则不动）
		if (dadaApplication.getMyHandler() == fHandler) {
			dadaApplication.setMyHandler(null);
		}
		super.onDestroy();
	}

	/**
	 * 点击两次后退退出整个程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a press at 10000 ms shows the toast and sets exitTime; a second press at 11500
		// ms is within 2000 ms and exits, while one at 12500 ms only shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(),
						"再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				DadaApplication.exit();
			}
			// Returning true consumes the back key, so the default back handling never runs for
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
