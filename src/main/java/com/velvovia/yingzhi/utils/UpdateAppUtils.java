/*
 * Checks the server for a newer build, asks the user, then downloads and installs it.
 * checkingVersion posts the current version name, and responseResult passes the JSONArray reply to
 * setVersion. setVersion reads the first entry's url and calls updateApp, which shows a confirm
 * dialog. Confirming runs downloadApp with the url kept in downloadUrl. The package lands in the
 * app's private files folder and is installed only when isSignedLikeThisApp finds the same package
 * name and signature set. Errors before the prompt are only logged, and a failed or rejected
 * download just closes the progress dialog.
 */
package com.velvovia.yingzhi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.widge.dialog.DownloadDialog;
import com.velvovia.yingzhi.widge.dialog.EnsureDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppUtils {
	/**
	 * Holds the xUtils handle of the running download and is set in downloadApp.
	 */
	private HttpHandler handler;
	private Context mContext;
	/**
	 * The timestamp is taken once per instance, so each UpdateAppUtils downloads to its own file
	 * name, in the app's private files folder, where no other app can replace it after the check.
	 */
	private String apkFileName = System.currentTimeMillis() + "dadabao.apk";
	private String downloadUrl;
	/**
	 * Replaced by a new instance on each download through showDialog.
	 */
	DownloadDialog downloadDialog;
	EnsureDialog ensureDialog;

	/**
	 * Leaves mContext null, so the methods that read mContext need the Context constructor
	 * instead.
	 */
	public UpdateAppUtils() {
		super();
	}

	public UpdateAppUtils(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 向服务器查询是否有新版本
	 */
	@SuppressLint("HandlerLeak")
	public void checkingVersion()  {
		// The current version name is sent as versionNo. The reply is handled by responseResult,
		// wrapped in a CommonResult, not returned from this method.
		String currentVersionName = CommonUtils.getVersionName(mContext);
		String url = ConstantsServerUrl.getCheckVersionUrl();// 更新版本的链接
		RequestParams params = new RequestParams();
		params.put("appType", ConstantsCommon.APP_TYPE_ANDROID);// 传递后台应用类型
		params.put("appName", "ctcApp");
		params.put("versionNo", currentVersionName);// 当前版本号
		params.put("businessAppType", 9);
		CommonResult versionResult = new CommonResult(responseResult);
		try {
			// Either exception is only logged, so a failed request shows nothing to the user.
			new HttpRequest(mContext).doPost(versionResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO","1e:"+e);
			e.printStackTrace();
		} catch (RequestException e) {
			Log.i("INFO","2e:"+e);
			e.printStackTrace();
		}
	}

	/**
	 * This field is initialized with the instance, so it already exists when checkingVersion wraps
	 * it.
	 */
	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object obj) {
			Log.i("INFO", "获取结果:" + obj);
			JSONArray array = new JSONArray();
			try {
				// A reply that is not a JSONArray throws ClassCastException here. The catch
				// swallows it, so no update prompt appears.
				array = (JSONArray) obj;
				setVersion(array);// 设置更新版本信息
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void executeError(String msg, int errorCode) {
			// Server-side and HTTP errors are only logged, and no prompt is shown.
			Log.i("INFO","message:"+msg);
		}

		@Override
		public void HttpError(String msg, int errorCode) {
			Log.i("INFO", "message:" + msg);
		}
	};

	/**
	 * 设置更新版本信息
	 * 
	 * @param array
	 */
	private void setVersion(JSONArray array) {
		String url = null;
		int updateMechanism = 0;
		try {
			// An empty array leaves url null, which means no update. An entry without "url" gives
			// "", so the prompt still appears and the download uses ConstantsServerUrl.server
			// alone.
			if (array.length() > 0) {
				JSONObject jsonObj = array.getJSONObject(0);
				if (jsonObj.has("url")) {
					url = jsonObj.getString("url");
				} else {
					url = "";
				}
				if (jsonObj.has("updateMechanism")) {
					updateMechanism = jsonObj.getInt("updateMechanism");
				} else {
					updateMechanism = 0;
				}
				
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// A JSONException thrown after url was read, for example by getInt, still leads to the
		// prompt, with updateMechanism left at 0.
		if (url != null) {
			url = ConstantsServerUrl.server + url;
			//有更新
			updateApp(url,updateMechanism);
		}
	}

	/**
	 * 有新版本更新
	 * 
	 * @param url
	 * @param updateMechanism
	 */
	public void updateApp(String url, int updateMechanism) {
		// Kept in a field because the confirm callback runs later and reads downloadUrl rather
		// than a parameter.
		downloadUrl = url;
		ensureDialog = new EnsureDialog(mContext, "提示", "发现新版本，是否需要升级？", "确定", "取消");
		ensureDialog.setEnsureDialogCallback(ensureDialogcallback);
		ensureDialog.setCanceleDialogCallback(cancelDialogcallback);
		ensureDialog.NotCancel(false);
		ensureDialog.show();
	}

	/**
	 * 下载APP
	 * 
	 * @param url
	 */
	private void downloadApp(String url) {
		Log.i("INFO_________", "获取结果url:" + url);
		// Runs before the download starts, so downloadDialog exists before any download callback
		// reads it.
		showDialog();
		String target = "/sdcard/dada/dada.apk";
		File file = new File(target);
		if (!file.exists()) {
			file.mkdirs();// 创建目录
		}
		HttpUtils http = new HttpUtils();
		// Downloads to apkFileName in the private files folder, not to target; target only triggers
		// directory creation.
		handler = http.download(url, new File(mContext.getFilesDir(), apkFileName).getPath(), true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// Progress as a percentage; for example current 512 of total 2048 gives
						// 25. Without a known total (0) the progress stays as it is.
						if (total > 0) {
							downloadDialog.setProgress((int) ((double) current
									/ (double) total * 100));
							downloadDialog.setPercent((int) ((100 * current) / total)
									+ "%");
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						String apkPath = responseInfo.result.getPath();
						// The package is checked before install because it came over the network.
						// One with another package name or signer is deleted instead, and the
						// progress dialog closes in both cases.
						if (isSignedLikeThisApp(apkPath)) {
							install(apkPath);
						} else {
							responseInfo.result.delete();
						}
						downloadDialog.dismiss();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed download only closes the dialog; the user gets no retry prompt.
						downloadDialog.dismiss();
					}
				});

	}

	/**
	 * 检查安装包的包名与签名是否与当前应用一致
	 * 
	 * @param apkPath
	 * @return
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		// A file that cannot be parsed as a package gives null, and a missing or empty signature
		// list or a different package name also rejects it.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !mContext.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo current = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (current.signatures == null) {
				return false;
			}
			// Comparing the signatures as sets ignores their order and any repeats. The same
			// certificates in another order match, while one extra or missing certificate fails.
			Set<Signature> currentSet = new HashSet<Signature>(
					Arrays.asList(current.signatures));
			Set<Signature> archiveSet = new HashSet<Signature>(
					Arrays.asList(archive.signatures));
			return currentSet.equals(archiveSet);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 显示下载对话框
	 */
	private void showDialog() {
		// Creates a fresh dialog for each download, shown at 0 progress.
		downloadDialog = new DownloadDialog(mContext, "更新");
		downloadDialog.NotCancel(false);
		downloadDialog.setProgress(0);
		downloadDialog.show();
	}

	/**
	 * 安装应用
	 * 
	 * @param appSourceFile
	 */
	public void install(String appSourceFile) {
		// ACTION_VIEW with the package MIME type opens the system installer. The authority must
		// match the FileProvider declared for the app, and getUriForFile throws
		// IllegalArgumentException for a file outside that provider's configured paths.
		Intent install = new Intent(Intent.ACTION_VIEW);
		// The private file reaches the installer as a content uri with read permission.
		install.setDataAndType(FileProvider.getUriForFile(mContext,
				"com.velvovia.yingzhi.fileprovider", new File(appSourceFile)),
				"application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(install);
	}

	/**
	 * Dismisses the prompt before starting the download with the url stored by updateApp.
	 */
	EnsureDialog.Dialogcallback ensureDialogcallback = new EnsureDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			ensureDialog.dismiss();
			downloadApp(downloadUrl);
		}
	};

	/**
	 * Cancel only closes the prompt, so nothing is downloaded, and downloadUrl keeps its value
	 * until the next updateApp.
	 */
	EnsureDialog.Dialogcallback cancelDialogcallback = new EnsureDialog.Dialogcallback() {
		@Override
		public void dialogdo() {
			ensureDialog.dismiss();
		}
	};
}
