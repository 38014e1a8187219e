/*
 * Fills a grid with ClassCourse entries, each showing a school logo loaded from its URL and the
 * school name. getView inflates item_parter_grid once per new view, caches the image and text
 * views in a ViewHolder stored as the tag, and rebinds them on every call. Tapping a cell opens
 * CourseFragmentActivity with the school id and school name of the item at that position as string
 * extras.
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
import android.widget.TextView;

import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.ClassCourse;
import com.velvovia.yingzhi.uiyz.course.CourseFragmentActivity;

import java.util.LinkedList;

public class ParterGridAdapter extends BaseAdapter {
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater=null;
	private Context mContext;
	public ParterGridAdapter(Context context,LinkedList<Object> list) {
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
		private ImageView iv_parter_logo;
		private TextView tv_parter_title;
	}
	
	ViewHolder holder=null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_parter_grid, null);
			holder.iv_parter_logo = (ImageView) convertView.findViewById(R.id.iv_parter_logo);
			holder.tv_parter_title = (TextView) convertView.findViewById(R.id.tv_parter_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Every list element must be a ClassCourse, or this cast throws ClassCastException.
		ClassCourse itemData = (ClassCourse) mList.get(position);
		// Called on every bind so that a recycled cell gets the logo of its new position. The
		// item's URL, the target view and img_default_school are handed to
		// DadaApplication.showImage together.
		DadaApplication.showImage(itemData.getSchool_url(), holder.iv_parter_logo, R.drawable.img_default_school, 0);
		holder.tv_parter_title.setText(itemData.getSchool_name());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is fetched again when the cell is tapped, so the extras reflect the
				// list contents at click time, not at bind time.
				Intent intent=new Intent();
				intent.setClass(mContext, CourseFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("schoolId", ((ClassCourse)mList.get(position)).getSchool_id());
				bundle.putString("schoolName", ((ClassCourse)mList.get(position)).getSchool_name());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

}
