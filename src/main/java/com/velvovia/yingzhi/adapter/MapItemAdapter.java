/*
 * Lists candidate locations below a map and lets the user pick one. Each LocationObj carries its
 * own selected flag, and getView shows the check mark for the flagged row. A tap makes the tapped
 * row the only selected one and redraws the list. It then copies that row's address, name and
 * coordinates into the LocationObj handed in by the activity and asks FinetuneMapActivity to move
 * the map there.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.LocationObj;
import com.velvovia.yingzhi.uiyz.mark.FinetuneMapActivity;

import java.util.ArrayList;

public class MapItemAdapter extends BaseAdapter {

	private ArrayList<LocationObj> mList = null;
	private FinetuneMapActivity mContext = null;
	private LayoutInflater mInflater = null;
	ViewHolder holder = null;
	private ArrayList<ImageView> imglist = new ArrayList<ImageView>();
	private ImageView img;
	private AMap aMap;
	private Marker mGPSMarker;
	/**
	 * This is the same object the activity passed in. Each tap overwrites it in place rather than
	 * replacing it, so the caller sees the chosen location through its own reference.
	 */
	private LocationObj new_location;

	public MapItemAdapter(ArrayList<LocationObj> list, FinetuneMapActivity mContext,
			ImageView iv_map_location, AMap aMap, Marker mGPSMarker,
			LocationObj location) {
		this.mList = list;
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.img = iv_map_location;
		this.aMap = aMap;
		this.mGPSMarker = mGPSMarker;
		this.new_location = location;

	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * position is final so the click listener made for this row keeps the index it was bound to.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.adapter_mapitem,  null);
			holder.tv_adress_name = (TextView) convertView
					.findViewById(R.id.tv_adress_name);
			holder.tv_adress = (TextView) convertView
					.findViewById(R.id.tv_adress);
			holder.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 holder.tv_adress_name.setText(mList.get(position).getAddress_name());
		 holder.tv_adress.setText(mList.get(position).getAddress());
		 // Both branches set the visibility so a recycled row does not keep another row's check
		 // mark.
		 if (mList.get(position).isTrue()) {
		 holder.iv_select.setVisibility(View.VISIBLE);
		 } else {
		 holder.iv_select.setVisibility(View.GONE);
		 }
		
		// 点击选中该地址，并移动地图到该位置
		convertView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		 public void onClick(View arg0) {
			// The separate map location image is hidden once a list entry is chosen.
			img.setVisibility(View.GONE);
			 // Clearing every flag before setting the tapped one leaves exactly one row selected.
			 // notifyDataSetChanged then rebinds the rows so the check marks follow.
			 for (int i = 0; i < mList.size(); i++) {
			 mList.get(i).setTrue(false);
			 }
			 mList.get(position).setTrue(true);
			 notifyDataSetChanged();
			 new_location.setAddress(mList.get(position).getAddress());
			 new_location.setAddress_name(mList.get(position).getAddress_name());
			 new_location.setLatitude(mList.get(position).getLatitude());
			 new_location.setLongitude(mList.get(position).getLongitude());
			 // moveView receives the updated shared object, so the activity and this adapter hold
			 // the same chosen location.
			 mContext.moveView(new_location);
		}
		 });
		return convertView;
	}
	
	private class ViewHolder {
		private TextView  tv_adress_name,tv_adress;
		private ImageView iv_select;
	}

}
