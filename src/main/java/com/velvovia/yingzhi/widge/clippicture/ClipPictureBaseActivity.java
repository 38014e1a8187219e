/*
 * Lets an activity crop a photo. zoomPicture loads the temp file into an ImageView and fits it to
 * the ClipView frame, onTouch drags and pinch-scales it by editing one matrix, and getBitmap
 * replays that matrix on a canvas to cut out the framed square. The matrix and NewBitmap are
 * shared by these methods, so zoomPicture must run first. The ImageView and the ClipView must have
 * the same size and position for the crop to match what is on screen.
 */
package com.velvovia.yingzhi.widge.clippicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 自定义裁剪 公总类：拖动、两指缩放图片，取出裁剪框内的部分
 * 
 * 
 */
public abstract class ClipPictureBaseActivity extends ConstantsActivity implements
		View.OnTouchListener {
	/**
	 * DRAG is set when one finger goes down, ZOOM when a second finger lands far enough away, and
	 * NONE when any finger lifts.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * 正在裁剪的图片（旋转后换成旋转后的图片）
	 */
	protected Bitmap NewBitmap;

	private Matrix matrix = new Matrix();
	/**
	 * Copy of the matrix taken when the current gesture began. Each move rebuilds from it, so
	 * changes do not add up from move to move.
	 */
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;

	/**
	 * 读入临时图片，布局完成后把它缩放到刚好铺满裁剪框并居中
	 * 
	 * @param srcPic
	 */
	public void zoomPicture(final ImageView srcPic) {
		NewBitmap = BitmapFactory.decodeFile(getPhotoTempPath());
		if (NewBitmap == null) {
			return;
		}
		srcPic.setScaleType(ImageView.ScaleType.MATRIX);
		srcPic.setImageBitmap(NewBitmap);
		// Posted so it runs after layout, when the view's width and height are known; before that
		// getClipRect would get zero sizes.
		srcPic.post(new Runnable() {

			@Override
			public void run() {
				Rect clip = ClipView.getClipRect(srcPic.getWidth(),
						srcPic.getHeight());
				// Taking the larger ratio makes the image cover the frame on both axes. For
				// example, a 640-pixel frame and a 1280×960 image give max(0.5, 0.667) = 0.667, so
				// the height fills 640 and the width becomes about 853.
				float scale = Math.max(
						(float) clip.width() / NewBitmap.getWidth(),
						(float) clip.height() / NewBitmap.getHeight());
				matrix.setScale(scale, scale);
				// Moves the scaled image so that its centre lands on the frame's centre.
				matrix.postTranslate(
						clip.centerX() - NewBitmap.getWidth() * scale / 2,
						clip.centerY() - NewBitmap.getHeight() * scale / 2);
				srcPic.setImageMatrix(matrix);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// ACTION_MASK drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers 10 pixels apart or closer start no pinch, which keeps oldDist well away from
			// zero in the ratio below.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture. A finger that is still down does not drag again
			// until a fresh ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the starting spacing. Fingers 100 apart that spread
					// to 150 apply 1.5 to the saved matrix around their first midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		return true;
	}

	/**
	 * 两指间距
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 取出裁剪框内的图片：按图片当前的位置和缩放，把框里的部分画成一张框大小的图
	 * 
	 * @param clipview
	 *            与图片控件同位置同大小的遮罩层
	 * @return
	 */
	public Bitmap getBitmap(ClipView clipview) {
		Rect clip = ClipView.getClipRect(clipview.getWidth(),
				clipview.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(clip.width(), clip.height(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting by the frame's top-left corner puts that corner at the new bitmap's origin. The
		// display matrix then places the image exactly as it appears on screen.
		canvas.translate(-clip.left, -clip.top);
		canvas.concat(matrix);
		canvas.drawBitmap(NewBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return bitmap;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 *            角度
	 * @param bitmap
	 * @return 旋转后的图片
	 */
	public Bitmap rotatingImageView(int angle, Bitmap bitmap) {
		Matrix rotate = new Matrix();
		rotate.postRotate(angle);
		// filter true smooths the rotated pixels. The new bitmap is sized to hold the rotated
		// image.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), rotate, true);
	}
}
