/*
 * Hands out one lazily created JdaAccount, created under a class lock, and builds a new
 * JdaHttpClient for each call. The no-argument getJsonClient reads both JDA urls from the customer
 * record and passes them to the two-string version.
 */
package com.welvatia.mf.networking.jda;

import android.net.Uri;

import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSUrl;

class Jda {
	public static String JDA_PLATFORM_KEY = "JDAPlatform";
	public static String JDA_PLATFORM_LOGIN_KEY = "JDAPlatformLogin";
	private static JdaAccount account = null;

	
	public static synchronized JdaAccount getAccount() {
		if (account == null)
			account = new JdaAccount();
		return account;
	}
	
	public static JdaHttpClient getJsonClient(String platform, String login) {
		Uri uri = null;
		// When both strings are present they are joined with a slash: platform "p" and login "l"
		// give the base "p/l", and an empty login still gives "p/". Otherwise only the record's
		// JDAPlatform url is used.
		if (platform != null && login != null) {
			uri = Uri.parse(platform.concat("/").concat(login));
		} else {
			CPSUrl platformUrl = UserAccount.getInstance().getCustomerRecord().getUrls().get(JDA_PLATFORM_KEY);
			uri = Uri.parse(platformUrl.getUrl());
		}
		return new JdaHttpClient(uri);
	}
	public static JdaHttpClient getJsonClient() {
		String platform = UserAccount.getInstance().getCustomerRecord().getUrls().get(JDA_PLATFORM_KEY).getUrl();
		String login = UserAccount.getInstance().getCustomerRecord().getUrls().get(JDA_PLATFORM_LOGIN_KEY).getUrl();
		return Jda.getJsonClient(platform, login);
	}
}
