/*
 * An application subclass that turns on user-account auto-detect when constructed, opens
 * MainActivity after login, and takes its title from the app_name string resource.
 */
package com.welvatia.taskexecution;

import android.content.Intent;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.ui.activities.MainActivity;

/**
 * Provides global app-level scoping.
 */
public class TEApplication extends MainApplication {

    public TEApplication() {
        UserAccount.getInstance().setAutoDetect(true);
    }

    @Override
    public Intent getLoginCompleteIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    public String getAppTitle() {
        return getResources().getString(R.string.app_name);
    }

}
