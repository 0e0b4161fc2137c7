/*
 * Adapts the shared OpenAccessAccount to the login-provider interface. With an empty constructor
 * url, login reads the url from the customer record; a url that was set is used directly. Logout
 * passes the same url, so an empty one makes the account fall back to the url of the last sign-in.
 */
package com.welvatia.mf.networking.openaccess;

import com.welvatia.mf.login.ILoginProvider;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.util.HashMap;

public class OpenAccessLoginProvider implements ILoginProvider {

    private String url = "";

    public OpenAccessLoginProvider() {

    }

    public OpenAccessLoginProvider(String url) {
        this.url = url;
    }

    @Override
    public void login(String userId, String password, String storeId, IRequestHandler handler) {
        if (this.url.isEmpty())
            OpenAccess.getAccount().login(userId, password, storeId, handler);
        else
            OpenAccess.getAccount().login(userId, password, storeId, url, handler);
    }

    @Override
    public void logout() {
        OpenAccess.getAccount().logout(url);
    }

    @Override
    public boolean isValidateCustomerRecord(CPSCustomerRecord customerRecord) {
        HashMap<String, CPSUrl> map = customerRecord.getUrls();
        return (map.containsKey(OpenAccess.OPENACCESS_KEY));
    }
}
