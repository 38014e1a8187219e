/*
 * Shows the "more" settings screen: a push-message switch kept in SpUser, entries that open help,
 * feedback, about, the app-store rating page and a phone dial, and a logout button shown only
 * while a non-empty user token is stored. Layout clicks reach onClick through xUtils @OnClick
 * injection, and the popup's two buttons reach it through setOnClickListener(this), so one switch
 * on the view id handles all of them. Logout runs in order: btn_close_login opens the popup and
 * the dim overlay, confirm dismisses it, loginout posts the token and clears preferences, then the
 * button is hidden and the switch image is read again. onDismiss hides the overlay however the
 * popup closes.
 */
package com.velvovia.yingzhi.ui.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;
import com.velvovia.yingzhi.utils.SpUser;

/**
 * @描述 更多fragment
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener {

    private View rootView;

    @ViewInject(R.id.iv_switch)
    private ImageView iv_switch;

    @ViewInject(R.id.btn_close_login)
    private Button btn_close_login;

    /**
     * Copy of the stored push switch flag; initViews reloads it from SpUser and each toggle in
     * onClick writes it back.
     */
    private Boolean isOpen;
    @ViewInject(R.id.rlyt_yypf)
    private RelativeLayout rlyt_yypf;
    @ViewInject(R.id.rlyt_yjfk)
    private RelativeLayout rlyt_yjfk;
    @ViewInject(R.id.rlyt_bzzx)
    private RelativeLayout rlyt_bzzx;
    @ViewInject(R.id.rlyt_fwgg)
    private RelativeLayout rlyt_fwgg;
    @ViewInject(R.id.rlyt_zgpy)
    private RelativeLayout rlyt_zgpy;
    @ViewInject(R.id.rlyt_kfdh)
    private RelativeLayout rlyt_kfdh;
    @ViewInject(R.id.rlyt_gywm)
    private RelativeLayout rlyt_gywm;
    /**
     * Dim overlay behind the logout popup; showLogoutPopup makes it visible and onDismiss hides it
     * again.
     */
    @ViewInject(R.id.set_menu_background)
    private RelativeLayout pop_menu_background;//popwindow背景

    /**
     * 弹出popwindow相关
     */
    private LinearLayout myView;
    /**
     * A new PopupWindow is built on every showLogoutPopup call, so the dismiss calls in onClick
     * act on the most recently shown one.
     */
    private PopupWindow myWindow;
    //客服电话
    private String phoneNum = "4000000000";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_more);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the switch image from the stored flag as soon as the injected views exist.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run again on every resume so the switch image and the logout button follow changes made
        // while another screen was in front; the button shows only for a token that is neither
        // null nor "".
        initViews();
        if (SpUser.getUserToken(getmActivity()) != null && !SpUser.getUserToken(getmActivity()).equals("")) {
            btn_close_login.setVisibility(View.VISIBLE);
        } else {
            btn_close_login.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // true selects the switch_open drawable and false the switch_close one, the same images
        // onClick uses when toggling.
        isOpen = SpUser.getSwitchOpen(getmActivity());
        if (isOpen) {
            iv_switch.setBackgroundResource(R.drawable.switch_open);
        } else {
            iv_switch.setBackgroundResource(R.drawable.switch_close);
        }
    }

    /**
     * btn_login_out and btn_cancle are not in this annotation. They live in the popup and reach
     * this method through setOnClickListener(this) in showLogoutPopup.
     */
    @OnClick({R.id.rlyt_gywm, R.id.rlyt_kfdh, R.id.rlyt_yypf, R.id.rlyt_zgpy, R.id.rlyt_fwgg,
            R.id.rlyt_bzzx, R.id.rlyt_yjfk, R.id.btn_close_login, R.id.iv_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                // Flips the flag, image and toast together; the new value is stored in SpUser only
                // after both branches, so one write covers either direction.
                if (isOpen) {//点击关闭推送消息
                    isOpen = false;
                    iv_switch.setBackgroundResource(R.drawable.switch_close);
                    Toast.makeText(getActivity(), "消息推送关闭", Toast.LENGTH_SHORT).show();
                } else {
                    isOpen = true;//点击打开推送消息
                    iv_switch.setBackgroundResource(R.drawable.switch_open);
                    Toast.makeText(getActivity(), "消息推送开启", Toast.LENGTH_SHORT).show();
                }
                SpUser.setSwitchOpen(getmActivity(), isOpen);
                break;
            case R.id.rlyt_bzzx://帮助中心
                CommonUtils.startActivity(context, HelpCenterActivity.class);
                break;
            case R.id.rlyt_yypf://应用评分
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "您的手机还没有安装任何安卓应用市场.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.rlyt_kfdh://客服电话
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNum));
                // The number is passed as a tel: URI.
                startActivity(intent);
                break;
            case R.id.rlyt_yjfk:
                startActivity(new Intent(getmActivity(), FeedBackActivity.class));
                break;
            case R.id.rlyt_gywm:
                CommonUtils.startActivity(context, AboutUsActivity.class);
                break;
            case R.id.btn_close_login:
                showLogoutPopup();
                break;
            // Reachable only from the popup, so myWindow is always already built by
            // showLogoutPopup when these two cases run.
            case R.id.btn_login_out:
                // Dismissing first runs onDismiss, which hides the overlay before the logout work
                // starts.
                myWindow.dismiss();
                loginout();
                btn_close_login.setVisibility(View.GONE);
                CommonUtils.showToastMsg(getmActivity(), "您已退出登录");
                // Reads the switch flag again after clearShare, so the image matches whatever
                // SpUser returns once preferences are cleared.
                initViews();
                break;
            case R.id.btn_cancle:
                myWindow.dismiss();
                break;
        }
    }

    public void showLogoutPopup() {
        LayoutInflater mLayInflater = LayoutInflater.from(getmActivity());
        myView = (LinearLayout) mLayInflater.inflate(R.layout.pop_login_out, null);
        myView.findViewById(R.id.btn_login_out).setOnClickListener(this);
        myView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        myWindow = new PopupWindow(myView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        myWindow.setAnimationStyle(R.style.AnimationPopup);
        myWindow.setOutsideTouchable(true);
        // setOutsideTouchable with a non-null background lets a touch outside close the popup, and
        // that close also goes through onDismiss.
        myWindow.setBackgroundDrawable(new BitmapDrawable());
        // rlyt_fwgg serves only as the view whose window the popup attaches to; Gravity.BOTTOM
        // with offsets 0,0 puts it at the bottom edge.
        myWindow.showAtLocation(rlyt_fwgg, Gravity.BOTTOM, 0, 0);
        // Registered so every way of closing the popup hides pop_menu_background.
        myWindow.setOnDismissListener(MoreFragment.this);
        Animation mAnimation = AnimationUtils.loadAnimation(getmActivity(), R.anim.slide_in_from_bottom);
        myView.startAnimation(mAnimation);
        pop_menu_background.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        pop_menu_background.setVisibility(View.GONE);
    }

    /**
     * Callbacks for the logout request; none of them acts on the reply, because the screen has
     * already switched to the logged-out state before the reply comes.
     */
    AbstractResponseResult responseResult = new AbstractResponseResult() {

        @Override
        public void HttpError(String msg, int logCode) {
        }

        @Override
        public void executeError(String erroText, int resultCode) {
        }

        @Override
        public void executeSuccess(Object result) {
        }

    };

    /**
     * 退出登录
     */
    private void loginout() {
        String url = ConstantsServerUrl.getLoginOutUrl();
        RequestParams params = new RequestParams();
        // The token goes into params before clearShare on the next lines, so the request still
        // carries it; reversing these steps would send whatever SpUser returns after clearing.
        params.put("token", SpUser.getUserToken(getmActivity()));
        CommonResult logResult = new CommonResult(responseResult);
        SpUser.clearShare(getmActivity());
        try {
            // A failure to send is only logged; local logout has already happened and is not
            // undone.
            new HttpRequest(getmActivity()).doPost(logResult, url, params);
        } catch (ArgumentsException e) {
            Log.i("INFO", "1e:" + e);
            e.printStackTrace();
        } catch (RequestException e) {
            Log.i("INFO", "2e:" + e);
            e.printStackTrace();
        }
    }

}
