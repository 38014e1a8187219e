/*
 * Binds a LinkedList of Mycourse objects into rows that show a course title and a coloured status
 * label. A section title bar appears only above the first row, and the divider line is hidden
 * after the last. getView inflates item_my_course once per new view, caches its children in a
 * ViewHolder kept as the view tag, and on every call resets visibility and text, because a
 * recycled row may still carry another position's state.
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
import com.velvovia.yingzhi.bean.Mycourse;

import java.util.LinkedList;

public class MyCourseItemAdapter extends BaseAdapter {
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater=null;
	private Context mContext;
	public MyCourseItemAdapter(LinkedList<Object> list,Context context) {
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
		private TextView tv_course_name;
		private TextView tv_course_status;
	}
	ViewHolder holder=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_my_course, null);
			holder.llyt_title_bar=(LinearLayout) convertView.findViewById(R.id.llyt_title_bar);
			holder.v_spaceline=convertView.findViewById(R.id.v_spaceline);
			holder.tv_course_name=(TextView) convertView.findViewById(R.id.tv_course_name);
			holder.tv_course_status=(TextView) convertView.findViewById(R.id.tv_course_status);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Mycourse item=(Mycourse) mList.get(position);
		// Both visibility branches are set explicitly because a recycled view may come from
		// position 0 or from the last position. With a single item, that row shows the bar and
		// hides the divider.
		if(position!=0){
			holder.llyt_title_bar.setVisibility(View.GONE);
		}else{
			holder.llyt_title_bar.setVisibility(View.VISIBLE);
		}
		if(position==mList.size()-1){
			
			holder.v_spaceline.setVisibility(View.GONE);
		}else{
			holder.v_spaceline.setVisibility(View.VISIBLE);
		}
		
		// Status is compared as a string, so it must be non-null or the switch throws. Values
		// other than "0", "1" and "2" leave the label text and colour as the recycled view last
		// had them.
		switch(item.getStatus())
		{
		case "0":
			holder.tv_course_status.setText("未开始");
			holder.tv_course_status.setTextColor(mContext.getResources().getColor(R.color.black));
			break;
		case "1":
			holder.tv_course_status.setText("开课中");
			holder.tv_course_status.setTextColor(mContext.getResources().getColor(R.color.blue));
			break;
		case "2":
			holder.tv_course_status.setText("已结束");
			holder.tv_course_status.setTextColor(mContext.getResources().getColor(R.color.hint_text));
			break;
		}
		holder.tv_course_name.setText(item.getCourseTitle());

		return convertView;
	}

}
