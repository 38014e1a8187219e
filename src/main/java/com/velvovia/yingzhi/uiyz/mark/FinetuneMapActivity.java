/*
 * Lets the user fine-tune a location on an AMap map: it takes an address, a name and a
 * latitude/longitude pair from the launching intent, centres the map and a marker on that place,
 * and lists nearby points of interest from paged asynchronous POI searches. Results arrive in
 * onPoiSearched, are appended to listobj and shown through a MapItemAdapter that shares the list,
 * marker, check icon and new_location with this activity. The search button reopens this same
 * activity for a result, and a returned place switches type to 1, recentres on it and searches by
 * its name. Confirming returns new_location under the keys it was given, while back and the
 * title's left area cancel.
 */
package com.velvovia.yingzhi.uiyz.mark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.adapter.MapItemAdapter;
import com.velvovia.yingzhi.base.ImmerseHelper;
import com.velvovia.yingzhi.bean.LocationObj;

import java.util.ArrayList;
import java.util.List;

public class FinetuneMapActivity extends Activity implements View.OnClickListener,
		PoiSearch.OnPoiSearchListener {
	private MapView mapView;
	private AMap aMap;
	private Marker mGPSMarker; // 地图当前标记
	/**
	 * Centre of the search bound, rebuilt by start() from come_location on every request.
	 */
	private LatLonPoint lp;

	private PoiResult poiResult; // poi返回的结果
	/**
	 * Incremented when the list is scrolled to its last row and reset to 0 whenever a new query
	 * replaces the old one, so paging appends to listobj instead of replacing it.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	/**
	 * Holds only the latest page, while listobj accumulates every page.
	 */
	private List<PoiItem> poiItems;// poi数据

	private TextView tv_address;// 选中点地址
	private TextView tv_adress_name;// 选中点名称
	private ImageView iv_select;// 选中勾

	private RelativeLayout rlyt_my;
	private LinearLayout ly_left;
	private RadioGroup mGPSModeGroup;
	private LinearLayout llyt_relocation;// 重新定位
	private ListView lv_maps;
	private ImageView pb_loading;
	/**
	 * Created by the first search that yields rows and never replaced afterwards.
	 */
	MapItemAdapter mapadapter;
	private LocationObj new_location;// 选中的位置
	private LocationObj come_location;// 页面传递过来的位置
	private LocationObj second_location;// 二次点击时获取的位置

	/**
	 * The adapter's backing list, cleared and filled in place and never reassigned, so the adapter
	 * always sees the current rows.
	 */
	private ArrayList<LocationObj> listobj = new ArrayList<LocationObj>();
	private int type = 0;// 记录页面类型 0代表本页面定位按钮点击 1代表二次打开本页面定位按钮点击
	private double[] resultLatLng = new double[2];// 返回给上个页面的经纬度

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Transparent system bars are applied only from API 19 onwards.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ImmerseHelper.setSystemBarTransparent(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_weitiao);// 设置布局文件
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		ly_left = (LinearLayout) findViewById(R.id.ly_left);
		ly_left.setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.map);

		tv_adress_name = (TextView) findViewById(R.id.tv_adress_name);
		tv_address = (TextView) findViewById(R.id.tv_adress);

		iv_select = (ImageView) findViewById(R.id.iv_select);

		rlyt_my = (RelativeLayout) findViewById(R.id.rlyt_my);
		rlyt_my.setOnClickListener(this);
		llyt_relocation = (LinearLayout) findViewById(R.id.llyt_relocation);
		llyt_relocation.setOnClickListener(this);

		TextView btn_ensure = (TextView) findViewById(R.id.btn_ensure);
		btn_ensure.setOnClickListener(this);

		Button btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		lv_maps = (ListView) findViewById(R.id.lv_maps);
		pb_loading = (ImageView) findViewById(R.id.pb_loading);
		// Starts the frame animation of the loading image if its background is set.
		AnimationDrawable anim = (AnimationDrawable) pb_loading.getBackground();
		if (anim != null) {
			anim.start();
		}
		initlistview();

		// Must run before init(), which calls mapView.getMap() and moves the camera.
		mapView.onCreate(savedInstanceState);// 此方法必须调用

		init(bundle);

	}

	// 改变值
	private void change(LocationObj newl, LocationObj come) {
		// Copies the four fields one by one, so newl and come remain separate objects.
		newl.setAddress(come.getAddress());
		newl.setAddress_name(come.getAddress_name());
		newl.setLatitude(come.getLatitude());
		newl.setLongitude(come.getLongitude());
	}

	/**
	 * Needs extras "address", "name" and a "lat" array of at least two values, latitude at index 0
	 * and longitude at index 1; a null bundle or shorter array throws here.
	 */
	private void init(Bundle bundle) {

		new_location = new LocationObj();
		come_location = new LocationObj();
		second_location = new LocationObj();

		come_location.setAddress(bundle.getString("address"));
		come_location.setAddress_name(bundle.getString("name"));
		come_location.setLatitude(bundle.getDoubleArray("lat")[0]);
		come_location.setLongitude(bundle.getDoubleArray("lat")[1]);

		Log.e("sss", "刚进来的时候-------" + bundle.getDoubleArray("lat")[0]
				+ "---------" + bundle.getDoubleArray("lat")[1]);

		// new_location starts as a copy of the incoming place, so confirming straight away returns
		// that place.
		change(new_location, come_location);
		// The map is fetched and configured once; setUpMap reads come_location, so it must follow
		// the assignments above.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();// 初始化地图
		}
		tv_adress_name.setText(come_location.getAddress_name());
		tv_address.setText(come_location.getAddress());
		// mGPSMarker is still null here, so moveView clears the map and adds the first marker.
		moveView(come_location);
		// 默认请求
		query = new PoiSearch.Query("", "", "上海市");
		start();
	}

	// 翻页监听
	private void initlistview() {
		// 翻页滑到最底端的监听
		lv_maps.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Loads the next page when scrolling stops on the last row; with 10 rows at
				// positions 0 to 9, showing row 9 requests page 1, whose rows are appended below.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					currentPage++;
					start();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_left:// 标题左边的布局
			// The caller gets no location.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_ensure:// 确认
			// 传值到上个页面
			Intent intent = new Intent();
			Bundle b = new Bundle();
			// resultLatLng is reused across clicks. Bundle.putDoubleArray stores the array
			// reference, not a copy.
			resultLatLng[0] = new_location.getLatitude();
			resultLatLng[1] = new_location.getLongitude();
			b.putDoubleArray("lat", resultLatLng);
			b.putString("name", new_location.getAddress_name());
			b.putString("address", new_location.getAddress());

			intent.putExtras(b);
			// The reply uses the same keys as the incoming extras: "lat", "name" and "address".
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_search:// 搜索：二次打开本页面选点，返回后按所选地点名称搜索
			// Opens another instance of this activity on the original place with request code 1;
			// the code is not checked when the result comes back.
			Intent search = new Intent(this, FinetuneMapActivity.class);
			Bundle sb = new Bundle();
			sb.putDoubleArray("lat", new double[] { come_location.getLatitude(),
					come_location.getLongitude() });
			sb.putString("name", come_location.getAddress_name());
			sb.putString("address", come_location.getAddress());
			search.putExtras(sb);
			startActivityForResult(search, 1);
			break;
		case R.id.llyt_relocation:// 重新定位
			// 清除marker
			mGPSMarker = null;
			// Back to type 0, so the locate button uses come_location and no result rows are
			// filtered by name.
			type = 0;

			iv_select.setVisibility(View.VISIBLE);

			// Checkmarks are reset and the list redrawn before it is emptied, so visible rows lose
			// their ticks; the adapter is told again once the list is empty.
			for (int i = 0; i < listobj.size(); i++) {
				listobj.get(i).setTrue(false);
			}
			if (listobj.size() > 0) {
				mapadapter.notifyDataSetChanged();
			}
			listobj.clear();
			if (mapadapter != null) {
				mapadapter.notifyDataSetChanged();
			}
			currentPage = 0;
			tv_adress_name.setText(come_location.getAddress_name());

			change(new_location, come_location);
			// 地图移动到中心点
			moveView(come_location);
			// 请求
			query = new PoiSearch.Query("", "", "");
			start();
			break;
		case R.id.rlyt_my:// 定位按钮

			// type picks the place to return to: the incoming one, or the one picked in the
			// reopened page.
			if (type == 0) {
				Log.e("sss", "点第一行的时候-------" + come_location.getLatitude()
						+ "---------" + come_location.getLongitude());
				moveView(come_location);
				change(new_location, come_location);
			} else {
				moveView(second_location);
				change(new_location, second_location);
			}

			// Showing the top check and clearing every row's flag marks the recentred place as the
			// selection.
			iv_select.setVisibility(View.VISIBLE);

			for (int i = 0; i < listobj.size(); i++) {
				listobj.get(i).setTrue(false);
			}
			if (listobj.size() > 0) {
				mapadapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}

	// 多次启动的返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled child page leaves the list, the map and type
		// unchanged.
		switch (resultCode) {
		case RESULT_OK:
			// 标示打开了地址列表页 二次点击
			type = 1;
			// 清除所有数据
			listobj.clear();
			mapadapter.notifyDataSetChanged();
			// 更改页面上的地址
			Bundle b = data.getExtras();
			second_location.setAddress(b.getString("address"));
			second_location.setAddress_name(b.getString("name"));
			// The child returns the keys it was given, with "lat" again holding latitude then
			// longitude.
			second_location.setLatitude(b.getDoubleArray("lat")[0]);
			second_location.setLongitude(b.getDoubleArray("lat")[1]);
			// 移动地图到中心点
			moveView(second_location);
			// 请求列表
			tv_adress_name.setText(second_location.getAddress_name());
			currentPage = 0;
			// Searches by the returned name, while start() still centres the bound on
			// come_location.
			query = new PoiSearch.Query(b.getString("name"), "", "");
			start();

			break;
		}
	}

	private void setUpMap() {
		// Zoom 16, the same level moveView applies on every recentre.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(come_location.getLatitude(), come_location
						.getLongitude()), 16));// 设置地图显示的缩放级别
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏默认的放大缩小控件
		aMap.getUiSettings().setZoomGesturesEnabled(true);// 控制是否允许拖动缩放（手势）
		aMap.getUiSettings().setLogoPosition(2);// 设置地图logo的位置

		aMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位,默认是flase
		aMap.setMyLocationType(1);// 设置定位类型
	}

	private void start() {
		// Every branch of onPoiSearched hides the spinner again.
		pb_loading.setVisibility(View.VISIBLE);
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查询的页码

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		lp = new LatLonPoint(come_location.getLatitude(),
				come_location.getLongitude());
		// A circle of 2000 metres around come_location, with results sorted by distance from it.
		poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));// 设置周边搜索的中心点以及区域

		poiSearch.searchPOIAsyn();// 异步搜索

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	// 函数:聚焦到某点
	public void moveView(LocationObj local) {
		// Always recentres at zoom 16; when no marker exists, aMap.clear() first removes every
		// overlay so only the new marker remains.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
				local.getLatitude(), local.getLongitude()), 16));
		if (mGPSMarker == null) {
			aMap.clear();
			setMarker(local);
		} else {
			mGPSMarker.setPosition(new LatLng(local.getLatitude(), local
					.getLongitude()));
		}

	}

	// 函数:选点
	public void setMarker(LocationObj local) {
		// Anchor (0.5, 1) puts the bottom centre of the icon on the point, so the pin's tip marks
		// the location.
		mGPSMarker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 1)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.maker))
				.position(
						new LatLng(local.getLatitude(), local.getLongitude())));
		mGPSMarker.showInfoWindow();
	}

	// POI搜索结果回调
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		Log.e("123", "arg1------" + rCode);
		// Only code 0 touches the list; every other code hides the spinner and shows a toast,
		// leaving listobj as it was.
		switch (rCode) {
		case 0:// 请求成功
			pb_loading.setVisibility(View.GONE);
			poiResult = result;
			poiItems = poiResult.getPois();
			// Each page is appended; the paths that start a new query clear listobj before calling
			// start().
			for (int i = 0; i < poiItems.size(); i++) {
				LocationObj one = new LocationObj();
				one.setAddress(poiItems.get(i).getSnippet());
				one.setAddress_name(poiItems.get(i).getTitle());
				one.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
				one.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
				// After a place came back (type 1), a POI titled like that place is skipped, so it
				// is not listed beside the name shown above.
				if (type == 1) {
					if (!second_location.getAddress_name().equals(
							one.getAddress_name())) {
						listobj.add(one);
					}
				} else {
					listobj.add(one);
				}

			}
			Log.e("ads", "listobj.size()-----" + listobj.size());
			// A page with no rows neither creates the adapter nor redraws the list.
			if (listobj.size() > 0) {
				if (mapadapter == null) {
					// The adapter gets the mGPSMarker object current at this moment; a marker
					// recreated later by moveView is not handed to it.
					mapadapter = new MapItemAdapter(listobj, this,
							iv_select, aMap,mGPSMarker,
							new_location);
					lv_maps.setAdapter(mapadapter);
				}
				mapadapter.notifyDataSetChanged();
			}

			break;
		case 22:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "连接存在异常，请检查网络是否通畅", Toast.LENGTH_SHORT).show();
			break;
		case 23:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
			break;
		case 31:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "未知的错误", Toast.LENGTH_SHORT).show();
			break;
		case 28:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "连接服务器失败", Toast.LENGTH_SHORT).show();
			break;
		case 33:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "服务返回信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 34:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "服务维护中，请稍候", Toast.LENGTH_SHORT).show();
			break;
		default:
			pb_loading.setVisibility(View.GONE);
			Toast.makeText(this, "未知的错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Detail searches are never started here, so this listener callback has no body.
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}

	@Override
	public void onBackPressed() {
		// Back cancels like the title's left area, so the caller receives no location.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

}
