/*
 * Lists CourseSchedule entries as rows with a date, a time and a topic. getView reuses row views
 * through a ViewHolder stored in the view's tag. It splits each entry's start time at its first
 * space into the date and time columns.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.CourseSchedule;

import java.util.LinkedList;

/**
 *
 * @ClassName: CourseScheduleItemAdapter.java
 * @Description: 课程时间表 适配器
 */
public class CourseScheduleItemAdapter extends BaseAdapter {

	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;// 上下文
	ViewHolder holder = null;
	public CourseScheduleItemAdapter(LinkedList<Object> list,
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
			convertView = mInflater.inflate(R.layout.item_course_schedule, null);
			holder.tv_course_schedule_date = (TextView) convertView
					.findViewById(R.id.tv_course_schedule_date);
			holder.tv_course_schedule_time = (TextView) convertView
					.findViewById(R.id.tv_course_schedule_time);
			holder.tv_course_schedule_topic = (TextView) convertView
					.findViewById(R.id.tv_course_schedule_topic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CourseSchedule itemData = (CourseSchedule) mList.get(position);
		// trim removes outer spaces first, so a leading space cannot make the split index 0.
		String scheduleTime = itemData.getScheduleTimeFrom().trim();
		// 按空格拆分为日期和时间
		int sindex = scheduleTime.indexOf(' ');
		// The text must contain a space: the part before the first space becomes the date and the
		// rest becomes the time, so "a b c" gives date "a" and time "b c". Without a space,
		// indexOf returns -1 and substring throws.
		String date_nyr = scheduleTime.substring(0, sindex);
		String date_time = scheduleTime.substring(sindex + 1, scheduleTime.length());
		holder.tv_course_schedule_date.setText(date_nyr);
		holder.tv_course_schedule_time.setText(date_time);
		holder.tv_course_schedule_topic.setText(itemData.getClassTopic());

		return convertView;
	}

	private class ViewHolder  {
		private TextView tv_course_schedule_date,tv_course_schedule_time,tv_course_schedule_topic;
	}
}
