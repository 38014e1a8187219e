/*
 * Hosts a ResideMenu side menu over a fragment container and switches fragments when a menu entry
 * is tapped. setUpMenu builds the menu and gives each entry, plus the menu's photo view, a small
 * integer id. onClick routes those ids to setSelection, which hides every fragment created so far
 * and then adds or shows the one for the chosen position, all in one transaction. itemList holds
 * the highlighted views so that setOtherViewBackground can reset them before it highlights a new
 * one. Every touch on the activity is handed to the ResideMenu.
 */
package com.velvovia.yingzhi.test.ResideMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.widge.ResideMenu.ResideMenu;
import com.velvovia.yingzhi.widge.ResideMenu.ResideMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {


    private MenuActivity mContext;
    private ResideMenu resideMenu;
    private ResideMenuItem itemHome;
    private ResideMenuItem itemProfile;
    private ResideMenuItem itemCalendar;
    private ResideMenuItem itemSettings;
    private ResideMenuItem itemSettings1;
    private ResideMenuItem itemSettings2;
    private ResideMenuItem itemSettings3;
    private ResideMenuItem itemSettings4;
    private ResideMenuItem itemProfile1;
    /**
     * Menu items currently shown as selected.
     */
    public List<View> itemList = new ArrayList<View>();
    public List<Integer> viewList = new ArrayList<Integer>();
    LinearLayout photoLayout;
    private FragmentManager fragmentManager;
    /**
     * The fragments are created on first selection and kept for reuse. profileFragment is public
     * because ProfileFragment writes itself into it.
     */
    private HomeFragment homeFragment;
    public Fragment profileFragment;
    public SettingsFragment settingsFragment;
    /**
     * These ids are set with setId in setUpMenu and matched in onClick. They are compile-time
     * constants so that they can serve as switch case labels.
     */
    private final int photo_view = 0;
    private final int itemHome_view = 1;
    private final int itemProfile_view = 2;
    private final int itemCalendar_view = 3;
    private final int itemSettings_view = 4;
    private final int itemProfile1_view = 5;
    private TabHost mTabHost = null;
    private int number = 0;
    private int number2 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main);
        mContext = this;
        // setUpMenu must run first because itemProfile is created there, and the fragment manager
        // must be set before setSelection uses it.
        setUpMenu();
        fragmentManager = getSupportFragmentManager();
        // The activity starts with the Profile entry highlighted and the ProfileFragment shown as
        // position 1.
        setOtherViewBackground(itemProfile);
        setSelection(1);
    }

    private void setUpMenu() {
        // attach to current activity;
        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.bg2);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.6f);
        // The menu's photo view gets id 0 and this listener below, so tapping it is handled like
        // an entry and shows position 0.
        photoLayout = resideMenu.getPhotoView();
        // create menu items;
        itemHome = new ResideMenuItem(this, R.drawable.icon_profile, "Home");
        itemProfile = new ResideMenuItem(this, R.drawable.icon_profile, "Profile");
        itemProfile1 = new ResideMenuItem(this, R.drawable.icon_profile, "Profile1");
        itemCalendar = new ResideMenuItem(this, R.drawable.icon_calendar, "Calendar");
        itemSettings = new ResideMenuItem(this, R.drawable.icon_settings, "Settings");

        photoLayout.setId(photo_view);
        photoLayout.setOnClickListener(this);
        itemHome.setId(itemHome_view);
        itemHome.setOnClickListener(this);

        itemProfile.setId(itemProfile_view);
        itemProfile.setOnClickListener(this);

        itemProfile1.setId(itemProfile1_view);
        itemProfile1.setOnClickListener(this);

        itemCalendar.setId(itemCalendar_view);
        itemCalendar.setOnClickListener(this);

        itemSettings.setId(itemSettings_view);
        itemSettings.setOnClickListener(this);
        resideMenu.addMenuItem(itemHome);
        resideMenu.addMenuItem(itemProfile);
        resideMenu.addMenuItem(itemProfile1);
        resideMenu.addMenuItem(itemCalendar);
        resideMenu.addMenuItem(itemSettings);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The ResideMenu receives every touch first, and its return value is what the activity
        // reports. This class never calls super.dispatchTouchEvent itself.
        return resideMenu.dispatchTouchEvent(ev);
    }

    /**
     * Clears the highlight of the previously selected items and highlights the given one.
     *
     * @param view
     */
    private void setOtherViewBackground(View view) {
        // The null check is there because onDestroy sets itemList to null.
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                itemList.get(i).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            itemList.clear();
        }
        // After this call, itemList holds only the given view.
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.residemenu_onclick));
        itemList.add(view);
    }

    @Override
    public void onClick(View view) {
        Log.e("---", "view=======================" + view);
        // Photo and Home show position 0, and Profile shows position 1. Profile1, Calendar and
        // Settings all show position 5, and the menu is closed after each selection.
        setOtherViewBackground(view);
        switch (view.getId()) {
            case photo_view:
                setSelection(0);
                resideMenu.closeMenu();
                break;
            case itemHome_view:
                setSelection(0);
                resideMenu.closeMenu();
                break;
            case itemProfile_view:
                setSelection(1);
                resideMenu.closeMenu();
                break;
            case itemProfile1_view:
                setSelection(5);
                resideMenu.closeMenu();
            case itemCalendar_view:
                setSelection(5);
                resideMenu.closeMenu();
                break;
            case itemSettings_view:
                setSelection(5);
                resideMenu.closeMenu();
                break;
        }
        // Tapping the photo removes every highlight, so no entry stays marked. For any other view,
        // the second highlight call leaves just that view in itemList.
        if (view.getId() == photo_view) {
            if (itemList != null) {
                for (int i = 0; i < itemList.size(); i++) {
                    itemList.get(i).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
                itemList.clear();
            }
        } else {
            setOtherViewBackground(view);
        }
    }


    /***
     * Shows the fragment for the given position and hides the others.
     *
     * @param position
     */
    private void setSelection(int position) {
        // The ignored list is rebuilt on every switch. Only showing an existing HomeFragment adds
        // the R.id.home view back; the first time, that fragment is only queued in the pending
        // transaction and its layout is not yet in the activity.
        resideMenu.clearIgnoredViewList();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding everything and then showing one fragment leaves a single fragment visible. A
        // position other than 0, 1 or 5, such as 2, hides all fragments and shows none.
        hideFragments(transaction);
        switch (position) {
            case 0:
                // Each fragment is added to R.id.main_fragment only once and is shown on later
                // selections instead of being added again.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_fragment, homeFragment);
                } else {
                    transaction.show(homeFragment);
                    final RelativeLayout ignored_view = (RelativeLayout) findViewById(R.id.home);
                    /** Touches on this view don't swipe the menu **/
                    resideMenu.addIgnoredView(ignored_view);
                }
                break;
            case 1:
                if (profileFragment == null) {
                    profileFragment = new ProfileFragment();
                    transaction.add(R.id.main_fragment, profileFragment);
                } else {
                    transaction.show(profileFragment);
                }
                break;
            case 5:
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                    transaction.add(R.id.main_fragment, settingsFragment);
                } else {
                    transaction.show(settingsFragment);
                }
                break;
        }
        // A fade transition is applied to the hide and show steps. commit schedules the
        // transaction rather than running it immediately.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that have already been created are hidden; the others are still null.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }
        if (settingsFragment != null) {
            transaction.hide(settingsFragment);
        }
    }


    /**
     * Returns the menu built in setUpMenu, which is null until onCreate has run.
     */
    public ResideMenu getResideMenu() {
        return resideMenu;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // itemList is null from here on, which is what the null checks above test for.
        itemList = null;
    }
}
