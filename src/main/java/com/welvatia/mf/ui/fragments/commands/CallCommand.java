/*
 * Starts a phone call for a "tel:" link and supplies the label ContactCommand shows in its popup
 * menu for this method. The raw href is kept for the call intent, and the stripped number is used
 * for display.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} for initiating a phone call.
 */
public class CallCommand extends Command implements IContactMethodCommand {
    private String telNumber;

    private String href;

    public CallCommand(String commandHref) {
        href = commandHref;

        // Every "tel:" occurrence is removed, so "tel:5550100" gives "5550100".
        telNumber = commandHref.replaceAll("tel:", "");
    }

    @Override
    public String getContactString() {
        return this.telNumber;
    }

    @Override
    public String getActionName() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();
        String formattedNumber = PhoneNumberUtils.formatNumber(telNumber);

        return currentActivity.getString(R.string.mf_contact_Call) + " " + formattedNumber;
    }

    @Override
    public void execute() {
        // An empty href starts no call; ACTION_CALL receives the full "tel:" URI, not the stripped
        // number.
        if (href != null && href.length() != 0) {
            Activity currentActivity = MainApplication.getInstance().getCurrentActivity();

            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(href));
            currentActivity.startActivity(callIntent);
        }
    }
}
