/*
 * Binds a LinkedList of RecommendProduct objects into product rows. Each row shows the name, the
 * expected return with a percent sign, the term in days, the number of investors, the total scale,
 * and a circular progress bar with its caption. getView inflates adapter_product_item once per new
 * view, caches its children in a ViewHolder kept as the view tag, then derives the scale text and
 * the sale state from each item. Tapping a row starts ProjectDetailsActivity with the product id
 * as the "id" extra.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.ui.project.ProjectDetailsActivity;
import com.velvovia.yingzhi.widge.progressbar.roundprogressbar.RoundProgressBar;

import java.util.LinkedList;

/**
 * 产品列表
 * 
 */
public class ProductItemAdapter extends BaseAdapter {
	/**
	 * Must be non-null, because getCount calls size on it with no check.
	 */
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;

	public ProductItemAdapter(LinkedList<Object> list, Context context) {
		mList = list;
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ViewHolder {
		private RoundProgressBar roundProgressBar;	// 进度条
		private TextView tv_pro_name;				// 产品名称
		private TextView tv_expected_return;		// 年化收益
		private TextView tv_pro_time_limit;			// 理财期限
		private TextView tv_pro_people_num;			// 投资人数
		private TextView tv_pro_scale;				// 理财规模
		private TextView tv_pro_progress;			// 理财进度
	}

	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_product_item, null);
			holder.tv_pro_name = (TextView) convertView.findViewById(R.id.tv_pro_name);
			holder.tv_expected_return = (TextView) convertView.findViewById(R.id.tv_expected_return);
			holder.tv_pro_time_limit = (TextView) convertView.findViewById(R.id.tv_pro_time_limit);
			holder.tv_pro_people_num = (TextView) convertView.findViewById(R.id.tv_pro_people_num);
			holder.tv_pro_scale = (TextView) convertView.findViewById(R.id.tv_pro_scale);
			holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
			holder.tv_pro_progress = (TextView) convertView.findViewById(R.id.tv_pro_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RecommendProduct productItem = (RecommendProduct) mList.get(position);
		holder.tv_pro_name.setText(productItem.getProductName());
		holder.tv_expected_return.setText(productItem.getExpectedReturnRatio() + "%");
		holder.tv_pro_time_limit.setText(productItem.getTimeLimit() + "天");
		holder.tv_pro_people_num.setText(productItem.getPeople_num() + "人");
		// Below 10000 the credit is shown truncated to whole units with 元. Otherwise it is divided
		// by 10000.0 and truncated; e.g. 25000 gives 2.5 and shows 2万元, while 9999 shows 9999元.
		if(productItem.getTotalCredit()<10000){
			holder.tv_pro_scale.setText((int)productItem.getTotalCredit() + "元");
		}else{
			holder.tv_pro_scale.setText((int)(productItem.getTotalCredit()/10000.0) + "万元");
		}
			

		// The ring geometry is set again on every bind so recycled rows all start at -90 and span
		// 360.
		holder.roundProgressBar.setFirst_start(-90);
		holder.roundProgressBar.setTotal_length(360);

		// Uses float division and then truncates; e.g. progress 2500 of 10000 gives 25, and 9999
		// of 10000 gives 99. A zero total gives NaN or infinity, which the int cast turns into 0
		// or Integer.MAX_VALUE.
		int percent = (int) ((float) productItem.getProgress() / (float) productItem.getTotalCredit() * 100f);
		// Both statuses must be decimal strings. Otherwise Integer.parseInt throws
		// NumberFormatException and the row is not bound.
		int dueStatus = Integer.parseInt(productItem.getDueStatus());
		int saleStatus = Integer.parseInt(productItem.getSaleStatus());

		// The checks run in order: exactly 100 percent wins first, then due status 0, then sale
		// status 2. Only rows that pass none of these get the main colour and the live percentage.
		// A percent above 100 also lands in that last branch.
		if (percent == 100) {
			holder.tv_pro_name.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dark));
			holder.tv_pro_progress.setText(mContext.getResources().getString(R.string.project_full));
			holder.roundProgressBar.setProgress(percent);
		} else if (dueStatus == 0) {
			holder.tv_pro_name.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dark));
			holder.tv_pro_progress.setText("已结束");
			holder.roundProgressBar.setProgress(0);
		} else if (saleStatus == 2) {
			holder.tv_pro_name.setBackgroundColor(mContext.getResources().getColor(R.color.gray_dark));
			holder.tv_pro_progress.setText("停售");
			holder.roundProgressBar.setProgress(0);
		}else {
			holder.tv_pro_name.setBackgroundColor(mContext.getResources().getColor(R.color.main));
			holder.tv_pro_progress.setText(percent + "%");
			holder.roundProgressBar.setProgress(percent);
		}

		// 进入项目详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				// 传递项目ID
				bundle.putString("id", ((RecommendProduct) mList.get(position)).getId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

}
