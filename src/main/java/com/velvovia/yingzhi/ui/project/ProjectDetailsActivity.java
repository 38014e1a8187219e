/*
 * Shows one investment product's details. Each resume posts the product id from the launching
 * intent to the details endpoint, and the shared responseResult callback either binds the returned
 * RecommendProduct into the injected views or switches to an error state with the server message.
 * Binding also keeps the return ratio and term in fields that the profit calculator dialog reads
 * later, and the product itself for the more-details screen. The buy button routes by login token
 * and identity verification status to login, to a verification prompt, or to the investment amount
 * screen.
 */
package com.velvovia.yingzhi.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.RecommendProductResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.ui.login.LoginActivity;
import com.velvovia.yingzhi.ui.my.accountset.AuthNameActivity;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CalculationDialog;
import com.velvovia.yingzhi.widge.dialog.EnsureDialog;
import com.velvovia.yingzhi.widge.progressbar.RoundThread;
import com.velvovia.yingzhi.widge.progressbar.roundprogressbar.RoundProgressBar;

/**
 * 项目详情
 *
 */
@ContentView(R.layout.activity_project_details)
public class ProjectDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.tv_pro_progress)
	private TextView tv_pro_progress;
	@ViewInject(R.id.tv_pro_profit)
	private TextView tv_pro_profit;
	@ViewInject(R.id.tv_pro_date)
	private TextView tv_pro_date;
	@ViewInject(R.id.tv_pro_scale)
	private TextView tv_pro_scale;
	@ViewInject(R.id.tv_people_num)
	private TextView tv_people_num;
	@ViewInject(R.id.tv_pro_buy)
	private TextView tv_pro_buy;
	@ViewInject(R.id.tv_more_detials)
	private TextView tv_more_detials;
	@ViewInject(R.id.ibtn_calculation)
	private ImageButton ibtn_calculation;
	@ViewInject(R.id.tv_pro_name)
	private TextView tv_pro_name;
	@ViewInject(R.id.tv_pro_start)
	private TextView tv_pro_start;
	@ViewInject(R.id.tv_pro_type)
	private TextView tv_pro_type;
	@ViewInject(R.id.tv_pro_method)
	private TextView tv_pro_method;
	@ViewInject(R.id.roundProgressBar)
	private RoundProgressBar roundProgressBar;
	@ViewInject(R.id.llyt_main)
	private LinearLayout llyt_main;
	@ViewInject(R.id.rlyt_bottom)
	private RelativeLayout rlyt_bottom;

	String proportion,date;
	double totalNum;
	RecommendProduct recommendProduct = null;
	private String productId;

	int isFirst;
	EnsureDialog cardDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The launching intent must carry extras with an "id" entry; with no extras getExtras()
		// returns null and this line throws.
		productId = intent.getExtras().getString("id");
		// Zero marks that no load has run yet, so only the first load hides the content behind the
		// waiting message.
		isFirst = 0;
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from login, verification or buying reloads the
		// figures.
		getProDetials();
	}

	private void initViews() {
		DadaApplication.addActivity(this);
		setTopBar("详情", View.VISIBLE);
		tv_more_detials.setOnClickListener(this);
		ibtn_calculation.setOnClickListener(this);
		tv_pro_buy.setOnClickListener(this);
		roundProgressBar.setFirst_start(-90);
		roundProgressBar.setTotal_length(360);
	}

	private void getProDetials() {
		// 首次加载时显示加载提示
		if (isFirst == 0) {
			llyt_main.setVisibility(View.GONE);
			setView(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");
			// After the first request, later reloads leave the current content on screen while
			// they run.
			isFirst++;
		}
		String url = ConstantsServerUrl.getProductDetialsUrl();
		RequestParams params = new RequestParams();
		Log.e("adasd", "fullsearch_id" + productId);
		params.put("productId", productId);
		// The result wrapper reports through the responseResult field, so this screen's loads end
		// in those callbacks.
		RecommendProductResult logResult = new RecommendProductResult(
				responseResult);
		try {
			// Only argument and request exceptions thrown while starting the post are logged here;
			// server and network failures arrive through responseResult instead.
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e1) {
			Log.i("INFO", "1e:" + e1);
			e1.printStackTrace();
		} catch (RequestException e1) {
			Log.i("INFO", "2e:" + e1);
			e1.printStackTrace();
		}
	}

	/**
	 * One callback object serves all detail requests; success reveals the main layout before
	 * binding, and both failure paths toast the message and pass it to setView.
	 */
	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			Log.e("asd", "object---" + object);
			llyt_main.setVisibility(View.VISIBLE);
			setView(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, "正在获取数据，请稍等...");
			setUpViews(object);
		}

		@Override
		public void executeError(String message, int errorCode) {
			// 错误则显示重新加载按钮
			CommonUtils.showToastMsg(ProjectDetailsActivity.this, "" + message);
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "" + message);

		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(ProjectDetailsActivity.this, "" + message);
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "" + message);
		}
	};

	@Override
	protected void reloadBtnOnclick() {
		Log.i("INFO", "reloadBtnOnclick");
		// Retry reuses the normal load; isFirst is already 1 here, so the main layout is not
		// hidden again.
		getProDetials();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_detials:// 更多详情
			Intent intentMore = new Intent();
			intentMore.setClass(this, MoreDetailsActivity.class);
			Bundle bundleMore = new Bundle();
			// recommendProduct stays null until a load succeeds, so opening more details before
			// that passes a null product.
			bundleMore.putSerializable("recommendProduct", recommendProduct);
			intentMore.putExtras(bundleMore);
			startActivity(intentMore);
			break;
		case R.id.ibtn_calculation:// 收益计算器，计算
			// date and proportion stay null until setUpViews copies the term and return ratio from
			// a loaded product.
			CalculationDialog dialog = new CalculationDialog(this, this,
					date, proportion, totalNum);
			dialog.show();
			break;
		case R.id.tv_pro_buy:// 立即抢购
			// A null or empty token counts as logged out and leads to the login screen.
			if (SpUser.getUserToken(this) != null
					&& !SpUser.getUserToken(this).equals("")) {
				// Verification status 0 blocks buying: the prompt is shown and the break leaves
				// the switch before the purchase intent is built.
				if (SpUser.getIdCardVStatus(this) == 0) {
					showCardDialog();
					break;
				}
				
				Intent intent = new Intent();
				intent.setClass(this, InvestmentAmountActivity.class);
				Bundle bundle = new Bundle();
				// Only the product id is passed on to the amount screen.
				bundle.putString("id", productId);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		}

	}

	private void showCardDialog() {
		cardDialog = new EnsureDialog(this, "提示", "投资之前需完成实名认证，是否立即完善？", 1, "确定");
		// Confirm opens name verification and then dismisses; cancel only dismisses. Both read
		// cardDialog, which this method sets before showing it.
		cardDialog.setEnsureDialogCallback(ensureCardcallback);
		cardDialog.setCanceleDialogCallback(cancelCardcallback);
		cardDialog.NotCancel(false);
		cardDialog.show();
	}

	EnsureDialog.Dialogcallback ensureCardcallback = new EnsureDialog.Dialogcallback() {
		public void dialogdo() {
			startActivity(new Intent(ProjectDetailsActivity.this,
					AuthNameActivity.class));
			cardDialog.dismiss();
		}
	};
	EnsureDialog.Dialogcallback cancelCardcallback = new EnsureDialog.Dialogcallback() {
		public void dialogdo() {
			cardDialog.dismiss();
		}
	};

	private void setUpViews(Object object) {
		// 项目详情数据

		recommendProduct = (RecommendProduct) object;
		// A null result shows a failure message instead of binding; a non-null result of another
		// type would already have failed the cast above.
		if (recommendProduct == null) {
			setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, "获取详情失败");
		} else {
			//项目人数
			if (!recommendProduct.getPeople_num().equals("")) {
				// The string checks below call methods on the returned strings, so they assume
				// non-null values; an empty value leaves the view's existing text.
				tv_people_num.setText(recommendProduct.getPeople_num());
			}
			//总额
			if(recommendProduct.getTotalCredit() != 0){
				// Amounts under 10000 show in yuan, larger ones in units of ten thousand,
				// truncated: 9999 shows "9999元", while 25000 gives 2.5 and shows "2万元".
				if(recommendProduct.getTotalCredit() < 10000){
					tv_pro_scale.setText((int)recommendProduct.getTotalCredit() + "元");
				}else{
					tv_pro_scale.setText((int)(recommendProduct.getTotalCredit()/10000) + "万元");
				}
			}
			//项目状态
			int dueStatus = Integer.parseInt(recommendProduct.getDueStatus());//项目状态
			// Both statuses must be numeric strings or parseInt throws NumberFormatException.
			int saleStatus = Integer.parseInt(recommendProduct.getSaleStatus());//销售状态
			// dueStatus 0 is checked first, so an ended product shows as ended even when
			// saleStatus is also 2; both states grey the bottom bar and disable buying.
			if(dueStatus == 0){
				tv_pro_progress.setText("已结束");
				tv_pro_buy.setText("已结束");
				rlyt_bottom.setBackgroundColor(getResources().getColor(
						R.color.detials_people_number));
				tv_pro_buy.setClickable(false);
			}else{
				if(saleStatus == 2){
					//停售
					tv_pro_progress.setText("停售");
					tv_pro_buy.setText("停售");
					rlyt_bottom.setBackgroundColor(getResources().getColor(
							R.color.detials_people_number));
					tv_pro_buy.setClickable(false);
				}else{
					// With a zero total or zero progress no percentage is computed, so the
					// progress text and the ring keep what they showed before.
					if(recommendProduct.getTotalCredit() != 0 && recommendProduct.getProgress() != 0){
						//进度
						int s = (int) ((float) recommendProduct.getProgress() / (float) recommendProduct.getTotalCredit() * 100);
						Log.e("asd", "百分比" + s + "");
						Log.e("sadsd", "dueStatus-----------" + dueStatus);
						// The int cast truncates the ratio: progress 2500 of 10000 gives 25, and
						// 9999 of 10000 gives 99, which takes the buyable branch; sold out needs
						// exactly 100.
						if (s == 100) {// 已售完
							tv_pro_progress.setText("已售完");
							tv_pro_buy.setText("已售完");
							rlyt_bottom.setBackgroundColor(getResources().getColor(
									R.color.detials_people_number));
							tv_pro_buy.setClickable(false);
							// Both branches hand the percentage to a new RoundThread for the ring;
							// ended and stopped products start none.
							RoundThread myThread = new RoundThread(s, roundProgressBar);
							myThread.start();
						} else {
							rlyt_bottom.setBackgroundColor(getResources().getColor(
									R.color.red2));
							tv_pro_buy.setClickable(true);
							tv_pro_progress.setText(s + "%");
							RoundThread myThread = new RoundThread(s, roundProgressBar);
							myThread.start();
						}
					}
				}
			}
			
			//期望年化回报率
			if (!recommendProduct.getExpectedReturnRatio().isEmpty()) {
				// Kept in a field for the calculator dialog as well as being displayed.
				proportion = recommendProduct.getExpectedReturnRatio();
				tv_pro_profit.setText(proportion + "%");
			}
			//理财期限
			if (!recommendProduct.getTimeLimit().equals("")) {
				// The raw term is stored for the calculator, and the display adds a day suffix.
				date = recommendProduct.getTimeLimit();
				tv_pro_date.setText(recommendProduct.getTimeLimit() + "天");
			}
			//项目名称
			if (!recommendProduct.getProductName().equals("")) {
				tv_pro_name.setText(recommendProduct.getProductName());
			}
			//最低起投金额
			if (recommendProduct.getStart_money() != 0) {
				// A start amount of 0 is treated as missing and leaves the view unchanged.
				tv_pro_start.setText("" + recommendProduct.getStart_money());
			}
			//项目类型
			if (!recommendProduct.getProductType().equals("")) {
				tv_pro_type.setText(recommendProduct.getProductType());
			}
			//还款方式
			if (!recommendProduct.getRepaymentMethod().equals("")) {
				tv_pro_method.setText(recommendProduct.getRepaymentMethod());
			}
		}
	}
	 

}
