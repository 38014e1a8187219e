// A plain stand-in for ShareSDK (cn.sharesdk.framework): a share platform and its share params.
// No social service is reached: a share is handed back to the listener as done, on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	private static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;

	/** 分享参数 */
	public static class ShareParams {
		String title;
		String text;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(final ShareParams params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					HashMap<String, Object> res = new HashMap<String, Object>();
					res.put("title", params.title);
					res.put("text", params.text);
					// Always reports a completed share, unlike ShareSDK, which can call onError or
					// onCancel.
					listener.onComplete(Platform.this, ACTION_SHARE, res);
				}
			}
		});
	}
}
