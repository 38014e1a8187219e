/*
 * Supplies a ListView as the refreshable child and reports whether it is scrolled fully to its top
 * or its bottom; the base class uses these answers to decide when a drag becomes a pull.
 */
package com.velvovia.yingzhi.widge.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The layout's attributes also go to the list, including the id, which is why the id is
		// overwritten below.
		ListView lv = new ListView(context, attrs);
		// 布局中的 id 属于本控件，列表另用系统的 id
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListAdapter adapter = refreshableView.getAdapter();
		// A missing or empty adapter counts as being at both edges, so either pull is allowed.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (refreshableView.getFirstVisiblePosition() == 0) {
			View first = refreshableView.getChildAt(0);
			// Having position 0 visible is not enough; its top must not be scrolled above the
			// list's top edge.
			return first != null && first.getTop() >= 0;
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListAdapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = refreshableView.getCount() - 1;
		if (refreshableView.getLastVisiblePosition() == last) {
			// Converts the adapter position to a child index. With 20 items and position 15 first
			// visible, the last item is child 4.
			View lastView = refreshableView.getChildAt(last
					- refreshableView.getFirstVisiblePosition());
			return lastView != null && lastView.getBottom() <= refreshableView.getHeight();
		}
		return false;
	}

}
