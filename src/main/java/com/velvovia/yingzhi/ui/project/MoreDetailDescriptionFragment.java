/*
 * Shows five titled text sections describing one product, filled from a server request.
 * newInstance stores the product in the arguments under "userAccount" and onCreateView reads it
 * back. Every onResume calls getDetailMore, which posts the product id with
 * ProductDetailMoreResult wrapping responseResult, whose callbacks switch the base-class view
 * state and fill the sections. isFirst limits the loading state to the first request and to
 * reloads, so later resumes refresh in place.
 */
package com.velvovia.yingzhi.ui.project;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.ProductDetailMoreResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;

/**
 * 详情
 */
public class MoreDetailDescriptionFragment extends BaseFragment {

	private View rootView;
	/**
	 * True until the first request starts; reloadBtnOnclick sets it back so a reload hides the
	 * content and shows the loading text again.
	 */
	private boolean isFirst = true;
	
	@ViewInject(R.id.tv_desc)
	private TextView tv_desc;
	@ViewInject(R.id.tv_desc_content)
	private TextView tv_desc_content;
	
	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.tv_info_content)
	private TextView tv_info_content;
	
	@ViewInject(R.id.tv_trade_info)
	private TextView tv_trade_info;
	@ViewInject(R.id.tv_trade_info_content)
	private TextView tv_trade_info_content;
	
	@ViewInject(R.id.tv_risk_guarantee)
	private TextView tv_risk_guarantee;
	@ViewInject(R.id.tv_risk_guarantee_content)
	private TextView tv_risk_guarantee_content;
	
	@ViewInject(R.id.tv_factoring_business)
	private TextView tv_factoring_business;
	@ViewInject(R.id.tv_factoring_business_content)
	private TextView tv_factoring_business_content;
	
	@ViewInject(R.id.ll_content)
	private LinearLayout ll_content;
	
	/**
	 * Product from the arguments; it supplies the id sent in the request and the name used in
	 * every section title.
	 */
	RecommendProduct recommendProduct;

	/**
	 * 创建Fragment对象的方法
	 */
	public static MoreDetailDescriptionFragment newInstance(RecommendProduct recommendProduct) {
		MoreDetailDescriptionFragment fragment = new MoreDetailDescriptionFragment();
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("userAccount", recommendProduct);
		fragment.setArguments(bundle);
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState,
				R.layout.fragment_more_description);
		// Read from the arguments rather than passed to a constructor, so the product is still
		// there when the system recreates the fragment.
		recommendProduct = (RecommendProduct)getArguments().getSerializable("userAccount");
		return rootView;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the description is requested again each time the fragment
		// returns to the foreground.
		getDetailMore();
		super.onResume();
	}

	@Override
	protected void reloadBtnOnclick() {
		isFirst = true;
		getDetailMore();
	};

	//获取信息
	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			// A null result shows the failure message and returns before any section is filled.
			RecommendProduct productDetail = (RecommendProduct) object;
			if(productDetail == null){
				setView(View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,"描述信息获取失败");
				return;
			}else{
				setView(View.GONE,View.VISIBLE,View.VISIBLE,View.GONE,"");
				ll_content.setVisibility(View.VISIBLE);
			}
			// Titles come from the product passed in and contents from the reply, each title being
			// the name, two spaces, then a section label.
			tv_desc.setText(recommendProduct.getProductName()+"  基础信息");
			tv_desc_content.setText(""+ToDBC(productDetail.getBasicInformation()));
			
			tv_info.setText(recommendProduct.getProductName()+"  保理信息");
			tv_info_content.setText(""+ToDBC(productDetail.getScienceInformation()));
			
			tv_trade_info.setText(recommendProduct.getProductName()+"  基础交易材料");
			tv_trade_info_content.setText(""+ToDBC(productDetail.getBasicTrading()));
			
			tv_risk_guarantee.setText(recommendProduct.getProductName()+"  风险保障");
			tv_risk_guarantee_content.setText(""+ToDBC(productDetail.getRiskGuarantee()));
			
			tv_factoring_business.setText(recommendProduct.getProductName()+"  保理业务材料");
			tv_factoring_business_content.setText(""+ToDBC(productDetail.getFactoringBusiness()));
		}

		@Override
		public void executeError(String strErrorMessage, int httpCode) {
			// Server and HTTP errors set the same view state as a null result, but with an empty
			// message.
			setView(View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,"");
		}
		
		@Override
		public void HttpError(String strErrorMessage, int httpCode) {
			setView(View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,"");
		}

	};
	
	 public static String ToDBC(String input) {
         // Works on a new char array, and input must be non-null because toCharArray is called on
         // it directly.
         char[] c = input.toCharArray();
         for (int i = 0; i< c.length; i++) {
             // Char 12288 becomes 32 and skips the range check below.
             if (c[i] == 12288) {
                 c[i] = 32;
                 continue;
             }
             
             // Chars strictly between 65280 and 65375 move down by 65248, so 65281 becomes 33 and
             // 65374 becomes 126, while every other char passes through unchanged.
             if (c[i]> 65280&& c[i]< 65375) 
                 c[i] = (char) (c[i]- 65248);
             }
         return new String(c);
 }
	
	/**
	 * 获取项目详细描述
	 */
	public void getDetailMore() {
		// With no product there is no id to send, so the failure state is shown and no request is
		// made.
		if(recommendProduct == null){
			CommonUtils.showToastMsg(getmActivity(),"项目信息错误");
			setView(View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,"描述信息获取失败");
			return;
		}
		// The loading text and hidden content appear only on the first call; flipping isFirst
		// keeps later resumes from blanking content already shown.
		if(isFirst){
			setView(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,"获取描述信息...");
			ll_content.setVisibility(View.GONE);
			isFirst = !isFirst;
		}
		String url = ConstantsServerUrl.getProductDetailMore();
        RequestParams params = new RequestParams();
        params.put("productId", recommendProduct.getId());
        ProductDetailMoreResult logResult = new ProductDetailMoreResult(responseResult);
        // Argument and request failures show the error state with the reload button.
        try {
            new HttpRequest(context).doPost(logResult, url, params);
        } catch (ArgumentsException e) {
        	Log.i("INFO", "1e:"+e);
            e.printStackTrace();
            setView(View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,"描述信息获取失败");
        } catch (RequestException e) {
            Log.i("INFO", "2e:"+e);
            e.printStackTrace();
            setView(View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,"描述信息获取失败");
        }   
	}
}
