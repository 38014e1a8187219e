/*
 * Shows a list of SaleRecord or UserRecord items in one shared row layout of three text fields.
 * getView checks each item's runtime type and fills the same three views with different fields. A
 * SaleRecord supplies user name, amount and time; a UserRecord supplies product name, money and
 * status.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.SaleRecord;
import com.velvovia.yingzhi.bean.UserRecord;

import java.util.LinkedList;

public class SaleRecordItemAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private Context mContext;
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	ViewHolder holder = null;

	public SaleRecordItemAdapter(LinkedList<Object> list, Context ctx) {
		mList = list;
		mContext = ctx;
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Unlike a null check, this reads the size directly, so the list passed to the constructor
		// must not be null.
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_sale_record, null);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_investment_amount = (TextView) convertView.findViewById(R.id.tv_investment_amount);
			holder.tv_investment_time = (TextView) convertView.findViewById(R.id.tv_investment_time);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Items may be of mixed types. An object of neither type is bound to nothing, so its row
		// keeps the text it was inflated with or the previous row's values when recycled.
		Object obj = mList.get(position);
		
		if (obj instanceof SaleRecord) {
			// Logs every bind at error level with its position.
			Log.e("sadsa", "SaleRecord-----" + position);
			SaleRecord itemData = (SaleRecord) obj;
			holder.tv_user_name.setText(itemData.getUserName());
			// Appending an empty string turns the amount into text before it is set.
			holder.tv_investment_amount.setText(itemData.getInvestmentAmount() + "");
			holder.tv_investment_time.setText(itemData.getInvestmentTime());
		}

		if (obj instanceof UserRecord) {
			Log.e("sadsa", "UserRecord-----" + position);
			UserRecord itemData = (UserRecord) obj;
			holder.tv_user_name.setText(itemData.getProductName());
			// These getters' values go straight to setText, in the amount and time slots of the
			// layout.
			holder.tv_investment_amount.setText(itemData.getMoney());
			holder.tv_investment_time.setText(itemData.getStatus());
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView tv_user_name, tv_investment_amount, tv_investment_time;
	}

}
