/*
 * Wraps an activity's content in a frame that sits above a menu layout: attachToActivity takes the
 * decor view's first child into this frame and puts the frame in its place. Opening scales the
 * content down around a pivot beyond the right edge, which shifts it right and uncovers the menu,
 * and closing scales it back to 1. dispatchTouchEvent pairs each down with its up to decide
 * whether to toggle, reading isOpened, mScaleValue and the ignored views. attachToActivity must
 * run before any open, close or touch handling, because all of them use viewActivity.
 */
package com.velvovia.yingzhi.widge.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvovia.yingzhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿QQ侧滑菜单：把页面内容移到菜单之上，打开时内容缩小并移向右侧，露出左边的菜单。
 * 页面须在dispatchTouchEvent中把事件交给它，右滑打开，左滑或点内容关闭。
 */
public class ResideMenu extends FrameLayout {

    /**
     * 滑动超过该距离（像素）才算打开/关闭的手势
     */
    private static final int SWIPE_DISTANCE = 80;

    private ImageView iv_background;
    private LinearLayout layout_left_menu;
    private LinearLayout slim_settings_one;
    /**
     * 页面原来的内容
     */
    private View viewActivity;
    /**
     * Fraction of full size that the content shrinks to when the menu is open. It is also used on
     * each down to find where the shrunken content's left edge is.
     */
    private float mScaleValue = 0.5f;
    private boolean isOpened;
    private List<View> ignoredViews = new ArrayList<View>();
    /**
     * X of the last ACTION_DOWN, which is compared with the ACTION_UP x to measure the swipe.
     */
    private float downX;
    private boolean isInIgnoredView;
    /**
     * 菜单打开时按在内容上：抬起时关闭菜单，事件不给内容
     */
    private boolean isPressedOnContent;

    public ResideMenu(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.residemenu, this);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        layout_left_menu = (LinearLayout) findViewById(R.id.layout_left_menu);
        slim_settings_one = (LinearLayout) findViewById(R.id.slim_settings_one);
    }

    /**
     * 挂到页面上：页面的内容移入菜单之上，菜单占据整个窗口
     */
    public void attachToActivity(Activity activity) {
        ViewGroup viewDecor = (ViewGroup) activity.getWindow().getDecorView();
        viewActivity = viewDecor.getChildAt(0);
        // The first child is removed before it is added here, because a view can have only one
        // parent. This frame then takes index 0 in the decor view.
        viewDecor.removeViewAt(0);
        addView(viewActivity);
        viewDecor.addView(this, 0);
    }

    public void setBackground(int imageResource) {
        iv_background.setImageResource(imageResource);
    }

    /**
     * 菜单打开时内容的缩放比例
     */
    public void setScaleValue(float scaleValue) {
        this.mScaleValue = scaleValue;
    }

    /**
     * 菜单顶部的头像区域
     */
    public LinearLayout getPhotoView() {
        return slim_settings_one;
    }

    public void addMenuItem(ResideMenuItem menuItem) {
        layout_left_menu.addView(menuItem);
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void openMenu() {
        isOpened = true;
        // 以屏幕右侧外的点为中心缩小，内容就移到了右边
        viewActivity.setPivotX(getWidth() * 1.5f);
        viewActivity.setPivotY(getHeight() * 0.5f);
        // With width 1080 and scale 0.5 the pivot is x 1620. The content's left edge then moves to
        // 1620 × (1 − 0.5) = 810 and its right edge to 1620 − 0.5 × 540 = 1350.
        viewActivity.animate().scaleX(mScaleValue).scaleY(mScaleValue)
                .setDuration(250).start();
    }

    public void closeMenu() {
        isOpened = false;
        // Only the scale is reset. The pivot set by openMenu stays in place, so closing retraces
        // the same path.
        viewActivity.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
    }

    /**
     * 在这些控件上滑动不打开/关闭菜单
     */
    public void addIgnoredView(View v) {
        ignoredViews.add(v);
    }

    public void clearIgnoredViewList() {
        ignoredViews.clear();
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        // With an empty list this always returns false, so any swipe can toggle the menu.
        Rect rect = new Rect();
        for (View v : ignoredViews) {
            v.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                isInIgnoredView = isInIgnoredView(ev);
                // 缩小后内容的左边界
                isPressedOnContent = isOpened
                        && ev.getX() >= getWidth() * 1.5f * (1 - mScaleValue);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // Positive dx is a right swipe. With SWIPE_DISTANCE 80, going from x 100 to 200
                // (dx 100) opens a closed menu and dx −100 closes an open one; a move of 80 or
                // less toggles nothing.
                boolean swiped = !isInIgnoredView
                        && (dx > SWIPE_DISTANCE && !isOpened || dx < -SWIPE_DISTANCE && isOpened);
                // A press that starts on the content while the menu is open toggles even without a
                // swipe, so a tap on the shrunken content closes the menu.
                if (swiped || isPressedOnContent) {
                    // When the press started on the content, the down was never passed on, so
                    // there is nothing to cancel.
                    if (!isPressedOnContent) {
                        // 按下已交给了下面的控件，取消它
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        // The copy came from obtain(), so it is recycled once it has been
                        // dispatched.
                        cancel.recycle();
                    }
                    if (isOpened) {
                        closeMenu();
                    } else {
                        openMenu();
                    }
                    // Consuming the up means the children never see it as the end of a click.
                    return true;
                }
                break;
        }
        // For a press that started on the open content, every event of that gesture, moves
        // included, is kept from the children.
        if (isPressedOnContent) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
