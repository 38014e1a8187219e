/*
 * Entry screen that records the display width and opens MenuActivity when the start button is
 * tapped.
 */
package com.velvovia.yingzhi.test.ResideMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.velvovia.yingzhi.R;

public class StartMenu extends Activity implements View.OnClickListener {

    /**
     * The display width in pixels, shared statically. It is 0 until onCreate runs and is
     * overwritten every time this activity is created, for example after a rotation.
     */
    public static int ScreenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_start_menu);
        findViewById(R.id.start_button).setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is read from the default display's metrics.
        ScreenWidth = metrics.widthPixels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_button:
                Intent intent = new Intent();
                intent.setClass(this, MenuActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
