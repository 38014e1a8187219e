/*
 * Binds a LinkedList of MarkItem objects into list rows that show a class name, a time range split
 * over two views, and a sign-in state whose colours, label and icon depend on the item's status.
 * getView inflates adapter_mark_list once per new view, caches its child views in a ViewHolder
 * stored as the view tag, and rebinds the data on every call. Tapping a row whose status is 1
 * starts MarkDetialsActivity with the mark id and course id as extras. The list is read again at
 * tap time, so it must still hold the same item at that position.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.MarkItem;
import com.velvovia.yingzhi.uiyz.mark.MarkDetialsActivity;

import java.util.LinkedList;

public class MarkAdapter extends BaseAdapter {
	/**
	 * Holds the MarkItem objects that getView casts; a null list gives zero rows through getCount.
	 */
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater=null;
	private Context mContext;
	public MarkAdapter(Context context,LinkedList<Object> list) {
		mList=list;
		mContext=context;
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
		private TextView tv_mark_title;
		private TextView tv_mark_time;
		private TextView tv_mark_time2;
		private TextView tv_mark_status;
		private ImageView ibtn_mark_status;
		private LinearLayout llyt_mark_status;
	}
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row being bound at
	 * that moment.
	 */
	ViewHolder holder=null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the holder is built and
		// attached as the tag; later reuse of the same view then skips every findViewById lookup.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.adapter_mark_list, null);
			holder.tv_mark_title=(TextView) convertView.findViewById(R.id.tv_mark_title);
			holder.tv_mark_time=(TextView) convertView.findViewById(R.id.tv_mark_time);
			holder.tv_mark_time2=(TextView) convertView.findViewById(R.id.tv_mark_time2);
			holder.tv_mark_status=(TextView) convertView.findViewById(R.id.tv_mark_status);
			holder.ibtn_mark_status=(ImageView) convertView.findViewById(R.id.ibtn_mark_status);
			holder.llyt_mark_status=(LinearLayout) convertView.findViewById(R.id.llyt_mark_status);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		MarkItem itemData=(MarkItem) mList.get(position);
		// Status 1 is the only value that gets the title colour and the go icon. Every other
		// value, including unknown ones, takes the hint colour branch.
		if(itemData.getStatus()==1){
	        convertView.setClickable(true);
			holder.tv_mark_status.setTextColor(mContext.getResources().getColor(R.color.main_gray_title));
			holder.tv_mark_title.setTextColor(mContext.getResources().getColor(R.color.main_gray_title));
			holder.tv_mark_time.setTextColor(mContext.getResources().getColor(R.color.main_gray_title));
			holder.tv_mark_time2.setTextColor(mContext.getResources().getColor(R.color.main_gray_title));
			holder.tv_mark_status.setText("去签到");
			holder.ibtn_mark_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sign_icon_go));
		}else{
			convertView.setClickable(false);
			holder.tv_mark_status.setTextColor(mContext.getResources().getColor(R.color.main_gray_hint));
			holder.tv_mark_title.setTextColor(mContext.getResources().getColor(R.color.main_gray_hint));
			holder.tv_mark_time.setTextColor(mContext.getResources().getColor(R.color.main_gray_hint));
			holder.tv_mark_time2.setTextColor(mContext.getResources().getColor(R.color.main_gray_hint));
			holder.tv_mark_status.setText("未签到");
			holder.ibtn_mark_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sign_icon_no));
		}
    	holder.tv_mark_title.setText(itemData.getClassName());
    	// The time string must have at least six characters, or substring throws. The first five
    	// characters go to one view and everything from index 6 on goes to the other, skipping
    	// index 5; e.g. "08:00-09:30" shows "08:00" and "09:30".
    	String time=itemData.getTime();
    	holder.tv_mark_time.setText(time.substring(0,5));
    	holder.tv_mark_time2.setText(time.substring(6));

    	//去签到
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on each bind because rows are recycled. It re-reads the
				// item and checks its status again, so only status 1 rows open the detail screen.
				MarkItem markItem=(MarkItem)mList.get(position);
				if(markItem.getStatus()==1){
					Intent intent=new Intent();
					intent.setClass(mContext, MarkDetialsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", ((MarkItem)mList.get(position)).getMarkId());
					bundle.putString("courseId", ((MarkItem)mList.get(position)).getCourseId());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
				
			}
		});
		
		return convertView;
	}

}
