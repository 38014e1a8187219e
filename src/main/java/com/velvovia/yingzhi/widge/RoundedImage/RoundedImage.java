/*
 * Clips the image's drawing to a circle centred in the view, with the shorter side as its
 * diameter. A 200×120 view, for example, shows a 120-pixel disc centred at (100, 60).
 */
package com.velvovia.yingzhi.widge.RoundedImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：以较短的一边为直径，把图片裁成圆形显示
 *
 */
public class RoundedImage extends ImageView {

	private Path mPath = new Path();

	public RoundedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip from lasting beyond this draw.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
