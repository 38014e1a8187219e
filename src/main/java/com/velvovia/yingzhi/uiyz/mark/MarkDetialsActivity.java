/*
 * Runs the sign-in detail screen. onCreate reads the sign-in id and course id from the intent,
 * requests the student's photo, name and number, and calls locate. locate takes the last known
 * position from an enabled provider and shows a placeholder; a nearby POI search then replaces the
 * placeholder name and address in onPoiSearched. The shared location field stays null until a
 * position is found. The map and submit clicks refuse to run while it is null, and the map page's
 * result overwrites it. Submitting posts ids, place name, coordinates and remark; on success it
 * flags the list for reload and finishes.
 */
package com.velvovia.yingzhi.uiyz.mark;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.MarkDetialResult;
import com.velvovia.yingzhi.api.requestresult.RegistResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.bean.LocationObj;
import com.velvovia.yingzhi.bean.MarkDetials;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;
import com.velvovia.yingzhi.widge.dialog.CustomLoadingDialog;
import com.velvovia.yingzhi.widge.dialog.ReMarkDialog;

import java.util.List;

/**
 * 签到详情：学生信息、签到地点（当前位置，可在地图上微调）、备注，点击签到提交
 *
 */
@ContentView(R.layout.mark_detials_layout)
public class MarkDetialsActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
	@ViewInject(R.id.round_imgs)
	ImageView round_imgs;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.tv_number)
	TextView tv_number;
	@ViewInject(R.id.tv_adress_name)
	TextView tv_adress_name;
	@ViewInject(R.id.tv_adress)
	TextView tv_adress;
	@ViewInject(R.id.tv_remark)
	TextView tv_remark;

	private String id;// 签到id
	private String courseId;
	private LocationObj location;// 签到地点，未定位时为null
	/**
	 * Starts empty, so request posts an empty remark if the remark dialog was never confirmed.
	 */
	private String remark = "";// 备注
	/**
	 * Kept in a field so the confirm callback can read the text of the dialog it belongs to; each
	 * tap replaces it with a new dialog.
	 */
	private ReMarkDialog reMarkDialog;
	/**
	 * Passed back into getCustomLoadingDialog on each submit and closed by every markResult
	 * branch.
	 */
	private CustomLoadingDialog mdlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DadaApplication.addActivity(this);
		setTopBar("签到", View.VISIBLE);
		// The extras bundle must be present; both ids are read from it and reused in the detail
		// and sign-in requests.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		courseId = bundle.getString("courseId");
		// The detail request and the location lookup are started one after the other; neither
		// depends on the other's result.
		initData();
		locate();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.put("classSignInId", id);
		params.put("courseId", courseId);
		// detialsResult is a field initialised at construction, so it already exists when onCreate
		// reaches this call.
		MarkDetialResult result = new MarkDetialResult(detialsResult);
		try {
			new HttpRequest(this).doPost(result, ConstantsServerUrl.getMarkDetials(), params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}

	AbstractResponseResult detialsResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			// The object is cast to MarkDetials, so the parser behind MarkDetialResult must hand
			// over that type.
			MarkDetials markDetials = (MarkDetials) object;
			DadaApplication.showImage(markDetials.getUrl(), round_imgs,
					R.drawable.img_default_head, 200);
			tv_name.setText(markDetials.getName());
			tv_number.setText("学号：" + markDetials.getNumber());
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(context, "" + message);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(context, "" + message);
		}
	};

	/**
	 * 取当前位置，再以离它最近的地点作为签到地点的名称
	 */
	private void locate() {
		// Without the fine-location permission, the label shows a failure text and location stays
		// null. On API 23 and up the permission is requested with code 1, and a grant re-enters
		// locate through onRequestPermissionsResult.
		if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
			}
			tv_adress_name.setText("未能获取当前位置");
			return;
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		// getProviders(true) lists only enabled providers. The loop stops at the first one that
		// has a cached fix: if the first returns null, the next is tried, and so on.
		List<String> providers = locationManager.getProviders(true);
		for (int i = 0; i < providers.size() && last == null; i++) {
			last = locationManager.getLastKnownLocation(providers.get(i));
		}
		// Only the cached fix is used and no live update is requested, so a device with no cached
		// fix keeps location null and the clicks blocked.
		if (last == null) {
			tv_adress_name.setText("未能获取当前位置");
			return;
		}
		// A placeholder name with an empty address is shown at once; the POI search may then
		// replace both.
		location = new LocationObj();
		location.setAddress_name("当前位置");
		location.setAddress("");
		location.setLatitude(last.getLatitude());
		location.setLongitude(last.getLongitude());
		showLocation();

		// Empty keyword, type and city, page size 1 and page 0, inside a 1000-metre circle sorted
		// by distance (the true argument), ask for just the single nearest point.
		PoiSearch.Query query = new PoiSearch.Query("", "", "");
		query.setPageSize(1);
		query.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(last.getLatitude(),
				last.getLongitude()), 1000, true));
		poiSearch.searchPOIAsyn();
	}

	/**
	 * The request code is not checked. Any grant of the first permission retries locate; a denial
	 * leaves the failure text.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			locate();
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only result code 0 with at least one item updates the place; otherwise the placeholder
		// name stays.
		if (rCode == 0 && result.getPois().size() > 0) {
			PoiItem item = result.getPois().get(0);
			location.setAddress_name(item.getTitle());
			location.setAddress(item.getSnippet());
			showLocation();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}

	/**
	 * Used by locate, onPoiSearched and onActivityResult, so the labels always mirror the location
	 * field.
	 */
	private void showLocation() {
		tv_adress_name.setText(location.getAddress_name());
		tv_adress.setText(location.getAddress());
	}

	@OnClick({ R.id.llyt_one, R.id.llyt_two, R.id.rlyt_mark })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_one:// 地图上微调签到地点
			if (location == null) {
				CommonUtils.showToastMsg(context, "未能获取当前位置，请开启定位");
				break;
			}
			Intent intent = new Intent(this, FinetuneMapActivity.class);
			Bundle b = new Bundle();
			// Latitude and longitude travel together as a two-element array under "lat", index 0
			// latitude and index 1 longitude; onActivityResult reads the result with the same
			// layout.
			b.putDoubleArray("lat", new double[] { location.getLatitude(), location.getLongitude() });
			b.putString("name", location.getAddress_name());
			b.putString("address", location.getAddress());
			intent.putExtras(b);
			startActivityForResult(intent, 1);
			break;
		case R.id.llyt_two:// 备注
			// A new dialog is created on each tap, prefilled with the current remark. Only
			// confirming copies its text into remark and the label; otherwise remark is unchanged.
			reMarkDialog = new ReMarkDialog(this, remark);
			reMarkDialog.setEnsureDialogCallback(new ReMarkDialog.Dialogcallback() {
				@Override
				public void dialogdo() {
					remark = reMarkDialog.getTextString();
					tv_remark.setText(remark);
					reMarkDialog.dismiss();
				}
			});
			reMarkDialog.show();
			break;
		case R.id.rlyt_mark:// 签到
			if (location == null) {
				CommonUtils.showToastMsg(context, "未能获取当前位置，请开启定位");
				break;
			}
			// This loading dialog is requested with isCancel true, unlike the one on the exam
			// sign-up screen.
			mdlg = CommonUtils.getCustomLoadingDialog(context, mdlg, "签到", true);
			mdlg.show();
			request();
			break;
		default:
			break;
		}
	}

	// 地图页选中的地点
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK applies the picked place; a cancel keeps the current one. location is
		// non-null here because the map page is started only after the null check.
		if (resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			location.setAddress_name(b.getString("name"));
			location.setAddress(b.getString("address"));
			// For example, lat = {39.9, 116.4} sets latitude 39.9 and longitude 116.4.
			location.setLatitude(b.getDoubleArray("lat")[0]);
			location.setLongitude(b.getDoubleArray("lat")[1]);
			showLocation();
		}
	}

	private void request() {
		RequestParams params = new RequestParams();
		params.put("classSignInId", id);
		params.put("courseId", courseId);
		// Only the place name is sent as signLocation; the address text is not posted.
		params.put("signLocation", location.getAddress_name());
		// Coordinates are turned into strings with + "", so 30.5 is sent as "30.5".
		params.put("latitude", location.getLatitude() + "");
		params.put("longitude", location.getLongitude() + "");
		params.put("remark", remark);
		RegistResult result = new RegistResult(markResult);
		try {
			new HttpRequest(this).doPost(result, ConstantsServerUrl.getloadMarkUrl(), params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Every branch closes mdlg first. Success also sets the SpUser reload flag and finishes;
	 * errors only show the message.
	 */
	AbstractResponseResult markResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "签到成功");
			// 回到列表时刷新
			SpUser.setUpdateMarkList(context, true);
			finish();
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "" + message);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.closeDialog(mdlg);
			CommonUtils.showToastMsg(context, "" + message);
		}
	};
}
