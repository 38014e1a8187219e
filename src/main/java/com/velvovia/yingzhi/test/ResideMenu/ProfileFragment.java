/*
 * Supplies the Profile page for MenuActivity. It inflates test_profile without attaching it to the
 * container, and once the activity is created it stores itself in the host's profileFragment
 * field, so setSelection shows this instance. The cast means the host must be a MenuActivity.
 * Lifecycle steps are logged.
 */
package com.velvovia.yingzhi.test.ResideMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.R;

public class ProfileFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("---", "初始化2----------1");
        return inflater.inflate(R.layout.test_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e("---","初始化2----------2");
        super.onActivityCreated(savedInstanceState);
        ((MenuActivity)getActivity()).profileFragment = this;
    }

    @Override
    public void onDestroy() {
        Log.e("---", "销毁2----------");
        super.onDestroy();
    }
}
