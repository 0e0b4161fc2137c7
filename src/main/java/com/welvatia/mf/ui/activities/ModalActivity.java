/*
 * Shows one resource fragment in its own activity, loaded by the Router from the URI in the
 * launching intent's data. Like MainActivity, it registers itself with MainApplication as the
 * current activity on each start, and back closes it.
 */
package com.welvatia.mf.ui.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.routing.Router;

public class ModalActivity extends ActionBarActivity {
    private ActionBar mSupportActionBar;
    private MainApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // The intent data URI decides which fragment the Router loads into this activity.
        Router.loadResourceFragment(getIntent().getData(), this, null);

        mSupportActionBar = getSupportActionBar();
    }

    @Override
    protected void onStart(){
        super.onStart();

        mApplication = (MainApplication)getApplication();
        mApplication.setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
