/*
 * Inflates the settings layout and starts ActivityOne from its button. It stores itself in
 * MenuActivity's settingsFragment field in onActivityCreated, which runs after onCreateView, so
 * that field stays unset until the fragment has its view and its activity is ready.
 */
package com.velvovia.yingzhi.test.ResideMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovia.yingzhi.R;

/**
 * The settings screen; its button opens ActivityOne, and like ProfileFragment it registers itself
 * with MenuActivity once its activity exists.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.test_settings, container, false);
        parentView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityOne.class));
            }
        });
        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Overwrites the field every time, so after re-creation it points at the newest instance.
        // Hosting the fragment in any other activity throws ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((MenuActivity) getActivity()).settingsFragment = this;
    }
}
