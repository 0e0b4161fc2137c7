package com.welvatia.mf.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.welvatia.mf.ui.fragments.Resource.GridFragment;
import com.welvatia.mf.ui.fragments.Resource.GridGraphFragment;

import java.util.ArrayList;

/**
 * Displays a dialog and a list of items that can be selected.  This is used
 * in the case of a grid field's selection list.  For this specific implementation,
 * only one item can be selected from the resulting dialog.
 */
public class GridSelectionDialogFragment extends ListSelectorDialogFragment {

    //*************************************************************************************
    // MEMBERS
    //*************************************************************************************
    /** The key for the index of the selected section. */
    public static final String DIALOG_SECTION_INDEX_TAG = "SectionIndex";

    /** The key for the index of the selected row. */
    public static final String DIALOG_ROW_INDEX_TAG = "RowIndex";

    /** The key for the index of the selected column. */
    public static final String DIALOG_COLUMN_INDEX_TAG = "ColumnIndex";

    /** The index of the selected section. */
    private Integer mSectionIndex = null;

    /** The index of the selected row. */
    private Integer mRowIndex = null;

    /** The index of the selected column. */
    private Integer mColumnIndex = null;

    //*************************************************************************************
    // OVERRIDDEN MEMBERS
    //*************************************************************************************
    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // retrieve the stored parameters
        mDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        // The superclass has already read the type and choice lists from these same arguments.
        // This step adds only the cell position.
        Bundle params = getArguments();
        if (params != null) {
            // A missing key reads as 0, so an absent index silently targets section, row or column
            // 0.
            mSectionIndex = params.getInt(DIALOG_SECTION_INDEX_TAG);
            mRowIndex = params.getInt(DIALOG_ROW_INDEX_TAG);
            mColumnIndex = params.getInt(DIALOG_COLUMN_INDEX_TAG);
        }

        // These indices must be set before a selection is confirmed. updateFragment passes them
        // into int parameters, and unboxing a null Integer throws.
        return mDialog;
    }

    /** {@inheritDoc} */
    @Override
    public void dialogDismissed() {

        // clear the selection in the case of a cancelled selection
        if (mFragment instanceof GridFragment) {
            ((GridFragment)mFragment).clearSelection();
        } else if (mFragment instanceof GridGraphFragment) {
            ((GridGraphFragment)mFragment).clearSelection();
        }

        // call the base class method
        super.dialogDismissed();
    }

    //*************************************************************************************
    // PROTECTED METHODS
    //*************************************************************************************
    /** {@inheritDoc} */
    @Override
    protected void updateFragment(ArrayList<String> selectedValues) {

        // get the selected value
        String selectedValue = "";
        // In single mode the superclass still calls this method with an empty list when nothing is
        // checked. In that case the cell receives an empty string.
        if (!selectedValues.isEmpty()) {
            // Only the first value is used, which matches the single-choice dialog this class is
            // opened with.
            selectedValue = selectedValues.get(0);
        }

        // update the fragment with the selected value
        if (mFragment instanceof GridFragment) {
            ((GridFragment)mFragment).updateGridValue(mSectionIndex, mRowIndex, mColumnIndex, selectedValue);
        } else if (mFragment instanceof GridGraphFragment) {
            ((GridGraphFragment)mFragment).updateGridValue(mSectionIndex, mRowIndex, mColumnIndex, selectedValue);
        }
    }
}
