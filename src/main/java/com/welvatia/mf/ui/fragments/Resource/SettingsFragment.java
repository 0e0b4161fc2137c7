/*
 * Shows the settings screen for a SettingsModel resource and handles logout and the app-details
 * shortcut. updateView rebuilds the whole frame on each call, filling in the version label, user
 * name and stored customer id and wiring two buttons tinted with the branding colour. Logout goes
 * through onLogoutPressed, which for a demo customer hands the confirmation to the leaving-demo
 * warning dialog. Confirming logs out the account and its login provider, clears the shared HTTP
 * cache, starts the logout-complete activity and finishes the current one.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.ui.models.SettingsModel;
import com.welvatia.mf.util.BrandingManager;
import com.welvatia.mf.util.ViewUtils;

public class SettingsFragment extends ResourceFragment<SettingsModel>{

    private final static String TAG = SettingsFragment.class.getName();
    @Override
    public Class<SettingsModel> resourceClass() {
        // Must match the SettingsModel type argument given to ResourceFragment.
        return SettingsModel.class;
    }
    @Override
    protected void updateView(FrameLayout view)
    {
        // Inflating with a root attaches to that root, so without clearing first each later
        // updateView call would stack another copy of the settings layout.
        view.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        setHasOptionsMenu(false);

        // The layout is attached under view, which is why the findViewById lookups below search
        // view itself.
        inflater.inflate(R.layout.settings, view);

        TextView versionNumberTextView = (TextView) view.findViewById(R.id.versionNumber);

        MainApplication.setVersionNumberLabel(versionNumberTextView);

        Button logoutBtn = (Button) view.findViewById(R.id.logoutBtn);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogoutPressed();
            }
        });
        logoutBtn.setBackgroundColor(BrandingManager.getDefaultColorInt());
        TextView userNameTextView = (TextView)view.findViewById(R.id.username);
        TextView customerNameTextView = (TextView)view.findViewById(R.id.customername);

        userNameTextView.setText(UserAccount.getInstance().getUserName());
        // The customer line shows the stored customer id rather than a customer name.
        customerNameTextView.setText(UserAccount.getInstance().getStoredCustomerId());

        Button appInfoBtn = (Button)view.findViewById(R.id.appInfoBtn);
        appInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String pkgName = getActivity().getApplicationContext().getPackageName();
                try {
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // ACTION_APPLICATION_DETAILS_SETTINGS uses the package: URI to pick which
                    // app's details page to open.
                    i.setData(Uri.parse("package:" + pkgName));
                    startActivity(i);
                }
                catch (ActivityNotFoundException e) {
                    // When no activity handles the details page, the general manage-applications
                    // list opens instead, where the user must find the app by hand.
                    Intent fallbackIntent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(fallbackIntent);
                }
            }
        });

        appInfoBtn.setTextColor(BrandingManager.getDefaultColorInt());
    }

    private void onLogoutPressed()
    {
        if(UserAccount.getInstance().getCustomerRecord().isDemo()) {
            // In demo mode the confirmation dialog is not shown directly; it runs only if the
            // warning dialog invokes this Runnable.
            ViewUtils.showLeavingDemoModeWarningDialog(getActivity(), new Runnable() {
                @Override
                public void run() {
                    showLogoutDialog();
                }
            });
        } else {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.mf_settings_Logout);
        alertDialogBuilder
                .setMessage(R.string.mf_settings_AreYouSure)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserAccount userAcct = UserAccount.getInstance();
                        // Both the account and its login provider are logged out, so neither keeps
                        // the session.
                        userAcct.logout();
                        userAcct.getLoginProvider().logout();

                        // Clearing the shared client's cache keeps responses cached for this user
                        // from being served after logout.
                        HttpClientWrapper.getSharedClient().clearCache();

                        Log.i(TAG, "Logging out of app. Goodbye!");

                        Intent intent = MainApplication.getInstance().getLogoutCompleteIntent();
                        startActivity(intent);
                        // The logout-complete activity is started before this activity finishes,
                        // so Back cannot return to the settings screen.
                        getActivity().finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the session is left as it was.
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();    }
}
