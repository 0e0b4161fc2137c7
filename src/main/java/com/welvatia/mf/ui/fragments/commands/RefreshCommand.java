/*
 * Broadcasts a refresh request through NotificationCenter naming the resource to refresh. Any href
 * without the "mfresource:" prefix is ignored.
 */
package com.welvatia.mf.ui.fragments.commands;

import com.welvatia.mf.ui.models.NotificationCenter;

/**
 * Notifies registered fragments that they should refresh their models.
 */
public class RefreshCommand extends Command {
    public static String REFRESH_COMMAND_NOTIFICATION = "MFRefreshCommandNotification";
    private String mHref;

    public RefreshCommand(String href) {
        mHref = href;
    }

    @Override
    public void execute() {
        // Example: "mfresource:orders" is sent as "orders".
        if (mHref.startsWith("mfresource:"))
            NotificationCenter.pushNotification(REFRESH_COMMAND_NOTIFICATION, this, mHref.replace("mfresource:", ""));
    }
}
