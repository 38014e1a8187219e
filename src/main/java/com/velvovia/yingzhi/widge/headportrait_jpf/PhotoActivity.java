/*
 * Pages through the Bimp thumbnails, starting at the intent's ID extra, and lets the user delete
 * the one on screen. A delete removes the same index from bmp and drr and lowers max, which keeps
 * them aligned for GridAdapter. The activity closes once no images are left.
 */
package com.velvovia.yingzhi.widge.headportrait_jpf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvovia.yingzhi.R;

/**
 * 已选图片的大图预览：从第 ID 张起左右翻看，可删除当前这张
 */
public class PhotoActivity extends Activity {

	private ViewPager pager;

	private PagerAdapter adapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// The page count reads bmp directly, so a removal shows up once notifyDataSetChanged
			// runs.
			return Bimp.bmp.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoActivity.this);
			image.setImageBitmap(Bimp.bmp.get(position));
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后所有页重建
			return POSITION_NONE;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
		findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pager's current index is also the index in both lists, because pages are
				// built straight from bmp.
				int position = pager.getCurrentItem();
				Bimp.bmp.remove(position);
				Bimp.drr.remove(position);
				Bimp.max--;
				if (Bimp.bmp.isEmpty()) {
					finish();
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
