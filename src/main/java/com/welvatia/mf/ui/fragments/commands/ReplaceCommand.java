package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.routing.Router;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} to replace the current fragment of an activity with
 * a new view for the given href.
 */
public class ReplaceCommand extends Command {
    private String mHref;

    public ReplaceCommand(String href) {
        mHref = href;
    }

    @Override
    public void execute() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();
        if (currentActivity instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) currentActivity;

            // Back is pressed first so the new resource takes the current one's place instead of
            // stacking on top of it.
            activity.onBackPressed();

            Router.loadResourceFragment(Uri.parse(mHref), activity, null);
        }
    }
}
