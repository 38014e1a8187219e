/*
 * Shows each BankItem of the caller's list as a row with bank name, account number and a tick that
 * is visible only when isSelect is true. A row tap runs in a fixed order: clear isSelect on every
 * item, set it on the tapped item, redraw, then post message 1 to the page's Handler. The list is
 * the caller's own object, so the page already finds the new selection in its list when the
 * message arrives.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.BankItem;

import java.util.LinkedList;

/**
 * 提现银行卡列表：点一行即选中该卡（只选一张），并用消息1把行号（"position"）告诉页面
 */
public class BankItemAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied. Every element must be a BankItem, or getView and the click
	 * loop throw ClassCastException.
	 */
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * Used without a null check on every row tap, so it must be non-null.
	 */
	private Handler mHandler;
	/**
	 * Scratch reference reassigned on every getView call. It points only at the holder of the row
	 * being bound at that moment.
	 */
	ViewHolder holder = null;

	public BankItemAdapter(LinkedList<Object> list, Context context,
			Handler handler) {
		mList = list;
		mContext = context;
		mHandler = handler;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_bank, null);
			holder.tv_bank_name = (TextView) convertView
					.findViewById(R.id.tv_bank_name);
			holder.tv_bank_num = (TextView) convertView
					.findViewById(R.id.tv_bank_num);
			holder.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// On a LinkedList, get(position) walks from the nearer end, so each bind can take up to
		// size/2 steps.
		final BankItem itemData = (BankItem) mList.get(position);
		holder.tv_bank_name.setText(itemData.getBankName());
		holder.tv_bank_num.setText(itemData.getAccountNo());
		// INVISIBLE keeps the tick's space, so the text does not shift when the selection changes.
		holder.iv_select.setVisibility(itemData.isSelect() ? View.VISIBLE
				: View.INVISIBLE);

		// A new listener is set on every bind because recycled rows move between positions. It
		// captures this call's position and item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 只保留一张选中的卡
				for (Object obj : mList) {
					((BankItem) obj).setIsSelect(false);
				}
				itemData.setIsSelect(true);
				// Redraws the visible rows so the row that held the tick before loses it.
				notifyDataSetChanged();
				// obtainMessage(1) takes a pooled Message already targeted at mHandler. For
				// example, tapping the third row sends what=1 with position=2.
				Message msg = mHandler.obtainMessage(1);
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_select;
		private TextView tv_bank_name, tv_bank_num;
	}
}
