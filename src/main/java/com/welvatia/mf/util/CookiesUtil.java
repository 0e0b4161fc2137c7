/*
 * Helpers for session cookies. sync pushes every cookie from the shared HTTP client's context
 * store to a handler. duplicateDefaultCookies copies the REFSSessionID cookie in the persistent
 * store onto extra domains. getCookieStore creates that persistent store once from the application
 * context and reuses it afterwards.
 */
package com.welvatia.mf.util;

import android.content.Context;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.AsyncHttpClientWrapper;
import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookiesUtil {

    private static PersistentCookieStore cookieStore;
    
    private final static String REFS_SESSION_ID_COOKIE_NAME = "REFSSessionID";
    
    public static void sync(IAppendCookiesHandler client, Context context) {
    	CookieStore httpCookieStore = (CookieStore) AsyncHttpClientWrapper.getSharedClient().getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
        
    	if (httpCookieStore != null) {
    		for (Cookie cookie : httpCookieStore.getCookies()) {
    			// Each cookie becomes a header-style string; e.g. name a, value 1 and domain d
    			// give "a=1; domain=d". Path, expiry and the secure flag are not passed on.
    			String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
    			client.setCookie(cookie.getDomain(), cookieString, context);
    		}
    	}
    }

    /*
     * Search the REFSSessionID cookie and duplicate it for every given domain on the tabsDomainsList
     * by using the same value, version, secure attribute and expiry as the former cookie, with path "/"
     * */
    public static void duplicateDefaultCookies(List<String> tabsDomainsList) {

    	List<Cookie> cookies = getCookieStore().getCookies();    	        
		// Only the first cookie with that name is used; if none exists, the loop below adds
		// nothing.
		Cookie selectedCookie = null;
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals(REFS_SESSION_ID_COOKIE_NAME)) {
				selectedCookie = cookie;
				break;
			}
		}

		for (String domain : tabsDomainsList) {
			if (selectedCookie != null && tabsDomainsList.size() > 0) {
				BasicClientCookie newDomainRefsSessionCookie = new BasicClientCookie(selectedCookie.getName(), selectedCookie.getValue());
				newDomainRefsSessionCookie.setVersion(selectedCookie.getVersion());
				newDomainRefsSessionCookie.setPath("/");
				newDomainRefsSessionCookie.setSecure(selectedCookie.isSecure());
				// A non-persistent source has no expiry date, so the copy also stays a session
				// cookie.
				if (selectedCookie.isPersistent()) {
					newDomainRefsSessionCookie.setExpiryDate(selectedCookie.getExpiryDate());
				}
				newDomainRefsSessionCookie.setDomain(domain);
				getCookieStore().addCookie(newDomainRefsSessionCookie);
			}
		}    
    }
    
    public static PersistentCookieStore getCookieStore() {
    	if (cookieStore == null) {
    		cookieStore = new PersistentCookieStore(MainApplication.getAppContext());
    	}
    	
    	return cookieStore;
    }
}
