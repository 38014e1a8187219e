/*
 * Fills a grid from the shared Bimp lists. update decodes each path in drr from index max onward
 * into a downsampled thumbnail, appends it to bmp, saves a copy through FileUtils and then
 * refreshes the grid. getCount adds one extra cell while fewer than DadaApplication.pic_numbers
 * thumbnails exist, and getView shows the add icon in that cell at position bmp.size().
 */
package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;

/**
 * 已选图片的九宫格：Bimp.bmp 中的缩略图，未满时最后一格为添加按钮
 */
public class GridAdapter extends BaseAdapter {

	/**
	 * 缩略图长宽都不超过该值（像素）
	 */
	private static final int THUMB_SIZE = 400;

	private Context mContext;

	public GridAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 读入 drr 中还没有缩略图的图片（第 max 个起），并各存一份压缩图到 FileUtils.SDPATH
	 */
	public void update() {
		while (Bimp.max < Bimp.drr.size()) {
			String path = Bimp.drr.get(Bimp.max);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This first decode only reads the image size, so inSampleSize can be chosen without
			// loading any pixels.
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			// Doubles the sample size until both sides fit. A 3000×2000 photo needs 8, which gives
			// 375×250.
			while (options.outWidth / options.inSampleSize > THUMB_SIZE
					|| options.outHeight / options.inSampleSize > THUMB_SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bm = BitmapFactory.decodeFile(path, options);
			if (bm == null) {
				// 读不出的图片不留在列表里
				Bimp.drr.remove(Bimp.max);
				// max is not advanced, because the next path has moved down into the same index.
				continue;
			}
			Bimp.bmp.add(bm);
			// The saved name is the text between the last slash and the last dot, so /dcim/a.b.jpg
			// is saved as a.b.JPEG.
			FileUtils.saveBitmap(bm, path.substring(path.lastIndexOf("/") + 1,
					path.lastIndexOf(".")));
			Bimp.max++;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (Bimp.bmp.size() < DadaApplication.pic_numbers) {
			return Bimp.bmp.size() + 1;
		}
		return Bimp.bmp.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_image_grid, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		if (position == Bimp.bmp.size()) {
			image.setImageResource(R.drawable.icon_addpic_unfocused);
		} else {
			image.setImageBitmap(Bimp.bmp.get(position));
		}
		return convertView;
	}
}
