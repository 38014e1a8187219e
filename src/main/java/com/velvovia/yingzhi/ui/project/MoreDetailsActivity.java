/*
 * Hosts a product's details as two tabs, description and purchase records, sharing one content
 * container. onCreate reads the product from the intent and gets the fragment manager before
 * initView builds the top bar and opens the description tab. Each tab change runs changeStatus,
 * which recolours both tab labels, then setTabSelection, which hides every added fragment and adds
 * or shows the chosen one by tag in a single transaction.
 */
package com.velvovia.yingzhi.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.utils.CommonUtils;

import java.util.List;

/**
 * 类的描述:项目详情Activity
 */
@ContentView(R.layout.activity_more_details)
public class MoreDetailsActivity extends BaseActivity {

	// ID
	public static final int ID_DESC = R.id.tv_desc;
	/**
	 * These view ids double as tab ids: clicks compare v.getId() with them and setTabSelection
	 * switches on them.
	 */
	public static final int ID_RECORD = R.id.tv_myRecord;
	@ViewInject(R.id.tv_desc)
	private TextView tv_desc; // 描述
	@ViewInject(R.id.tv_myRecord)
	private TextView tv_myRecord; // 购买记录
	@ViewInject(R.id.tl_record_top)
	private LinearLayout tl_record_top;

	private FragmentManager fragmentManager; // fragment管理者对象
	private FragmentTransaction transaction; // fragment的 开启事务对象
	/**
	 * Id of the tab currently shown; it is 0 until initFragment selects the description tab.
	 */
	private int itemId = 0; // 显示的Fragment的ID

	// 碎片
	private MoreDetailDescriptionFragment descriptionFragment = null; // 详情碎片
	private MoreDetailRecordFragment recordFragment = null; // 购买记录碎片

	RecommendProduct recommendProduct = null;// 项目记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData(); // 初始化数据
		initView(); // 加载视图
	}

	/**
	 * initData(初始化数据)
	 * 
	 */
	private void initData() {
		context = this;
		Intent intent = getIntent();
		// getExtras is used without a check, so the intent must carry extras; the product itself
		// may still be null, which the record tab checks.
		recommendProduct = (RecommendProduct) intent.getExtras().getSerializable(
				"recommendProduct");
		fragmentManager = getSupportFragmentManager();
	}

	/**
	 * initView(初始化视图)
	 * 
	 */
	private void initView() {
		DadaApplication.addActivity(this);

		// Top
		setTopView();

		initFragment();
	}

	/**
	 * 设置顶部View
	 */
	private void setTopView() {
		//标题
		setTopBar(null, View.VISIBLE, View.VISIBLE, resources.getString(R.string.common_details));
	}

	/**
	 * 碎片初始化
	 * 
	 */
	private void initFragment() {
		// Selects the description tab at start; setTabSelection adds its fragment unless the
		// manager already holds one tagged ID_DESC.
		itemId = ID_DESC;
		changeStatus(itemId);
		setTabSelection(itemId);
	}

	/**
	 * 切换选中按钮的颜色
	 */
	private void changeStatus(int itemId) {
		// The selected tab gets a white background with main-coloured text and the other the
		// reverse; an id matching neither leaves both unselected.
		if (itemId == ID_DESC) {
			tv_desc.setBackgroundColor(resources.getColor(R.color.white));
			tv_desc.setTextColor(resources.getColor(R.color.main));
		} else {
			tv_desc.setBackgroundColor(resources.getColor(R.color.main));
			tv_desc.setTextColor(resources.getColor(R.color.white));
		}
		
		if (itemId == ID_RECORD) {
			tv_myRecord.setBackgroundColor(resources.getColor(R.color.white));
			tv_myRecord.setTextColor(resources.getColor(R.color.main));
		} else {
			tv_myRecord.setBackgroundColor(resources.getColor(R.color.main));
			tv_myRecord.setTextColor(resources.getColor(R.color.white));
		}
	}

	/**
	 * 菜单按钮点击事件
	 * 
	 */
	@OnClick({ID_DESC, ID_RECORD})
	public void onFragmentClick(View v) {
		// A click on the tab already shown is ignored, so its fragment is not hidden and shown
		// again.
		if (itemId != v.getId()) {
			itemId = v.getId();
			changeStatus(itemId);
			setTabSelection(itemId);
		}
	}

	/**
	 * 根据传入的index参数来设置每个Fragment页
	 * 
	 * @param index
	 */
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		transaction = fragmentManager.beginTransaction();
		// 隐藏所有的fragment
		hideFragments(transaction);
		
		switch (index) {
		case ID_DESC:// 详情
			// The header row above the records is visible only while the record tab is selected.
			tl_record_top.setVisibility(View.GONE);
			
			// Looking up by tag reuses a fragment the manager already holds, such as one restored
			// after recreation, instead of adding a second copy.
			descriptionFragment = (MoreDetailDescriptionFragment) fragmentManager
					.findFragmentByTag("ID_DESC");
			if (descriptionFragment == null) {
				descriptionFragment = MoreDetailDescriptionFragment
						.newInstance(recommendProduct);
				transaction.add(R.id.fl_content, descriptionFragment, "ID_DESC");
			} else {
				transaction.show(descriptionFragment);
			}
			break;
		case ID_RECORD:// 购买记录
			tl_record_top.setVisibility(View.VISIBLE);
			
			recordFragment = (MoreDetailRecordFragment) fragmentManager
					.findFragmentByTag("ID_RECORD");
			if (recordFragment == null) {
				// Opened before the product detail arrived: there is no id to ask the records of.
				if (recommendProduct == null) {
					// Breaking here still commits the transaction, so every fragment stays hidden
					// and the container is left empty.
					CommonUtils.showToastMsg(this, "项目信息错误");
					break;
				}
				String recordUrl = ConstantsServerUrl.getProductSaleRecord();
				// 请求方式与列表适配器类型
				recordFragment = MoreDetailRecordFragment.newInstance(recordUrl,
						ConstantsCommon.DATA_SRC_RECORD, 3,recommendProduct.getId());
				transaction.add(R.id.fl_content, recordFragment, "ID_RECORD");
			} else {
				transaction.show(recordFragment);
			}
			break;
		default:
			break;
		}
		//事务的提交
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		//获取已经添加在FragmentManager中的碎片
		List<Fragment> fList = fragmentManager.getFragments();
		// Both the list and each of its entries are null-checked before hide is called.
		if (fList != null) {
			for (Fragment mFragent : fList) {
				if (mFragent != null) {
					transaction.hide(mFragent);
				}
			}
		}
	}
}
