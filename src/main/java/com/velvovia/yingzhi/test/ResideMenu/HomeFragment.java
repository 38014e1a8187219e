/*
 * Inflates the home layout and wires its button to open the side menu. Because of the cast, any
 * host other than MenuActivity throws ClassCastException on the click.
 */
package com.velvovia.yingzhi.test.ResideMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.R;

/**
 * The home screen; its button opens the side menu of MenuActivity.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        View parentView = inflater.inflate(R.layout.test_home, container, false);
        parentView.findViewById(R.id.btn_open_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MenuActivity) getActivity()).getResideMenu().openMenu();
            }
        });
        return parentView;
    }
}
