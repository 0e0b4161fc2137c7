/*
 * Opens an email composer addressed to the address in a "mailto:" link, and gives ContactCommand a
 * menu label made of the mf_contact_Email string followed by that address. Only the stripped
 * address is stored.
 */
package com.welvatia.mf.ui.fragments.commands;

import android.app.Activity;
import android.content.Intent;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

/**
 * {@link com.welvatia.mf.ui.fragments.commands.Command} for invoking email action.
 */
public class EmailCommand extends Command implements IContactMethodCommand {
    private String email;

    public EmailCommand(String commandHref) {
        // Every "mailto:" occurrence is removed, so only the part after the scheme remains.
        email = commandHref.replaceAll("mailto:", "");
    }

    @Override
    public String getContactString() {
        return this.email;
    }

    @Override
    public String getActionName() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();

        return currentActivity.getString(R.string.mf_contact_Email) + " " + this.email;
    }

    @Override
    public void execute() {
        Activity currentActivity = MainApplication.getInstance().getCurrentActivity();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // EXTRA_EMAIL takes an array, here holding the single address; the intent goes through a
        // chooser so the user picks the mail app.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        currentActivity.startActivity(Intent.createChooser(emailIntent, ""));
    }
}
