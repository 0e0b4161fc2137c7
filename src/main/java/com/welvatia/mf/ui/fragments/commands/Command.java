package com.welvatia.mf.ui.fragments.commands;

import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.models.ResourceModel;

/**
 * A Command class to initiate mobile actions such as loading a new resource, or calling / emailing / texting.
 */
public abstract class Command {

    /**
     * Stores the calling fragment for a command. Gives the calling fragment a chance to perform any actions
     * based on the command.
     */
    ResourceFragment<? extends ResourceModel> callingFragment;

    /**
     * Sets the fragment calling this command.
     * <p/>
     * This package protected method is to be called by {@link com.welvatia.mf.ui.fragments.commands.CommandFactory}
     *
     * @param callingFragment callingFragment.
     */
    void setCallingFragment(ResourceFragment<? extends ResourceModel> callingFragment) {
        // Only stored here. Subclasses decide whether to use it, and it can be null when the
        // command was built without a fragment.
        this.callingFragment = callingFragment;
    }

    /**
     * Executes the given command.
     */
    public abstract void execute();
}
