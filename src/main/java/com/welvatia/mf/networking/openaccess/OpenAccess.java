/*
 * Keeps one lazily created OpenAccessAccount, created under a class lock, and builds a new
 * OpenAccessHttpClient for each base url it is given.
 */
package com.welvatia.mf.networking.openaccess;

import android.net.Uri;

class OpenAccess {

    public static String OPENACCESS_KEY = "OpenAccess";
    private static OpenAccessAccount account = null;

    public static synchronized OpenAccessAccount getAccount() {
        if (account == null)
            account = new OpenAccessAccount();
        return account;
    }

    public static OpenAccessHttpClient getOpenAccessClient(Uri url) {
        return new OpenAccessHttpClient(url);
    }
}
