/*
 * Presents the resource at an href modally. On tablet screens it is added through Router as a
 * ModalDialogFragment; elsewhere it is loaded as an ordinary resource, the same call PushCommand
 * makes.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.fragments.ModalDialogFragment;
import com.welvatia.mf.util.ViewUtils;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} to create and present a modal fragment.
 */
public class ModalCommand extends Command {
    private String mHref;

    public ModalCommand(String href) {
        mHref = href;
    }

    @Override
    public void execute() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();
        // The screen type alone picks the presentation. On a non-tablet screen, an activity that
        // is not a FragmentActivity gets no navigation at all.
        if (ViewUtils.isTabletScreen(currentActivity)) {
            ModalDialogFragment modalDialogFragment = new ModalDialogFragment(mHref);
            Router.addResourceFragment(((FragmentActivity) currentActivity).getSupportFragmentManager(),
                    0, modalDialogFragment, "ModalDialog");
        } else if (currentActivity instanceof FragmentActivity) {
            Router.loadResourceFragment(Uri.parse(mHref), ((FragmentActivity) currentActivity), null);
        }
    }
}
