/*
 * Receives each cookie string and its domain from CookiesUtil.sync.
 */
package com.welvatia.mf.util;

import android.content.Context;

public interface IAppendCookiesHandler {
	public void setCookie(String domain, String cookieString, Context context);
}
