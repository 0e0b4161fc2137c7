package com.welvatia.mf.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.welvatia.mf.ui.models.DialogModel;
import com.welvatia.mf.ui.models.DialogOnClickListener;

/**
 * Shows a command's dialog: title, message, an OK button that calls the listener and, unless
 * OK-only, a cancel button.
 */
public class ButtonDialogFragment extends DialogFragment {

    private DialogModel mDialogModel;
    private DialogOnClickListener mListener;
    private boolean mOKOnly = false;

    public ButtonDialogFragment() {
    }

    public void setOKOnlyDialog() {
        mOKOnly = true;
    }

    public void setArguments(DialogModel dialogModel, DialogOnClickListener listener) {
        mDialogModel = dialogModel;
        mListener = listener;
    }

    /**
     * With allowStateLoss the dialog is added even after the host has saved its state.
     */
    public void show(FragmentManager manager, String tag, boolean allowStateLoss) {
        if (allowStateLoss) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(manager, tag);
        }
    }

    /**
     * The model and listener are not kept across re-creation, so a re-created dialog removes
     * itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDialogModel == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(mDialogModel.getTitle())
                .setMessage(mDialogModel.getMessage())
                .setPositiveButton(mDialogModel.getOkButtonText(), mListener);
        if (!mOKOnly) {
            builder.setNegativeButton(mDialogModel.getCancelButtonText(), mListener);
        }
        return builder.create();
    }
}
