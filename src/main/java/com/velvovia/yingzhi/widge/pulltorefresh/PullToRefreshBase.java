/*
 * Wraps a scrollable child view in a vertical layout with a hint bar above it, below it, or both,
 * kept out of sight by negative padding, and turns a vertical drag at the child's edge into a
 * scroll of this layout that uncovers the bar. Touches go first through onInterceptTouchEvent,
 * which uses checkStartDrag to decide whether to take the gesture, and then through onTouchEvent,
 * which feeds pullEvent until the finger is lifted. The fields state, currentMode and the motion
 * coordinates are shared across these methods. The state moves from pull to release once the drag
 * passes the bar height, then to refreshing on release, and back only through resetHeader.
 * Subclasses supply the child and the two edge tests.
 */
package com.velvovia.yingzhi.widge.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

/**
 * 下拉刷新、上拉加载的基类：头部和底部提示栏藏在可刷新控件的上下两侧，拉过提示栏的高度后松开即刷新
 * 
 * @param <T>
 *            可刷新的控件
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉刷新 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	/** 上拉加载（布局中 mode 取 both 即 0x3 时两者都有） */
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;

	/**
	 * Values of state. REFRESHING blocks all touch handling until onRefreshComplete is called.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	// 拉动距离与提示栏移动距离之比
	static final float FRICTION = 2.0f;

	/**
	 * Bit mask read from the layout's mode attribute; each bit enables one direction and is tested
	 * with & throughout.
	 */
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	// 当前刷新的方向：1 下拉，2 上拉
	private int currentMode;
	private int state = PULL_TO_REFRESH;

	/**
	 * Minimum move, in pixels, before a gesture can become a pull.
	 */
	private int touchSlop;
	/**
	 * Y of the ACTION_DOWN. Pull distance is measured from here, so the slop travelled before the
	 * drag started also counts toward the pull.
	 */
	private float initialMotionY;
	private float lastMotionY;
	private boolean isBeingDragged = false;

	private View headerLayout;
	private View footerLayout;
	/**
	 * Used both for the negative padding and as the distance at which a pull becomes
	 * release-to-refresh. The footer is treated as the same height because it is inflated from the
	 * same layout.
	 */
	private int headerHeight;

	T refreshableView;

	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PullToRefresh);
		mode = a.getInteger(R.styleable.PullToRefresh_mode,
				MODE_PULL_DOWN_TO_REFRESH);
		a.recycle();

		// Called from this constructor before any subclass constructor body runs, so
		// implementations cannot rely on their own instance fields being set yet.
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the child fill whatever space the header and footer leave.
		addView(refreshableView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f));

		LayoutInflater inflater = LayoutInflater.from(context);
		headerLayout = inflater.inflate(R.layout.layout_pulltorefresh_header,
				this, false);
		// The footer reuses the header layout; only its arrow image is replaced.
		footerLayout = inflater.inflate(R.layout.layout_pulltorefresh_header,
				this, false);
		((ImageView) footerLayout.findViewById(R.id.pull_to_refresh_image))
				.setImageResource(R.drawable.pulltorefresh_up_arrow);
		// Index 0 puts the header above the child, while the footer is appended below it.
		if ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
			addView(headerLayout, 0);
		}
		if ((mode & MODE_PULL_UP_TO_REFRESH) != 0) {
			addView(footerLayout);
		}
		// 提示栏的高度取自其布局的 layout_height
		headerHeight = headerLayout.getLayoutParams().height;
		// 负的内边距把头部和底部推到可见区域之外
		setPadding(0, (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? -headerHeight : 0, 0,
				(mode & MODE_PULL_UP_TO_REFRESH) != 0 ? -headerHeight : 0);
		// Sets the initial labels and the zero scroll that keeps both bars hidden.
		resetHeader();
	}

	/**
	 * 创建可刷新的控件
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 控件已到顶部，可以下拉
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 控件已到底部，可以上拉
	 */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * 当前刷新的方向：1 下拉，2 上拉
	 */
	public final int getRefreshType() {
		return currentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * 刷新完成，收起提示栏
	 */
	public final void onRefreshComplete() {
		// Skips the reset when the state is already PULL_TO_REFRESH, so labels and scroll stay as
		// they are.
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	private void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		setLabel(headerLayout, R.string.pull_to_refresh_pull_down_label);
		setLabel(footerLayout, R.string.pull_to_refresh_pull_up_label);
		// Scroll 0 combined with the negative padding hides both bars again.
		scrollTo(0, 0);
	}

	private void setLabel(View layout, int textId) {
		((TextView) layout.findViewById(R.id.pull_to_refresh_text)).setText(textId);
		ImageView image = (ImageView) layout.findViewById(R.id.pull_to_refresh_image);
		// The arrow flips 180 degrees only for the release label. The refreshing label swaps the
		// arrow for the progress bar, and any other label shows the arrow upright.
		image.setRotation(textId == R.string.pull_to_refresh_release_label ? 180 : 0);
		image.setVisibility(textId == R.string.pull_to_refresh_refreshing_label ? View.GONE
				: View.VISIBLE);
		layout.findViewById(R.id.pull_to_refresh_progress).setVisibility(
				textId == R.string.pull_to_refresh_refreshing_label ? View.VISIBLE
						: View.GONE);
	}

	private View currentLayout() {
		// Any mode other than pull-up, including 0 before the first drag, maps to the header.
		return currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, this neither intercepts nor handles touches, so the child keeps
		// scrolling normally.
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = initialMotionY = event.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				checkStartDrag(event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			break;
		}
		// Once this returns true, the rest of the gesture is delivered to onTouchEvent here and
		// the child receives ACTION_CANCEL.
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按在列表以外（如空白处）时由本控件接手拖动
			if (!isReadyForPull()) {
				// Declining ACTION_DOWN means no later events of this gesture arrive here.
				return false;
			}
			lastMotionY = initialMotionY = event.getY();
			isBeingDragged = false;
			// Consuming the down keeps the gesture here even though dragging has not started yet.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				checkStartDrag(event.getY());
			} else {
				lastMotionY = event.getY();
				pullEvent();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap or a move that never passed the slop ends without changing state.
			if (!isBeingDragged) {
				return true;
			}
			isBeingDragged = false;
			if (state == RELEASE_TO_REFRESH) {
				// 停在提示栏的位置，显示正在加载
				state = REFRESHING;
				setLabel(currentLayout(), R.string.pull_to_refresh_refreshing_label);
				// Scrolls by exactly one bar height, negative for the header above and positive
				// for the footer below, so the bar stays fully visible while the listener works.
				scrollTo(0, currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight
						: headerHeight);
				if (onRefreshListener != null) {
					// The listener can read getRefreshType to learn the direction, and must call
					// onRefreshComplete to unlock touches.
					onRefreshListener.onRefresh();
				}
			} else {
				// Released before passing the bar height, so the view snaps back without
				// refreshing.
				resetHeader();
			}
			return true;
		}
		return false;
	}

	private boolean isReadyForPull() {
		// True if either enabled direction is at its edge; which direction is used is only fixed
		// later by checkStartDrag.
		return ((mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown())
				|| ((mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp());
	}

	/**
	 * 移动超过 touchSlop 时，按方向和控件位置决定是否开始下拉或上拉
	 */
	private void checkStartDrag(float y) {
		// Measured from the last recorded Y, which moves forward after each over-slop move even if
		// no drag starts. With slop 8, last Y 100 and y 110, dy is 10, so a downward pull begins
		// if that mode is enabled and the child is at its top.
		float dy = y - lastMotionY;
		if (Math.abs(dy) > touchSlop) {
			if (dy > 0 && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
				currentMode = MODE_PULL_DOWN_TO_REFRESH;
				isBeingDragged = true;
			} else if (dy < 0 && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
				currentMode = MODE_PULL_UP_TO_REFRESH;
				isBeingDragged = true;
			}
			lastMotionY = y;
		}
	}

	private void pullEvent() {
		int newHeight;
		if (currentMode == MODE_PULL_UP_TO_REFRESH) {
			// With FRICTION 2, a down at y 300 and a current y of 100 give max(200, 0) / 2 = 100,
			// scrolling 100 px to reveal the footer. Moving back past the start clamps to 0, so
			// the header is not revealed.
			newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
		} else {
			// Pull-down yields a negative scroll: a down at 100 and a current y of 300 give
			// min(-200, 0) / 2 = -100.
			newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		}
		scrollTo(0, newHeight);
		// With headerHeight 80, the -100 above passes the threshold and becomes
		// RELEASE_TO_REFRESH.
		int newState = Math.abs(newHeight) >= headerHeight ? RELEASE_TO_REFRESH
				: PULL_TO_REFRESH;
		// Labels are rewritten only when the state changes, not on every move.
		if (newState != state) {
			state = newState;
			if (currentMode == MODE_PULL_UP_TO_REFRESH) {
				setLabel(footerLayout, state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_up_label);
			} else {
				setLabel(headerLayout, state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_down_label);
			}
		}
	}

	/**
	 * 松开刷新时的回调
	 */
	public static interface OnRefreshListener {

		/**
		 * Called from onTouchEvent once the bar is held in its refreshing position.
		 */
		public void onRefresh();

	}

}
