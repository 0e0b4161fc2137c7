/*
 * Gives Refs code a lazily created RefsAccount, new HTTP clients whose base is the customer
 * record's "refs" url, and a cached RefsUrlBuilder.
 */
package com.welvatia.mf.networking.refs;

import android.net.Uri;

import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.util.Objects;

public class Refs {

    private static RefsAccount account = null;
    private static RefsUrlBuilder urlBuilder;
    public static String REFS_KEY = "refs";

    public static RefsAccount getAccount() {
        if (account == null)
            account = new RefsAccount();
        return account;
    }

    public static RefsHttpClient getJsonClient() {
        Uri baseUri = Uri.parse(UserAccount.getInstance().getCustomerRecord().getUrls().get(REFS_KEY).getUrl());
        return new RefsHttpClient(baseUri);
    }
    
    public static RefsHttpClient getFormClient() {
        Uri baseUri = Uri.parse(UserAccount.getInstance().getCustomerRecord().getUrls().get(REFS_KEY).getUrl());
        return new RefsHttpClient(baseUri);
    }

    public static void logout() {
    }

    public static RefsUrlBuilder getUrlBuilder() {
        // The cached builder is thrown away when the account's site map or default site id no
        // longer equals the values it was built with. Objects.equals lets either side be null.
        if (urlBuilder != null && (!Objects.equals(getAccount().getSiteMap(), urlBuilder.getSiteMap()) || !Objects.equals(getAccount().getDefaultSiteId(), urlBuilder.getDefaultSiteId())))
            urlBuilder = null; //clear the urlBuilder if site info has changed

        if (urlBuilder == null)
            urlBuilder = new RefsUrlBuilder(getAccount().getSiteMap(), getAccount().getDefaultSiteId());
        return urlBuilder;
    }
}
