// A small stand-in for xUtils (com.lidroid.xutils): file downloads over HttpURLConnection.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils {

	/**
	 * Downloads url to the target file on a background thread; the callback runs on the main
	 * thread. With autoResume an existing file is continued by a Range request. autoRename (naming
	 * the file after the reply's Content-Disposition) is not done here.
	 */
	public HttpHandler download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) {
		HttpHandler handler = new HttpHandler(url, new File(target), autoResume, callback);
		Thread thread = new Thread(handler, "xUtils-download");
		thread.setDaemon(true);
		thread.start();
		return handler;
	}
}
