/*
 * Draws the crop overlay: a translucent dark fill everywhere except the frame from getClipRect,
 * plus a white 2-pixel border just outside it. The same static method gives
 * ClipPictureBaseActivity the frame it crops to.
 */
package com.velvovia.yingzhi.widge.clippicture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪遮罩层：框外半透明，框内透明，框内的那部分图片就是裁剪结果
 * 
 * 
 */
public class ClipView extends View {
	private Paint paint = new Paint();
	private Paint borderPaint = new Paint();

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xAA000000);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);
	}

	/**
	 * 裁剪框：宽高为width、height的区域正中的正方形，边长为短边的4/5
	 */
	public static Rect getClipRect(int width, int height) {
		// Uses integer maths: a 1080×1920 view gives side 864, left 108 and top 528.
		int side = Math.min(width, height) * 4 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Rect clip = getClipRect(width, height);
		// 框外四块
		canvas.drawRect(0, 0, width, clip.top, paint);
		canvas.drawRect(0, clip.top, clip.left, clip.bottom, paint);
		canvas.drawRect(clip.right, clip.top, width, clip.bottom, paint);
		canvas.drawRect(0, clip.bottom, width, height, paint);
		// 边线画在框外
		canvas.drawRect(clip.left - 1, clip.top - 1, clip.right + 1,
				clip.bottom + 1, borderPaint);
	}
}
