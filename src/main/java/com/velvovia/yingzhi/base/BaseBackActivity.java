/*
 * Lets any subclass close itself with a rightward fling. Every touch passes through a
 * GestureDetector before the normal dispatch.
 */
package com.velvovia.yingzhi.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可右滑返回的页面：从左向右快速划过即关闭当前页面
 */
public class BaseBackActivity extends Activity {

	/**
	 * 横向至少划过的距离（像素）
	 */
	private static final int BACK_DISTANCE = 100;

	/**
	 * Created in onCreate. dispatchTouchEvent needs it, so a subclass must call super.onCreate
	 * before touches arrive.
	 */
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {

					// e1 can be null. A fling from x=50 to x=200 (150 px) that is faster sideways
					// than vertically closes the page; one from 50 to 140 does not.
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// 向右且横向快于纵向才算返回
						if (e1 != null && e2.getX() - e1.getX() > BACK_DISTANCE
								&& Math.abs(velocityX) > Math.abs(velocityY)) {
							finish();
							return true;
						}
						return false;
					}
				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only watches: its result is ignored, and the event still reaches the views,
		// so taps and scrolls keep working.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
