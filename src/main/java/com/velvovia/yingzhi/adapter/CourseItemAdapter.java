/*
 * Shows each Course as a row with its title, location and after-class contact text, coloured by
 * sign-up status, and opens CourseDetailsActivity for the tapped course. Rows are recycled through
 * a ViewHolder kept in the view's tag. For that reason getView rewrites every text, background,
 * icon and click listener on each call.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.Course;
import com.velvovia.yingzhi.uiyz.course.CourseDetailsActivity;

import java.util.LinkedList;

/**
 *
 * @ClassName: CourseItemAdapter.java
 * @Description:我的课程适配器
 */
public class CourseItemAdapter extends BaseAdapter {

	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;// 上下文
	ViewHolder holder = null;
	public CourseItemAdapter(LinkedList<Object> list,
			Context context) {
		mList = list;
		mContext = context;
		mInflater = (LayoutInflater)mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_course_record, null);
			holder.llyt_course_record = (LinearLayout) convertView.findViewById(R.id.llyt_course_record);
			holder.tv_course_title = (TextView) convertView
					.findViewById(R.id.tv_course_title);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_course_address = (TextView) convertView
					.findViewById(R.id.tv_course_address);
			holder.tv_buttjoint = (TextView) convertView
					.findViewById(R.id.tv_buttjoint);
			holder.tv_course_buttjoint = (TextView) convertView
					.findViewById(R.id.tv_course_buttjoint);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every element must be a Course. It is final so the click listener below can capture it.
		final Course itemData = (Course) mList
				.get(position);
		holder.tv_course_title.setText(itemData.getCourseTitle());
		holder.tv_course_address.setText(itemData.getCourseLocation());
		holder.tv_course_buttjoint.setText(itemData.getDockAfterClass());
		// Status "1" (open) gets the light background and coloured icons; any other status gets the
		// white background and grey icons back, so a recycled row shows its own status.
		if("1".equals(itemData.getClassSignUpStatus())){
			// The icon drawable is looked up from resources on each bind.
			// setCompoundDrawablesWithIntrinsicBounds places it left of the text at its own size.
			holder.llyt_course_record.setBackgroundResource(R.color.main_light);
			holder.tv_address.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(
							R.drawable.class_icon_address), null, null, null);
			holder.tv_buttjoint.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(
							R.drawable.class_icon_connection), null, null, null);
		} else {
			holder.llyt_course_record.setBackgroundResource(R.color.white);
			holder.tv_address.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(
							R.drawable.class_icon_address_gray), null, null, null);
			holder.tv_buttjoint.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(
							R.drawable.class_icon_connection_gray), null, null, null);
		}

		// The listener is set again on each bind, so a recycled row always opens the course it
		// currently shows.
		holder.llyt_course_record.setOnClickListener(new View.OnClickListener() {

			@Override
			public  void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, CourseDetailsActivity.class);
				// The whole Course object travels under the key OBJ_COURSE, and the detail screen
				// must read it with that same key. Course must therefore be a type putExtra
				// accepts, such as Serializable or Parcelable.
				intent.putExtra("OBJ_COURSE", itemData);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder  {
		private LinearLayout llyt_course_record;
		private TextView tv_course_title,tv_address,tv_course_address,tv_buttjoint,tv_course_buttjoint;
	}
}
