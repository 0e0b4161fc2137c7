/*
 * Closes the topmost modal presentation. It finishes a ModalActivity, dismisses a showing modal
 * dialog owned by the calling fragment, or otherwise falls back to a back press. CommandFactory
 * creates it for "pop" links and passes its calling fragment.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.ui.activities.ModalActivity;
import com.welvatia.mf.ui.fragments.ModalDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} to dismiss a modal view.
 */
public class PopCommand extends Command {

    public PopCommand(ResourceFragment<? extends ResourceModel> callingFragment) {
        this.setCallingFragment(callingFragment);
    }

    @Override
    public void execute() {
        // The class comparison below is exact, so a subclass of ModalActivity is not finished and
        // takes the dialog-or-back path.
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();

        // A modal activity is closed directly instead of going back
        if(currentActivity.getClass() == ModalActivity.class)
            currentActivity.finish();
        else {
            ModalDialogFragment modalFragment = null;
            if (callingFragment != null) {
                modalFragment = callingFragment.getModalFragment();
            }

            // Without a calling fragment there is no modal fragment, so the back press is used.
            if (modalFragment != null && modalFragment.getDialog().isShowing()) {
                modalFragment.getDialog().dismiss();
            } else {
                currentActivity.onBackPressed();
            }
        }
    }
}
