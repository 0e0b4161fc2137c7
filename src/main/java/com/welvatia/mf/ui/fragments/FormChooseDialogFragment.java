package com.welvatia.mf.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.models.form.models.FormItemModel;
import com.welvatia.mf.util.UriFormat;

import java.util.ArrayList;

/**
 * Allows the user to select a list item.
 */
public class FormChooseDialogFragment extends ListSelectorDialogFragment {
    /** The tag identifying the item id. */
    public static final String DIALOG_ITEM_ID_TAG = "ItemId";
    /** The tag identifying the section id. */
    public static final String DIALOG_SECTION_ID_TAG = "SectionId";

    /**
     * Both stay null when there are no arguments. Bundle.getInt gives 0 for a missing key.
     */
    private Integer mSectionId = null;
    private Integer mItemId = null;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            mSectionId = arguments.getInt(DIALOG_SECTION_ID_TAG);
            mItemId = arguments.getInt(DIALOG_ITEM_ID_TAG);
        }
        return mDialog;
    }

    
    /**
     * Called when the user has made a choice and we need to update the fragment.
     * @param checkedList The list of answers that was picked.
     */
    @Override
    protected void updateFragment(ArrayList<String> checkedList){
        FormFragment formFragment = (FormFragment)mFragment;
        UriFormat uriFormat = new UriFormat();
        FormItemModel formItemModel = formFragment.getFormItemModel(mSectionId, mItemId);
        // The URI always carries the full checked list under the item id, in both choice modes.
        uriFormat.addToUri(formItemModel.getId(), checkedList);

        // 2 is the multiple selection mode
        if( mChoiceMode == 2 ){
            // Multiple mode passes the whole list, even when it is empty. Single mode passes only
            // the first checked answer, and nothing at all when none is checked.
            formFragment.updateFormItem(mSectionId, mItemId, checkedList, uriFormat);
        } else if (checkedList.size() > 0) {
            formFragment.updateFormItem(mSectionId, mItemId, checkedList.get(0), uriFormat);
        }
    }

}
