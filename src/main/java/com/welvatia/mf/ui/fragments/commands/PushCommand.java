/*
 * Navigates to the resource at an href by asking Router to load it into the current activity.
 * CommandFactory creates it for "screen", "details" and "push" links.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.routing.Router;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} for loading a new resource.
 */
public class PushCommand extends Command {
    private String mHref;

    public PushCommand(String href) {
        mHref = href;
    }

    @Override
    public void execute() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();
        // Activities that are not FragmentActivity instances are skipped silently.
        if (currentActivity instanceof FragmentActivity) {
            Router.loadResourceFragment(Uri.parse(mHref), ((FragmentActivity) currentActivity), null);
        }
    }
}
