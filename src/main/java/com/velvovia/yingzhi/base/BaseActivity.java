/*
 * Base screen for the app's activities. During onCreate it stores the context and resources,
 * registers a connectivity receiver and runs xUtils view injection, then looks up a shared set of
 * optional views by id: loading spinner, error panel, top bar buttons and a network banner. Any of
 * these views may be absent from a layout, so every lookup and setter checks for null. The
 * receiver shows or hides the network banner. onDestroy hides the keyboard, unregisters the
 * receiver and removes the activity from the application's activity lists.
 */
package com.velvovia.yingzhi.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.velvovia.yingzhi.DadaApplication;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.utils.NetworkUtils;

public abstract class BaseActivity extends FragmentActivity {
    // 加载进度条
    protected ImageView pb_loadProgressBar;
    // 记载失败信息栏
    protected LinearLayout ll_loginInformation;
    // 提示信息
    protected TextView tv_infor;
    // 重新加载按钮
    protected ImageView iv_reloadBtn;
    // 网络状态
    private TextView tv_netinfo;
    // 标题
    private TextView tv_topBar_Title;
    // 顶部栏
    protected RelativeLayout rl_topbar;
    // 左侧，取消按钮
    protected LinearLayout ly_left;
    protected TextView tv_cancel;
    protected ImageButton ibtn_left;
    // 右侧，确定按钮
    protected LinearLayout ly_right;
    protected ImageButton ibtn_right;
    protected TextView tv_ok;

    public Context context;
    protected Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data setup runs before the view lookups because injection happens there. If no layout is
        // set by the time of the lookups, each one returns null and the helpers below do nothing.
        baseInitData();
        baseInitView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Transparent system bars are applied only on API 19 and above. This is done after
        // creation so the view hierarchy exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmerseHelper.setSystemBarTransparent(this);
        }
    }

    /**
     * 初始化数据
     */
    private void baseInitData() {
        resources = getResources();
        context = this;
        // This registration is paired with the unregisterReceiver in onDestroy. Removing either
        // side would leak the receiver or throw on destroy.
        registerReceiver();
        ViewUtils.inject(this);
    }

    /**
     * 初始化控件
     */
    private void baseInitView() {
        ll_loginInformation = (LinearLayout) this.findViewById(R.id.ll_loginInformation);

        pb_loadProgressBar = (ImageView) this.findViewById(R.id.pb_loadProgressBar);
        tv_infor = (TextView) this.findViewById(R.id.tv_infor);

        iv_reloadBtn = (ImageView) this.findViewById(R.id.iv_reloadBtn);
        if (iv_reloadBtn != null){
            iv_reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates to an overridable hook so each screen decides how to retry. By
                    // default the click does nothing.
                    reloadBtnOnclick();
                }
            });
        }

        if (pb_loadProgressBar != null) {
            // The spinner's background must be an AnimationDrawable, otherwise the cast throws. It
            // is started at once so the spinner animates whenever it is visible.
            AnimationDrawable animationDrawable = (AnimationDrawable) pb_loadProgressBar
                    .getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
        rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
        ly_left = (LinearLayout) findViewById(R.id.ly_left);
        if (ly_left != null) {
            ly_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Goes through baseBackClick so subclasses can override the back behaviour. By
                    // default the screen finishes.
                    baseBackClick();
                }
            });
        }
        ibtn_left = (ImageButton) findViewById(R.id.ibtn_left);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_netinfo = (TextView) findViewById(R.id.tv_netinfo);
        tv_topBar_Title = (TextView) findViewById(R.id.tv_topBar_Title);
        if (tv_netinfo != null) {
            tv_netinfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the network banner opens the system network settings.
                    NetworkUtils.openNetSet(context);
                }
            });
        }

        ly_right = (LinearLayout) findViewById(R.id.ly_right);
        ibtn_right = (ImageButton) findViewById(R.id.ibtn_right);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    /**
     * 返回按钮点击事件
     */
    protected void baseBackClick() {
        this.finish();
    }

    /**
     * 加载失败那个重新加载按钮,点击重新加载事件，子类可根据情况重写，初始化为空方法
     */
    protected void reloadBtnOnclick() {

    }

    /**
     * 设置提示信息栏状态
     *
     * @param visiLinearLayout 父控件
     * @param visiProgressBar  进度条
     * @param visiTextView     文本框
     * @param visiImageButn    按钮
     * @param infor            网络异常或加载出现异常信息
     */
    public void setView(int visiLinearLayout, int visiProgressBar,
                        int visiTextView, int visiImageButn, String infor) {
        // Each argument is a View visibility constant applied to its own widget. Text is replaced
        // only when infor is non-null, so passing null keeps the previous message.
        if (ll_loginInformation != null)
            ll_loginInformation.setVisibility(visiLinearLayout);
        if (pb_loadProgressBar != null)
            pb_loadProgressBar.setVisibility(visiProgressBar);
        if (tv_infor != null)
            tv_infor.setVisibility(visiTextView);
        if (iv_reloadBtn != null)
            iv_reloadBtn.setVisibility(visiImageButn);
        if (tv_infor != null && infor != null)
            tv_infor.setText(infor);
    }

    /**
     * 设置标题
     * @param title
     */
    protected void setTopBar(String title) {
        if (tv_topBar_Title != null && title != null) {
            tv_topBar_Title.setText(title);
        }
    }

    /**
     * 设置标题,以及返回按钮
     * @param title
     * @param isLeft
     */
    protected void setTopBar(String title, int isLeft) {
        if (tv_topBar_Title != null && title != null) {
            tv_topBar_Title.setText(title);
        }
        if (ly_left != null) {
            // isLeft is a visibility constant such as View.VISIBLE or View.GONE, not a boolean
            // flag.
            ly_left.setVisibility(isLeft);
        }
    }

    /**
     * 设置右侧按钮可否
     * @param isRight
     * @param isimg
     * @param istext
     * @param text
     */
    protected void setRightBar(int isRight, int isimg, int istext,
                               String text) {
        if (ly_right != null) {
            ly_right.setVisibility(isRight);
        }
        if (ibtn_right != null) {
            ibtn_right.setVisibility(isimg);
        }
        if (tv_ok != null) {
            tv_ok.setVisibility(istext);
            // The text is set whenever the view exists, so a null text clears the label.
            tv_ok.setText(text);
        }
    }
    /**
     * 设置标题,以及返回按钮
     * @param title
     * @param isLeft
     */
    protected void setTopBar(String title, int isLeft, int isImage,
                             String text) {
        if (tv_topBar_Title != null && title != null) {
            tv_topBar_Title.setText(title);
        }
        if (ly_left != null) {
            ly_left.setVisibility(isLeft);
        }
        if (ibtn_left != null) {
            ibtn_left.setVisibility(isImage);
        }
        // The cancel label is shown only for non-empty text. A null or empty text hides it with
        // GONE, so it takes no space.
        if (tv_cancel != null && text != null && !text.equals("")) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText(text);
        } else if (tv_cancel != null) {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * 注册网络监听
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mReceiver, mFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // 接收到广播后会调用的方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The service is looked up on the activity, not on the receiver's context
                // argument. The banner is shown when there is no active network or the network is
                // unavailable.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (tv_netinfo != null) {
                        tv_netinfo.setVisibility(View.GONE);
                    }
                } else {
                    if (tv_netinfo != null) {
                        tv_netinfo.setVisibility(View.VISIBLE);
                        tv_netinfo.setText("网络异常，请检查网络连接");
                    }
                }
            }
        }
    };

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the focused view's window token still exists, since it is
        // needed for the call.
        hideSoftInput();
        // Unregistering matches the registration made in onCreate.
        unregisterReceiver(mReceiver);
        // 已销毁的页面移出活动列表
        DadaApplication.list_activity.remove(this);
        DadaApplication.list_course_activity.remove(this);
        super.onDestroy();
    }

}
