/*
 * A Dialog subclass that offers taking a photo or picking an existing one, and reports the choice
 * through a DialogCallback. The constructor applies the style, inflates and wires the view in
 * initViews, removes the window title and then sets the view as content; the title feature has to
 * be requested before setContentView. The caller sets the listener, and optionally the header
 * text, before the user taps an option.
 */
package com.velvovia.yingzhi.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

/**
 * 上传图片
 * 
 *
 */
public class UploadPictureDialog extends Dialog {

	private Context mContext;
	private View view;
	private TextView tv_upload_title;
	private LinearLayout ll_takephoto;
	private LinearLayout ll_getphoto;

	public UploadPictureDialog(Context context) {
		super(context, R.style.ensure_dialog);
		mContext = context;
		initViews();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

	private void initViews() {
		// The guard makes inflation and listener setup run once, so a second call cannot replace
		// the view.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.pop_upload_picture, null);

			tv_upload_title = (TextView) view.findViewById(R.id.tv_upload_title);
			ll_takephoto = (LinearLayout) view.findViewById(R.id.ll_takephoto);
			ll_getphoto = (LinearLayout) view.findViewById(R.id.ll_getphoto);
			
			ll_takephoto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Neither option dismisses the dialog; the listener must be set before a tap,
					// since it is called without a check.
					callback.onTakePhoto();
				}
			});
			
			ll_getphoto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					callback.onGetPhoto();
				}
			});
		}
	}
	
	/**
	 * Taking a String makes this an overload of Dialog's setTitle(CharSequence); String arguments
	 * resolve here and change the layout's header, not the window title, which the constructor
	 * removed.
	 */
	public void setTitle(String title){
		tv_upload_title.setText(title);
	}

	/**
	 * 调用相机或本地照片的监听器
	 *
	 */
	public interface DialogCallback {
		/**
		 * 调用相机
		 */
		public void onTakePhoto();
		
		/**
		 * 调用相册
		 */
		public void onGetPhoto();
	}

	private DialogCallback callback;

	public void setUploadPictureListener(DialogCallback callback) {
		this.callback = callback;
	}
}
