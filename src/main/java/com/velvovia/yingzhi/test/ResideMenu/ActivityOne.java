/*
 * Shows the test_activity_one layout after BaseBackActivity's own onCreate setup has run.
 */
package com.velvovia.yingzhi.test.ResideMenu;

import android.os.Bundle;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseBackActivity;

public class ActivityOne extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_one);
    }
}
