/*
 * Swaps the action bar title while the navigation drawer is open and records that the user has
 * opened it at least once. On open, the current title is handed to the drawer fragment and
 * replaced by the activity title captured at construction. On close, the fragment's stored title
 * is put back. Both events rebuild the options menu.
 */
package com.welvatia.mf.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;

/**
 * Handles open/close events for the NavigationDrawer
 */
public class NavigationDrawerToggle extends ActionBarDrawerToggle {

    private static final String HAS_USER_OPENED_NAV_DRAWER = "hasUserOpenedNavDrawer";

    private final NavigationDrawerFragment navigationDrawerFragment;
    private final String appName;
    private final FragmentActivity act;
    private final ActionBar supportActionBar;
    private SharedPreferences sharedPreferences;

    public NavigationDrawerToggle(NavigationDrawerFragment navigationDrawerFragment, DrawerLayout drawerLayout, int openDrawerContentDescRes,
            int closeDrawerContentDescRes)
    {
        // The hosting activity must be an ActionBarActivity whose title is a String, or the casts
        // below throw.
        super(navigationDrawerFragment.getActivity(), drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.navigationDrawerFragment = navigationDrawerFragment;

        act = navigationDrawerFragment.getActivity();
        supportActionBar = ((ActionBarActivity) act).getSupportActionBar();
        appName = (String) act.getTitle();

        sharedPreferences = act.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);

        supportActionBar.setTitle(navigationDrawerFragment.getActionBarTitle());

        act.invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
    }

    @Override
    public synchronized void onDrawerOpened(View drawerView)
    {
        super.onDrawerOpened(drawerView);

        // The title is saved before it is overwritten. With Inbox showing, Inbox is stored in the
        // fragment, the bar shows the app name, and closing the drawer restores Inbox.
        if (supportActionBar.getTitle() != null)
        {
            navigationDrawerFragment.setActionBarTitle(supportActionBar.getTitle().toString());
        }
        supportActionBar.setTitle(appName);

        act.invalidateOptionsMenu(); // calls onPrepareOptionsMenu()

        // The flag is written only on the first open; it persists in the MyPreferences file and
        // reads as false until then.
        if (!hasUserOpenedNavigationDrawer())
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(HAS_USER_OPENED_NAV_DRAWER, true);
            editor.apply();
        }

    }

    private boolean hasUserOpenedNavigationDrawer()
    {
        return sharedPreferences.getBoolean(HAS_USER_OPENED_NAV_DRAWER, false);
    }
}
