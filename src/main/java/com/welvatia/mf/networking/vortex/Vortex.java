package com.welvatia.mf.networking.vortex;

import android.net.Uri;

import com.welvatia.mf.networking.UserAccount;

/**
 * Vortex server client factory class
 * Holds the shared VortexAccount
 */
class Vortex {
    public static String VORTEX_KEY = "fuji";
    private static VortexAccount account = null;

    public static synchronized VortexAccount getAccount() {
        if (account == null)
            account = new VortexAccount();

        return account;
    }

    public static VortexHttpClient getFujiClient(String platformUrl) {
        //Prefer the customer record's vortex url over the given platform url
        Uri uri;
        if (UserAccount.getInstance().getCustomerRecord().getUrls().get(VORTEX_KEY) != null)
            uri = Uri.parse(UserAccount.getInstance().getCustomerRecord().getUrls().get(VORTEX_KEY).getUrl());
        else
            uri = Uri.parse(platformUrl);

        return new VortexHttpClient(uri);
    }

}
