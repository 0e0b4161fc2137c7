/*
 * Hosts the main screen: a layout with a navigation drawer and a toolbar, into which one root
 * fragment chosen by the Router is placed. onCreate builds a tabs URI from the account's custom
 * tab URL or, failing that, the launching intent's target URL. onStart registers the activity with
 * MainApplication as the current one. Back presses go to the drawer fragment found by its tag, and
 * menu items are hidden while the drawer is open.
 */
package com.welvatia.mf.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.util.BrandingManager;

public class MainActivity extends ActionBarActivity {

    public static final String SHARED_PREFERENCES_KEY = "sharedPreferencesKey";

    private DrawerLayout drawerLayout;
    private ViewGroup drawerContainer;
    private MainApplication mApplication;

    /**
     * Registers this activity with the application class as the current activity.
     */
    @Override
    protected void onStart(){
        super.onStart();
        // Registering in onStart rather than onCreate means the activity becomes current again
        // each time it returns to the foreground, for example after ModalActivity, which registers
        // itself the same way, has closed.
        mApplication = (MainApplication)getApplication();
        mApplication.setCurrentActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContainer = (ViewGroup) findViewById(R.id.left_drawer);

        FragmentManager fm = getSupportFragmentManager();

        /**
         * Adds the root fragment only if it is not already present.
         * A custom tab URL takes precedence over the intent's target URL.
         */
        if(fm.findFragmentByTag(NavigationDrawerFragment.TAG) == null) {
            Intent intent = getIntent();
            String targetUrl = intent.getStringExtra("com.welvatia.mf.TARGET_URL");
            String customTabUrl = UserAccount.getInstance().getCustomTabUrl();
            Uri url = Uri.parse("foo://tabs?url=" + (customTabUrl != null ? customTabUrl : targetUrl));

            Fragment frag = Router.fragmentForUri(url, this);
            // Adding under NavigationDrawerFragment.TAG lets the check above find the fragment
            // when the activity is recreated, so a second root fragment is not added.
            Router.addResourceFragment(fm, 0, frag, NavigationDrawerFragment.TAG);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.mfAction);
        setSupportActionBar(toolbar);
        // The toolbar color comes from BrandingManager instead of the theme.
        toolbar.setBackgroundColor(BrandingManager.getDefaultColorInt());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Every item is hidden while the drawer is open and shown again once it closes, because
        // this runs each time the menu is prepared.
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerContainer);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(!drawerOpen);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        NavigationDrawerFragment f = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentByTag(NavigationDrawerFragment.TAG);
        // When the drawer fragment exists it handles back entirely; the default back behaviour
        // runs only without it.
        if(f != null)
            f.onBackPressed();
        else{
            super.onBackPressed();
            finish();
        }
    }
}
