/*
 * Shows schools in a grid of rows holding up to three cells each, taking three consecutive
 * ClassCourse items from a flat list per row. getView maps a row to the first list index of its
 * group. setViewData hides all cells, shows those with data and attaches click listeners. A click
 * calls openSchool, which starts CourseFragmentActivity with that school's id and name. ToDBC
 * converts each name before it is shown.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.ClassCourse;
import com.velvovia.yingzhi.uiyz.course.CourseFragmentActivity;

import java.util.LinkedList;

public class SchoolAdapter extends BaseAdapter {

	private Context mContext;
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	ViewHolder holder = null;

	public SchoolAdapter(Context ctx, LinkedList<Object> list) {
		mList = list;
		mContext = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Each row shows up to three schools
	@Override
	public int getCount() {
		// Rounds up: 7 schools give 7 / 3 = 2 with remainder 1, so 3 rows, the last holding one
		// school.
		return mList.size() % 3 == 0 ? mList.size() / 3 : mList.size() / 3 + 1;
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
			convertView = mInflater.inflate(R.layout.adapter_school, null);
			holder.img_one = (ImageView) convertView.findViewById(R.id.img_one);
			holder.img_two = (ImageView) convertView.findViewById(R.id.img_two);
			holder.img_three = (ImageView) convertView
					.findViewById(R.id.img_three);
			holder.name_one = (TextView) convertView
					.findViewById(R.id.name_one);
			holder.name_two = (TextView) convertView
					.findViewById(R.id.name_two);
			holder.name_three = (TextView) convertView
					.findViewById(R.id.name_three);
			holder.line_one = convertView.findViewById(R.id.line_one);
			holder.line_two = convertView.findViewById(R.id.line_two);
			holder.rlyt_one = (RelativeLayout) convertView
					.findViewById(R.id.rlyt_one);
			holder.rlyt_two = (RelativeLayout) convertView
					.findViewById(R.id.rlyt_two);
			holder.rlyt_three = (RelativeLayout) convertView
					.findViewById(R.id.rlyt_three);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			// Row n starts at list index n * 3; row 2 starts at index 6.
			setViewData(holder, position * 3);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView img_one, img_two, img_three;
		private TextView name_one, name_two, name_three;
		private View line_one, line_two;
		private RelativeLayout rlyt_one, rlyt_two, rlyt_three;
	}

	private void setViewData(ViewHolder holder, final int position) {
		// Every cell and divider is hidden first so a recycled row does not keep cells from its
		// previous position; only cells with data are shown again below.
		holder.rlyt_one.setVisibility(View.INVISIBLE);
		holder.rlyt_two.setVisibility(View.INVISIBLE);
		holder.rlyt_three.setVisibility(View.INVISIBLE);
		holder.line_one.setVisibility(View.INVISIBLE);
		holder.line_two.setVisibility(View.INVISIBLE);
		ClassCourse school1 = null, school2 = null, school3 = null;
		// Each slot is filled only if its index exists, so a final row with one or two schools
		// leaves the other slots null.
		if (mList.size() > position) {
			school1 = (ClassCourse) mList.get(position);
		}
		if (mList.size() > position + 1) {
			school2 = (ClassCourse) mList.get(position + 1);
		}
		if (mList.size() > position + 2) {
			school3 = (ClassCourse) mList.get(position + 2);
		}
		if (school1 != null) {
			holder.rlyt_one.setVisibility(View.VISIBLE);
			DadaApplication.showImage(school1.getSchool_url(),holder.img_one, R.drawable.img_default_school, 0);
			holder.name_one.setText(ToDBC(school1.getSchool_name()));
			// Divider one appears with the first cell and divider two with the second; the third
			// cell has no divider.
			holder.line_one.setVisibility(View.VISIBLE);
		}
		if (school2 != null) {
			holder.rlyt_two.setVisibility(View.VISIBLE);
			DadaApplication.showImage(school2.getSchool_url(),holder.img_two, R.drawable.img_default_school, 0);
			holder.name_two.setText(ToDBC(school2.getSchool_name()));
			holder.line_two.setVisibility(View.VISIBLE);
		}
		if (school3 != null) {
			holder.rlyt_three.setVisibility(View.VISIBLE);
			DadaApplication.showImage(school3.getSchool_url(),holder.img_three, R.drawable.img_default_school, 0);
			holder.name_three.setText(ToDBC(school3.getSchool_name()));
		}
		// Each listener captures this row's starting index and opens the school at that index plus
		// the cell's offset.
		holder.rlyt_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSchool((ClassCourse) mList.get(position));
			}
		});
		holder.rlyt_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSchool((ClassCourse) mList.get(position + 1));
			}
		});
		holder.rlyt_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSchool((ClassCourse) mList.get(position + 2));
			}
		});
	}

	/**
	 * The extras "schoolId" and "schoolName" carry the school to the started activity; the stored
	 * context must be able to start activities.
	 */
	private void openSchool(ClassCourse school) {
		Intent intent = new Intent();
		intent.setClass(mContext, CourseFragmentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("schoolId", school.getSchool_id());
		bundle.putString("schoolName", school.getSchool_name());
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	// Converts full-width characters to their half-width forms
	public static String ToDBC(String input) {
		// A null input throws here. A character equal to 12288 becomes 32, and one strictly
		// between 65280 and 65375 is shifted down by 65248, so 65281 becomes 33; all others are
		// kept.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
		if (c[i] == 12288) {
		c[i] = (char) 32;
			continue;}
		if (c[i]> 65280 && c[i]< 65375)
			c[i] = (char) (c[i] - 65248);
			}
		return new String(c); 
	}
}
