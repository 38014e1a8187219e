/*
 * Binds a LinkedList of Myexam objects into rows that show the exam title, the exam time and a
 * result label. The section title bar shows only on the first row, and the divider is hidden after
 * the last. getView inflates item_my_exam once per new view, caches its children in a ViewHolder
 * stored in the view tag, and rewrites every field on each call so recycled rows don't keep data
 * from an earlier position.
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
import com.velvovia.yingzhi.bean.Myexam;

import java.util.LinkedList;

public class MyExamItemAdapter extends BaseAdapter {
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater=null;
	private Context mContext;
	public MyExamItemAdapter(LinkedList<Object> list,Context context) {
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
		private View v_spaceline;
		private LinearLayout llyt_title_bar;
		private TextView tv_exam_name;
		private TextView tv_exam_time;
		private TextView tv_exam_status;
	}
	/**
	 * Shared across calls and reassigned in each getView, so it holds only the holder of the row
	 * currently being bound.
	 */
	ViewHolder holder=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_my_exam, null);
			holder.llyt_title_bar=(LinearLayout) convertView.findViewById(R.id.llyt_title_bar);
			holder.v_spaceline=convertView.findViewById(R.id.v_spaceline);
			holder.tv_exam_name=(TextView) convertView.findViewById(R.id.tv_exam_name);
			holder.tv_exam_time=(TextView) convertView.findViewById(R.id.tv_exam_time);
			holder.tv_exam_status=(TextView) convertView.findViewById(R.id.tv_exam_status);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Myexam item=(Myexam) mList.get(position);
		if(position!=0)
			holder.llyt_title_bar.setVisibility(View.GONE);
		else
			holder.llyt_title_bar.setVisibility(View.VISIBLE);
		// With one item, position 0 is also the last, so that single row shows the title bar and
		// hides the divider.
		if(position==mList.size()-1)
			holder.v_spaceline.setVisibility(View.GONE);
		else
			holder.v_spaceline.setVisibility(View.VISIBLE);
		holder.tv_exam_name.setText(item.getExamTitle());
		holder.tv_exam_time.setText(item.getExamTime());
		// The result string must be non-null for the switch. Values "0" to "3" each set both label
		// and colour, while any other value clears the text but keeps whatever colour the recycled
		// view had.
		switch(item.getExamResult())
		{
		case "0":
			holder.tv_exam_status.setText("未开始");
			holder.tv_exam_status.setTextColor(mContext.getResources().getColor(R.color.black));
			break;
		case "1":
			holder.tv_exam_status.setText("审批中");
			holder.tv_exam_status.setTextColor(mContext.getResources().getColor(R.color.orange));
			break;
		case "2":
			holder.tv_exam_status.setText("合格");
			holder.tv_exam_status.setTextColor(mContext.getResources().getColor(R.color.main));
			break;
		case "3":
			holder.tv_exam_status.setText("不合格");
			holder.tv_exam_status.setTextColor(mContext.getResources().getColor(R.color.hint_text));
			break;
		default:
			holder.tv_exam_status.setText("");
		}

		return convertView;
	}

}
