/*
 * Draws a ring progress view set up from styled attributes: a background circle, an optional
 * centred percentage and a progress arc sweeping total_length × progress / max degrees from
 * first_start. STROKE draws an open arc along the ring and FILL a pie wedge; the percentage
 * appears only in STROKE. setProgress caps the value at max and then requests a redraw.
 */
package com.velvovia.yingzhi.widge.progressbar.roundprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.velvovia.yingzhi.R;

/**
 * 圆环进度条：底环上画出进度弧，可在中间显示百分比；
 * 起始角度与整圈角度由 setFirst_start、setTotal_length 设置
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint;
	private int roundColor;// 圆环的颜色
	private int roundProgressColor;// 进度的颜色
	private int textColor;// 百分比文字的颜色
	private float textSize;// 百分比文字的大小
	private float roundWidth;// 圆环的宽度
	private int max;// 最大进度
	private int progress;// 当前进度
	private boolean textIsDisplayable;// 是否显示中间的百分比
	private int style;// 空心或实心
	private int first_start = -90;// 起始角度
	private int total_length = 360;// 整圈的角度

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		roundColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
		textColor = mTypedArray.getColor(
				R.styleable.RoundProgressBar_textColor, Color.RED);
		textSize = mTypedArray.getDimension(
				R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(
				R.styleable.RoundProgressBar_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(
				R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centre and radius come from the width alone, so the view needs to be square. The radius
		// is pulled in by half the ring width so the stroke stays inside the view.
		int centre = getWidth() / 2;
		int radius = (int) (centre - roundWidth / 2);

		// 底环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);

		// 中间的百分比
		if (textIsDisplayable && style == STROKE) {
			// Float division keeps small values from truncating to 0: progress 37 of max 100 shows
			// 37%, and 1 of 3 shows 33%.
			int percent = (int) (((float) progress / (float) max) * 100);
			// Stroke width is set to 0 so the text is drawn as a plain fill without an outline.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			float textWidth = paint.measureText(percent + "%");
			// Text is centred horizontally by its measured width. Adding textSize/2 to the
			// baseline roughly centres it vertically.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre
					+ textSize / 2, paint);
		}

		// 进度弧
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Integer maths: progress 50 of 100 over 360 degrees sweeps 180 from −90, from the top
			// clockwise round to the bottom.
			canvas.drawArc(oval, first_start, total_length * progress / max,
					true, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(oval, first_start, total_length * progress / max,
					false, paint);
		}
	}

	/**
	 * In degrees, with 0 at three o'clock and positive values clockwise, as Canvas.drawArc uses
	 * them.
	 */
	public void setFirst_start(int first_start) {
		this.first_start = first_start;
	}

	/**
	 * 360 draws a full ring at max progress. A smaller value such as 270 turns the bar into an
	 * open arc.
	 */
	public void setTotal_length(int total_length) {
		this.total_length = total_length;
	}

	/**
	 * 设置进度，RoundThread 在子线程里调用，所以用 postInvalidate 重绘；超过最大值按最大值画
	 */
	public synchronized void setProgress(int progress) {
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}
}
