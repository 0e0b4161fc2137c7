/*
 * Logs in to JDA through the shared JdaAccount. For each url it prefers the customer record's
 * entry and falls back to the value given to the constructor. On success it sets basic auth on the
 * shared client before telling the caller. A customer record suits this provider only when it has
 * both the platform key and the login key.
 */
package com.welvatia.mf.networking.jda;

import android.util.Log;

import com.welvatia.mf.login.ILoginProvider;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.util.HashMap;

public class JdaLoginProvider implements ILoginProvider {

	private String platformUrl = "";
	private String loginUrl = "";

	public JdaLoginProvider() {

	}
	
	public JdaLoginProvider(String platformURL , String loginURL) {
		this.platformUrl = platformURL;
		this.loginUrl = loginURL;
	}

	@Override
	public void login(final String username, final String password, String storeId, final IRequestHandler handler) {
        CPSCustomerRecord record = UserAccount.getInstance().getCustomerRecord();
		CPSUrl platformUrl = record.getUrls().get(Jda.JDA_PLATFORM_KEY);
		CPSUrl loginUrl = record.getUrls().get(Jda.JDA_PLATFORM_LOGIN_KEY);

		final String baseUrlToUse;
		final String loginUrlToUse;

		// The record entry wins only when it exists and has a non-empty url. Otherwise the
		// constructor value is used, which is an empty string with the no-argument constructor.
		if(platformUrl != null && !platformUrl.getUrl().isEmpty()){
			baseUrlToUse = platformUrl.getUrl();
			Log.v(null, "JDA Login provider is using the CPS Base URL: " + baseUrlToUse);
		} else {
			baseUrlToUse = this.platformUrl;
			Log.v(null, "JDA Login provider is using the Hardcoded Base URL: " + baseUrlToUse);
		}

		if(loginUrl != null && !loginUrl.getUrl().isEmpty()){
			loginUrlToUse = loginUrl.getUrl();
			Log.v(null, "JDA Login provider is using the CPS Login URL: " + loginUrlToUse);
		} else {
			loginUrlToUse = this.loginUrl;
			Log.v(null, "JDA Login provider is using the Hardcoded Login URL: " + loginUrlToUse);
		}

		Jda.getAccount().login(username, password, storeId, baseUrlToUse, loginUrlToUse, new IRequestHandler() {
			
			@Override
			public void requestSucceeded() {
				// The account sets the shared client before it reports success, so this cast reads
				// the JdaHttpClient that just logged in. Basic auth is then set on it again with
				// the same credentials.
				JdaHttpClient client = (JdaHttpClient) HttpClientWrapper.getSharedClient();
				client.setBasicAuthHeader(username, password);
				handler.requestSucceeded();
			}
			
			@Override
			public void requestFailed(String errorMessage) {
				handler.requestFailed(errorMessage);
			}
		});
	}

	@Override
	public void logout() {
		Jda.getAccount().logout();
	}

	@Override
	public boolean isValidateCustomerRecord(CPSCustomerRecord customerRecord) {
		// Only the presence of the keys is checked. An entry with an empty url still passes here,
		// and login then falls back to the constructor values.
		HashMap<String, CPSUrl> map = customerRecord.getUrls();
		return (map.containsKey(Jda.JDA_PLATFORM_KEY) && map
				.containsKey(Jda.JDA_PLATFORM_LOGIN_KEY));
	}
}
