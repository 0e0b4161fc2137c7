/*
 * Opens the messaging app for an "sms:" link and supplies ContactCommand's menu label, the
 * mf_contact_SMS string followed by the formatted number. The raw href drives the intent, and the
 * stripped number is only shown.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} for invoking an SMS action
 */
public class SMSCommand extends Command implements IContactMethodCommand {
    private String smsNumber;

    private String href;

    public SMSCommand(String commandHref) {
        href = commandHref;

        // Every "sms:" occurrence is removed, so "sms:5550100" leaves "5550100" for formatting.
        smsNumber = commandHref.replaceAll("sms:", "");
    }

    @Override
    public String getContactString() {
        return this.smsNumber;
    }

    @Override
    public String getActionName() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();
        String formattedNumber = PhoneNumberUtils.formatNumber(smsNumber);

        return currentActivity.getString(R.string.mf_contact_SMS) + " " + formattedNumber;
    }

    @Override
    public void execute() {
        if (href != null && href.length() != 0) {
            Activity currentActivity = MainApplication.getInstance().getCurrentActivity();

            // ACTION_VIEW with the sms: URI lets the system pick a messaging app; an empty href
            // sends nothing.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse(href));
            currentActivity.startActivity(sendIntent);
        }
    }
}
