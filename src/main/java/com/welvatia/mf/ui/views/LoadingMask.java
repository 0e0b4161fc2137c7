package com.welvatia.mf.ui.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import com.welvatia.mf.R;

/*
 * Loading Mask which gets displayed on the screen till we are expecting a response from the server
 */
public class LoadingMask {

    private ProgressDialog progressDialog;

    /**
     * Neither back nor an outside touch dismisses it; only hideLoadingMask does.
     */
    public LoadingMask(Context context) {
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showLoadingMask() {
        // The message is read from resources again on each show.
        Resources resources = progressDialog.getContext().getResources();
        String loadingMessage = resources.getString(R.string.mf_network_Loading);
        progressDialog.setMessage(loadingMessage);
        progressDialog.show();
    }

    public void hideLoadingMask() {
        progressDialog.dismiss();
    }
}
