package com.welvatia.mf.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;

/**
 * This dialog fragment is for use with list-based dialogs. It reads the dialog type,
 * section id and item id from its arguments and provides variables for accessing them.
 */
public class FormDialogFragment extends StandardDialogFragment {

    //*************************************************************************************
    // MEMBERS
    //*************************************************************************************
    /** The index of the selected section. */
    Integer mSectionId = null;

    /** The index of the selected form_item. */
    Integer mItemId = null;

    /** The type of dialog to display. */
    Integer mDialogType = null;

    //*************************************************************************************
    // OVERRIDDEN DIALOG FRAGMENT METHODS
    //*************************************************************************************

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog returned by the superclass is not used; subclasses build and return their
        // own.
        super.onCreateDialog(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDialogType = args.getInt(ListSelectorDialogFragment.DIALOG_TYPE_TAG);
            // Bundle.getInt gives 0 for a missing key, so once arguments exist these fields are
            // never null, only possibly 0. They stay null only when there are no arguments.
            mSectionId = args.getInt("SectionId");
            mItemId = args.getInt(ListSelectorDialogFragment.DIALOG_ITEM_ID_TAG);
        }
        // subclasses build the actual dialog
        return null;
    }
}
