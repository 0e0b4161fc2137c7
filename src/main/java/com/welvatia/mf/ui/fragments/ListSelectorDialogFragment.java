package com.welvatia.mf.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.widget.ListView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.ChoiceAdapter;
import com.welvatia.mf.ui.models.form.models.Choice;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a dialog and a list of items that can be selected.  This is used
 * in the case of a section's selection list or a grid field's selection list.
 * Depending on the dialog type, either one item or several items can be selected.
 */
public abstract class ListSelectorDialogFragment extends StandardDialogFragment {

    //*************************************************************************************
    // MEMBERS
    //*************************************************************************************
    /** The key for retrieving the dialog type value. */
    public static final String DIALOG_TYPE_TAG = "DialogType";

    /** The key for retrieving the item id. */
    public static final String DIALOG_ITEM_ID_TAG = "ItemId";

    /** The key for retrieving the dialog data for the choice label. */
    public static final String DIALOG_DATA_CHOICELABEL_TAG = "ChoiceLabelList";

    /** The key for retrieving the dialog data for the choice value. */
    public static final String DIALOG_DATA_CHOICEVALUE_TAG = "ChoiceValueList";

    /** The key for retrieving the dialog data for the selected values. */
    public static final String DIALOG_DATA_SELECTED_TAG = "ChoiceSelectionList";

    /** The type of dialog to display. */
    private Integer mDialogType = null;

    /** The alert dialog.*/
    AlertDialog mDialog;

    /** The choice mode.*/
    int mChoiceMode = ListView.CHOICE_MODE_NONE;

    /** And adapter for choosing items in the dialog.*/
    private ChoiceAdapter mChoiceAdapter;

    private List<Choice> mChoiceList;

    /**
     * Label and value lists are parallel, so label i belongs to value i.
     */
    private List<String> mChoiceLabelList = null;

    private List<String> mChoiceValueList = null;

    /**
     * Only one of mSelectionList and mSelection is filled, depending on the dialog type.
     * resetChooseDialogSettings picks its branch by which one is non-null.
     */
    private List<String>mSelectionList = null;

    private String mSelection = null;

    private int titleId;

    //*************************************************************************************
    // OVERRIDDEN MEMBERS
    //*************************************************************************************
    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The superclass result is discarded; this method builds its own dialog.
        super.onCreateDialog(savedInstanceState);
        // create the builder and set the start-up options
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle args = getArguments();
        // The list is rebuilt on every call, so recreating the dialog does not duplicate the
        // choices.
        mChoiceList = new ArrayList<Choice>();
        if (args != null) {
            // A missing type reads as 0 and therefore selects multiple mode.
            mDialogType = args.getInt(DIALOG_TYPE_TAG);
            mChoiceLabelList = args.getStringArrayList(DIALOG_DATA_CHOICELABEL_TAG);
            mChoiceValueList = args.getStringArrayList(DIALOG_DATA_CHOICEVALUE_TAG);
			
			// The label list must be non-null, and the value list at least as long as it.
			for(int choiceCounter = 0; choiceCounter < mChoiceLabelList.size(); choiceCounter++) {
			    mChoiceList.add(new Choice(mChoiceLabelList.get(choiceCounter), mChoiceValueList.get(choiceCounter)));
			}
			
            // Only type 1 is single-choice. Any other value, for example 0 or 2, gives multiple
            // choice.
            if (mDialogType == 1) {
                // In single mode this string must be present. If it is null, the reset falls back
                // to mSelectionList, which is null in this mode.
                mSelection = args.getString(DIALOG_DATA_SELECTED_TAG);
                mChoiceMode = ListView.CHOICE_MODE_SINGLE;
                titleId = R.string.mf_audioRecorder_SelectOnlyOne;
            } else {
                // In multiple mode this list must be present, because the reset calls contains on
                // it.
                mSelectionList = args.getStringArrayList(DIALOG_DATA_SELECTED_TAG);
                mChoiceMode = ListView.CHOICE_MODE_MULTIPLE;
                titleId = R.string.mf_audioRecorder_SelectOneOrMore;
            }
            builder.setTitle(titleId);

            if (mDialogType == 1) {
                mChoiceAdapter = new ChoiceAdapter(getActivity(), mChoiceList, mSelection);
            } else {
                mChoiceAdapter = new ChoiceAdapter(getActivity(), mChoiceList, mSelectionList);
            }
            // No click listener is set. Taps only toggle the list's check state, and the values
            // are read when the positive button is pressed.
            builder.setAdapter(mChoiceAdapter, null);

            // create the dialog
            mDialog = builder.create();
            mDialog.setButton(Dialog.BUTTON_POSITIVE, getActivity().getString(R.string.mf_generic_Set),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // retrieve all of the selected values
                    ArrayList<String> selectedValues = new ArrayList<String>();
                    // Values are collected in list order from the checked positions, in both
                    // choice modes.
                    SparseBooleanArray checkedItemPositions = mDialog.getListView().getCheckedItemPositions();
                    for (int i = 0; i < mDialog.getListView().getCount(); i++) {
						
                        if (checkedItemPositions.get(i)) {
                            Object objectChosen = mChoiceAdapter.getItem(i);
                            Choice chosen = (Choice) objectChosen;
							String movedChosen = chosen.getValue();
                            selectedValues.add(movedChosen);                        
                        }
                    }

                    // in the case of a multiple select dialog, update regardless
                    // in the case of a single selection, only update if a selection was made
                    if (mChoiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                        mChoiceAdapter.update(selectedValues);
                    } else if (mDialog.getListView().getCheckedItemPosition() != ListView.INVALID_POSITION) {
                        mChoiceAdapter.update(selectedValues);
                    }

                    // pass the updated selection list back to the parent
                    updateFragment(selectedValues);
                }
            });
            // cancel() also fires the cancel listener set below, so the reset and dialogDismissed
            // run there as well.
            mDialog.setButton(Dialog.BUTTON_NEGATIVE, getActivity().getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetChooseDialogSettings();
                            dialog.cancel();
                            dialogDismissed();
                        }
                    });
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // The key listener sees both key-down and key-up, so this branch runs for
                    // each.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        resetChooseDialogSettings();
                        dialogInterface.cancel();
                        dialogDismissed();
                        return true;
                    }
                    // Other keys are left for the dialog to handle.
                    return false;
                }
            });

            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    resetChooseDialogSettings();
                    dialogDismissed();
                }
            });

            // set the choice mode after setting the adapter or it won't work properly
            mDialog.getListView().setChoiceMode(mChoiceMode);
            // This applies the initial checks from the stored selection. It must come after the
            // choice mode is set.
            resetChooseDialogSettings();
            return mDialog;

        } else {

          // in the case that there are no form_item options, notify the user of a problem
          builder.setTitle(R.string.mf_generic_Error)
                .setMessage(R.string.mf_error_NoDataAvailable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            // create the dialog
            return builder.create();
        }
    }

    //*************************************************************************************
    // PROTECTED MEMBERS
    //*************************************************************************************

    /** Updates the fragment with the selection values.
     * @param selectedValues The user-selected values. */
    protected abstract void updateFragment(ArrayList<String> selectedValues);

    //*************************************************************************************
    // PRIVATE METHODS
    //*************************************************************************************

    /** Resets the selection settings. */
    private void resetChooseDialogSettings() {

        // Before the list dialog exists there is nothing to reset.
        if (mDialog != null) {
            // set the currently selected items in the dialog
            int count = mDialog.getListView().getCount();
            for (int i = 0; i < count; i++) {
                boolean selected = false;

                // handle both types of selection, the single value first
                if (mSelection != null) {
                    // In single mode an empty selection string checks nothing, unless a choice's
                    // value is also empty.
                    if (mSelection.equals(mChoiceAdapter.getItem(i).getValue())) {
                        selected = true;
                    }
                } else {
                    if (mSelectionList.contains(mChoiceAdapter.getItem(i).getValue())) {
                        selected = true;
                    }
                }
                // Every row is set explicitly, so rows that are no longer selected get unchecked.
                mDialog.getListView().setItemChecked(i, selected);
            }
        }
    }
}
