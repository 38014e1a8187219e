/*
 * Shows a full-screen list of demo entries and opens a different screen when one is tapped.
 * onCreate builds the ContentItem list, hands it to MyAdapter for the ListView and registers the
 * activity itself as the click listener. onItemClick then maps the tapped position to an activity
 * through a switch. The list order and the switch cases are tied only by position, so the two must
 * be edited together.
 */
package com.velvovia.yingzhi.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovia.yingzhi.GuideActivity;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.Course;
import com.velvovia.yingzhi.test.ResideMenu.MenuActivity;
import com.velvovia.yingzhi.test.camera_jpf.CameraMain;
import com.velvovia.yingzhi.test.clippicture.ClippictureMainActivity;
import com.velvovia.yingzhi.test.dialog.LoadingDialogMainActivity;
import com.velvovia.yingzhi.test.photoviewer.photoViewerActivity;
import com.velvovia.yingzhi.test.superviewpager.BannerActivity;
import com.velvovia.yingzhi.test.superviewpager.CustomLtFragment;
import com.velvovia.yingzhi.uiyz.course.CourseDetailsActivity;
import com.velvovia.yingzhi.uiyz.exam.ExamApplyInfoActivity;
import com.velvovia.yingzhi.uiyz.exam.ExamDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表
 */
public class TestMainActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		setContentView(R.layout.activity_demo_list);

		// Each entry's index in this list is the position that onItemClick switches on, so
		// inserting or reordering entries here shifts every later case; for example, the course
		// entry added last sits at index 11 and matches case 11.
		ArrayList<ContentItem> objects = new ArrayList<ContentItem>();
		objects.add(new ContentItem("应用入口",
				"—— —— —— —— —— —— ——以下是测试模块—— —— —— —— —— —— ——"));
		objects.add(new ContentItem("1.模仿QQ侧滑菜单栏", "备注：..."));
		objects.add(new ContentItem("2.首页轮播", "可以设置循环轮播，可以设置自动轮播，以及轮播点自定义等"));
		objects.add(new ContentItem("3.引导页", "同上"));
		objects.add(new ContentItem("4.自定义布局轮播", "同上，可以自定义布局"));
		objects.add(new ContentItem("5.图片缩放，多张图片查看", "网络请求图片，单张，多张，缩放以及页数提示等"));
		objects.add(new ContentItem("6.系统相机获取图片", "1.可获取拍照，相册图片\n" + "2.可以跳转到系统裁剪界面/自定义裁剪图片界面"));
		objects.add(new ContentItem("7.自定义Loading框", "比较常见的Loading模式，也可以根据自己喜好自定义布局"));
		objects.add(new ContentItem("8.考务布局测试", "考务报名界面测试"));
		objects.add(new ContentItem("9.考务详情测试", "考务详情界面测试"));
		objects.add(new ContentItem("10.李明-拍照", "拍照、相册获取照片"));

		objects.add(new ContentItem("11.课程详情", "课程详情"));
		
		MyAdapter adapter = new MyAdapter(this, objects);
		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Renders each ContentItem as a name line and a description line, reusing recycled rows
	 * through a ViewHolder kept in the view tag.
	 */
	private class MyAdapter extends ArrayAdapter<ContentItem> {

		public MyAdapter(Context context, List<ContentItem> objects) {
			// The resource id is 0 because getView inflates its own layout and never uses
			// ArrayAdapter's default text-view binding.
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			ContentItem c = getItem(position);
			// A null convertView means no row is available for reuse, so the row is inflated and
			// its two TextViews are looked up once and cached in the tag; recycled rows skip both
			// steps.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflating without a parent means the root layout parameters from the XML are not
				// resolved against the ListView.
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_demo, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(c.name);
			holder.tvDesc.setText(c.desc);
			return convertView;
		}

		/**
		 * Caches one row's two TextViews so that scrolling does not repeat findViewById.
		 */
		private class ViewHolder {
			TextView tvName;
			TextView tvDesc;
		}
	}

	/**
	 * Holds the title and description shown in one list row.
	 */
	private class ContentItem {
		String name;
		String desc;

		public ContentItem(String name, String desc) {
			super();
			this.name = name;
			this.desc = desc;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cases 0 to 11 cover all twelve entries built in onCreate; any position without a case
		// reaches default and nothing opens.
		switch (position) {
		case 0:// app入口
		{
			Intent i = new Intent(TestMainActivity.this, GuideActivity.class);
			startActivity(i);
		}
			break;
		case 1:// 模仿QQ主页侧滑菜单栏
		{
			Intent i = new Intent(TestMainActivity.this, MenuActivity.class);
			startActivity(i);
		}

			break;

		case 2:// 首页轮播
		{
			Intent i = new Intent(TestMainActivity.this, BannerActivity.class);
			startActivity(i);
		}

			break;

		// Opens the same GuideActivity as case 0; the two entries differ only in their list text.
		case 3:// 引导页
		{
			Intent i = new Intent(TestMainActivity.this, GuideActivity.class);
			startActivity(i);
		}

			break;

		case 4:// 自定义布局轮播
		{
			Intent i = new Intent(TestMainActivity.this, CustomLtFragment.class);
			startActivity(i);
		}

			break;

		case 5:// 图片缩放，多张图片查看
		{
			Intent i = new Intent(TestMainActivity.this,
					photoViewerActivity.class);
			startActivity(i);
		}

			break;

		case 6:// 系统相机获取图片
		{
			Intent i = new Intent(TestMainActivity.this,
					ClippictureMainActivity.class);
			startActivity(i);
		}

			break;

		case 7:// 自定义Loading框
		{
			Intent i = new Intent(TestMainActivity.this,
					LoadingDialogMainActivity.class);
			startActivity(i);
		}

			break;

		case 8:// 考务布局测试
		{
			Intent i = new Intent(TestMainActivity.this,
					ExamApplyInfoActivity.class);
			startActivity(i);
		}

			break;

		case 9:// 考务详情测试
		{
			Intent i = new Intent(TestMainActivity.this,
					ExamDetailActivity.class);
			startActivity(i);
		}

			break;

		case 10:// 拍照 获取照片
		{
			Intent i = new Intent(TestMainActivity.this,
					CameraMain.class);
			startActivity(i);
		}

			break;
		
		case  11:// 课程详情
		{
			Intent i = new Intent(TestMainActivity.this,
					CourseDetailsActivity.class);
			// Passes a newly constructed Course under the key "OBJ_COURSE" rather than one taken
			// from data; the key string has to match the one the target activity reads.
			i.putExtra("OBJ_COURSE", new Course());
			startActivity(i);
		}
			break;
		default:
			break;
		}

	}

}
