/*
 * Adapts the shared RefsAccount to the login-provider interface and passes the store id on as the
 * customer id. A customer record suits this provider when it has a "refs" url entry.
 */
package com.welvatia.mf.networking.refs;

import com.welvatia.mf.login.ILoginProvider;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.util.HashMap;

public class RefsLoginProvider implements ILoginProvider {


	@Override
	public void login(String userId, String password, String storeId, IRequestHandler handler) {
		Refs.getAccount().login(userId, password, storeId, handler);
	}

	@Override
	public void logout() {
		Refs.getAccount().logout();
	}

	@Override
	public boolean isValidateCustomerRecord(CPSCustomerRecord customerRecord) {
		HashMap<String, CPSUrl> map = customerRecord.getUrls();
		return (map.containsKey(Refs.REFS_KEY));
	}
}
