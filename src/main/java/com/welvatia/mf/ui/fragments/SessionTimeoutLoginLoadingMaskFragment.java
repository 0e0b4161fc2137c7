package com.welvatia.mf.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvatia.mf.R;

/**
 * The loading mask shown while a re-login after a session timeout runs. MainApplication finds it
 * by the tag "SessionTimeoutLoadingMask" and dismisses it when the login ends.
 */
public class SessionTimeoutLoginLoadingMaskFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.mf_network_Loading));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
