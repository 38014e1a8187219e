/*
 * Binds ExamListItem objects to rows with a title, an introduction and an exam time, and opens
 * ExamDetailActivity for the tapped exam. Row views are created once and then reused through a
 * ViewHolder stored in the view's tag. Each bind rewrites the texts and the click listener.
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
import com.velvovia.yingzhi.bean.ExamListItem;
import com.velvovia.yingzhi.uiyz.exam.ExamDetailActivity;

import java.util.LinkedList;

public class ExamListAdapter extends BaseAdapter {

	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;// 上下文

	ViewHolder holder = null;

	/**
	 * 
	 * @param list
	 *            数据列表
	 * @param context
	 *            上下文
	 */
	public ExamListAdapter(LinkedList<Object> list, Context context) {
		this.mList = list;
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_exam_signup_item, null);
			holder.ll_exam_item = (LinearLayout) convertView
					.findViewById(R.id.ll_exam_item);
			holder.tv_exam_title = (TextView) convertView
					.findViewById(R.id.tv_exam_title);
			holder.tv_exam_content = (TextView) convertView
					.findViewById(R.id.tv_exam_content);
			holder.tv_exam_time = (TextView) convertView
					.findViewById(R.id.tv_exam_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element must be an ExamListItem. It is final so the click listener can capture the
		// item for this position.
		final ExamListItem item = (ExamListItem) mList.get(position);
		holder.tv_exam_title.setText(item.getExamTitle());
		holder.tv_exam_content.setText(item.getIntroduction());
		holder.tv_exam_time.setText(item.getExamTime());
		// Set again on every bind so a recycled row opens the exam it now shows.
		holder.ll_exam_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ExamDetailActivity.class);
				// Only the exam id is passed, under the key examId, and the detail screen must
				// read it with that same key.
				intent.putExtra("examId", item.getExamId());
				mContext.startActivity(intent);

			}
		});
		return convertView;

	}

	private class ViewHolder {
		private LinearLayout ll_exam_item;
		private TextView tv_exam_title, tv_exam_content, tv_exam_time;
	}
}
