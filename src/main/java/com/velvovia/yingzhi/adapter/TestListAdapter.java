/*
 * Binds each TestName in the caller's list to a row with the title, the difficulty after a 难度：
 * label, and the time. The inner llyt_one layout is the click target. A tap starts
 * QuestuionActivity from the same Context that inflates the rows, passing the paper's id and
 * title.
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
import com.velvovia.yingzhi.bean.TestName;
import com.velvovia.yingzhi.uiyz.exam.test.QuestuionActivity;

import java.util.LinkedList;

/**
 * 题库的试卷列表：标题、难度、时间；点击进入试卷的题目
 */
public class TestListAdapter extends BaseAdapter {

	/**
	 * Kept by reference. Every element must be a TestName, or getView throws ClassCastException.
	 */
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	private Context mContext;

	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	ViewHolder holder = null;

	public TestListAdapter(LinkedList<Object> list, Context context) {
		this.mList = list;
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_test_list, null);
			holder.llyt_one = (LinearLayout) convertView
					.findViewById(R.id.llyt_one);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_degree = (TextView) convertView
					.findViewById(R.id.tv_degree);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TestName item = (TestName) mList.get(position);
		holder.tv_title.setText(item.getTitle());
		// Shows the raw degree string after the label; a degree of "3" gives 难度：3.
		holder.tv_degree.setText("难度：" + item.getDegree());
		holder.tv_time.setText(item.getTime());
		// The listener sits on llyt_one, not on the whole row, so only taps inside that layout
		// open the paper. It is set again on each bind so a recycled row opens its current item.
		holder.llyt_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// QuestuionActivity 从 extras 读取 "id" 和 "title"
				Intent intent = new Intent();
				intent.setClass(mContext, QuestuionActivity.class);
				intent.putExtra("id", item.getId());
				intent.putExtra("title", item.getTitle());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout llyt_one;
		private TextView tv_title, tv_degree, tv_time;
	}
}
