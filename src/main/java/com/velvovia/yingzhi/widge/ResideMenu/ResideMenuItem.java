/*
 * Builds one menu row by inflating the item layout into itself and filling in its icon and title.
 * ResideMenu.addMenuItem appends these rows to the left menu column.
 */
package com.velvovia.yingzhi.widge.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;

/**
 * 侧滑菜单的一项：图标加文字
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
