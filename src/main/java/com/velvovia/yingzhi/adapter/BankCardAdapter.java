/*
 * Binds a list of BankCard objects to rows showing the bank name and account number. getView
 * inflates a row once and keeps its child views in a ViewHolder stored as the view's tag. When the
 * list recycles a row, getView reuses those views and only rebinds the data.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.BankCard;

import java.util.LinkedList;

public class BankCardAdapter extends BaseAdapter {

	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;// 上下文
	ViewHolder holder = null;
	/**
	 *
	 * @param context
	 *            上下文
	 * @param list
	 *            数据列表
	 */
	public BankCardAdapter(Context context, LinkedList<Object> list) {
		mList = list;
		this.mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_bankcard, null);
			holder.iv_bankcard = (ImageView) convertView.findViewById(R.id.iv_bankcard);
			holder.tv_bankcard_name = (TextView) convertView.findViewById(R.id.tv_bankcard_name);
			holder.tv_bankcard_id = (TextView) convertView.findViewById(R.id.tv_bankcard_id);
			holder.v_line = convertView.findViewById(R.id.v_line);
			holder.v_spaceline = convertView.findViewById(R.id.v_spaceline);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each element must be a BankCard. The list is typed as Object, so any other type fails
		// here with ClassCastException.
		final BankCard itemData = (BankCard) mList.get(position);
		
		holder.tv_bankcard_name.setText(itemData.getBankName());
		holder.tv_bankcard_id.setText(itemData.getAccountNo());
		// The last row swaps its divider for a spacer; with three cards, only position 2 does.
		// Both branches set both views so a recycled row does not keep the other state.
		if(position == mList.size() - 1){
			holder.v_line.setVisibility(View.GONE);
			holder.v_spaceline.setVisibility(View.VISIBLE);
		}else{
			holder.v_line.setVisibility(View.VISIBLE);
			holder.v_spaceline.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder  {
		private ImageView iv_bankcard;
		private TextView tv_bankcard_name,tv_bankcard_id;
		private View v_line, v_spaceline;
	}
}
