package com.welvatia.mf.login;

import com.welvatia.mf.networking.cps.CPSCustomerRecord;

/**
 * Login results are delivered through the handler, not through a return value.
 */
public interface ILoginProvider {
	// Tell the authority to log in.  Takes in the username/password combo.
	public void login(String customerId, String username, String password, IRequestHandler handler);

	// Tell the authority to log out.
    public void logout();

    public boolean isValidateCustomerRecord(CPSCustomerRecord record);
}
