/*
 * Binds each Myattendance in the caller's list to a row showing date and week joined by a space,
 * the time status and the address. Row chrome depends only on position: the title bar shows only
 * at position 0, and the spacing line is hidden only at the last position. Both are set on every
 * bind because a recycled row keeps whatever visibility it had before.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.Myattendance;

import java.util.LinkedList;

/**
 * Binds Myattendance entries (my sign-ins), with the same first-row header and last-row divider
 * rules as the course list.
 */
public class MySignItemAdapter extends BaseAdapter {
	/**
	 * Kept by reference. Every element must be a Myattendance, or getView throws
	 * ClassCastException.
	 */
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater=null;
	public MySignItemAdapter(LinkedList<Object> list,Context context) {
		mList=list;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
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
	private class ViewHolder{
		private View v_spaceline;
		private LinearLayout llyt_title_bar;
		private TextView tv_sign_time;
		private TextView tv_name;
		private TextView tv_sign_address;
	}
	/**
	 * Reassigned on each getView call, so it is not tied to any one row.
	 */
	ViewHolder holder=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_my_sign, null);
			holder.llyt_title_bar=(LinearLayout) convertView.findViewById(R.id.llyt_title_bar);
			holder.v_spaceline=convertView.findViewById(R.id.v_spaceline);
			holder.tv_sign_time=(TextView) convertView.findViewById(R.id.tv_sign_time);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sign_address=(TextView) convertView.findViewById(R.id.tv_sign_address);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Myattendance item=(Myattendance) mList.get(position);
		// Both branches are needed: a view recycled from row 0 would otherwise keep its title bar
		// when reused for a later row.
		if(position!=0)
			holder.llyt_title_bar.setVisibility(View.GONE);
		else
			holder.llyt_title_bar.setVisibility(View.VISIBLE);
		// With a single item, position 0 is both first and last, so that row gets the title bar
		// and no spacing line.
		if(position==mList.size()-1)
			holder.v_spaceline.setVisibility(View.GONE);
		else
			holder.v_spaceline.setVisibility(View.VISIBLE);
		// A date D and a week W show as "D W". A null part prints as the text "null".
		holder.tv_sign_time.setText(item.getDate()+" "+item.getWeek());
		holder.tv_name.setText(item.getTimeStatus());
		holder.tv_sign_address.setText(item.getAddress());

		return convertView;
	}

}
