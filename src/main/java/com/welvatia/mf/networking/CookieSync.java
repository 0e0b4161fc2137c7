/*
 * Copies cookies out of the java.net CookieManager of the client returned by
 * HttpClientWrapper.getSharedClient(). sync hands each stored cookie to an IAppendCookiesHandler.
 * duplicateDefaultCookies copies the REFSSessionID cookie onto extra domains in that same store.
 */
package com.welvatia.mf.networking;

import android.content.Context;
import android.util.Log;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class CookieSync {

    public static final String REFS_SESSION_ID_COOKIE_NAME = "REFSSessionID";

    /**
     * Does nothing when the shared client has no CookieManager. Each cookie reaches the handler
     * with its domain as the cookie name and a "name=value; domain=..." string as the value. For
     * example, cookie a=1 on host.test gives setCookie("host.test", "a=1; domain=host.test",
     * context).
     */
    public static void sync(IAppendCookiesHandler client, Context context) {
        IHttpClient htClient = HttpClientWrapper.getSharedClient();

        CookieManager guapCookieManager = htClient.getCookieManager();
        if (guapCookieManager != null) {

            CookieStore guapCookieStore = guapCookieManager.getCookieStore();
            List<HttpCookie> guapCookies = guapCookieStore.getCookies();

            for (HttpCookie guapCookie : guapCookies) {

                String httpClientCookie = guapCookie.getName() + "=" + guapCookie.getValue() + "; domain=" + guapCookie.getDomain();

                client.setCookie(guapCookie.getDomain(), httpClientCookie, context);
            }
        }
    }

    /**
     * Duplicates the REFSSessionID cookie across all given domains.
     */
    public static void duplicateDefaultCookies(List<String> tabsDomainsList) {
        IHttpClient htClient = HttpClientWrapper.getSharedClient();

        CookieManager manager = htClient.getCookieManager();

        HttpCookie mainDomainRefsSessionIdCookie = null;
        // Only the first REFSSessionID cookie in the store's order is used. If there is none, or
        // the domain list is null, nothing is added.
        for (HttpCookie cookie : manager.getCookieStore().getCookies()) {
            // We make a copy of the first REFSSessionID that we find.
            // Normally just one such cookie exists.
            if (cookie.getName().equals(REFS_SESSION_ID_COOKIE_NAME)) {
                mainDomainRefsSessionIdCookie = cookie;
                break;
            }
        }
        if (mainDomainRefsSessionIdCookie != null && tabsDomainsList != null) {

            for (String tabDomain : tabsDomainsList) {
                // A new HttpCookie is built for each domain and carries over only the name, value
                // and secure flag of the source cookie.
                HttpCookie newDomainRefsSessionCookie = new HttpCookie(
                        mainDomainRefsSessionIdCookie.getName(), mainDomainRefsSessionIdCookie.getValue());
                newDomainRefsSessionCookie.setDomain(tabDomain);
                newDomainRefsSessionCookie.setSecure(mainDomainRefsSessionIdCookie.getSecure());
                try {
                    // The domain string itself is parsed as the URI. A string that fails to parse
                    // is logged and skipped, and the loop goes on with the next domain.
                    manager.getCookieStore().add(new URI(tabDomain), newDomainRefsSessionCookie);
                } catch (URISyntaxException ex) {
                    Log.e("CookieSync", "Could not parse URI going into canFetchFromBundle: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Receives cookies from sync. AsyncHttpClientWrapper implements it by adding a cookie built
     * from the two strings to its persistent store.
     */
    public interface IAppendCookiesHandler {
        void setCookie(String cookieName, String cookieValue, Context context);
    }
}
