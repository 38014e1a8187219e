/*
 * Shows a drawable through two matrices: baseMatrix fits it centred in the view and suppMatrix
 * holds the user's zoom and pan. updateMatrix combines them whenever the drawable, the size or a
 * gesture changes. onTouchEvent feeds pinch, double-tap and drag to the two detectors. The zoom
 * read from suppMatrix decides whether a drag moves the image and whether the parent may take the
 * touch.
 */
package com.velvovia.yingzhi.widge.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先完整居中显示；双击在原大和两倍间切换，两指拉伸缩放（1到4倍），放大后可拖动
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private boolean zoomable = true;

	/**
	 * 完整居中显示时的变换
	 */
	private Matrix baseMatrix = new Matrix();

	/**
	 * 用户的缩放和拖动
	 */
	private Matrix suppMatrix = new Matrix();

	private GestureDetector gestureDetector;

	private ScaleGestureDetector scaleDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The factor is clamped so the scale stays between 1 and 4. At scale 3 a
						// pinch factor of 2 becomes 4/3, and at scale 1 a factor of 0.8 becomes 1.
						float scale = getScale();
						float factor = Math.max(1f / scale, Math.min(
								detector.getScaleFactor(), MAX_SCALE / scale));
						suppMatrix.postScale(factor, factor,
								detector.getFocusX(), detector.getFocusY());
						updateMatrix();
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// Any zoom above 1 goes back to the fitted view. Otherwise a double-tap
						// zooms to 2× around the tapped point.
						if (getScale() > 1f) {
							suppMatrix.reset();
						} else {
							suppMatrix.setScale(2f, 2f, e.getX(), e.getY());
						}
						updateMatrix();
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// At fitted size a drag is ignored here, which leaves the parent free to
						// page.
						if (getScale() > 1f) {
							suppMatrix.postTranslate(-distanceX, -distanceY);
							updateMatrix();
						}
						return true;
					}
				});
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
	}

	/**
	 * 相对完整显示的放大倍数
	 */
	public float getScale() {
		// Reads only the x scale. suppMatrix is only ever scaled evenly and translated, so this
		// equals the zoom factor.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 构造时父类就会调到这里，那时矩阵还没有
		if (suppMatrix != null) {
			suppMatrix.reset();
			updateMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!zoomable || getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大时自己拖动，不让外层翻页
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		// Returning true keeps the rest of the gesture coming here even when neither detector
		// acted on this event.
		return true;
	}

	private void updateMatrix() {
		Drawable d = getDrawable();
		// Before layout the width is 0, so this waits for onSizeChanged to call it again.
		if (d == null || getWidth() == 0) {
			return;
		}
		baseMatrix.setRectToRect(
				new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()),
				Matrix.ScaleToFit.CENTER);
		// postConcat applies the user matrix after the fit, so gestures work in view pixels. A
		// 2000×1000 image in a 1000×1000 view is scaled by 0.5 and moved down 250, and the user's
		// zoom is applied on top of that.
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(suppMatrix);
		setImageMatrix(matrix);
	}
}
