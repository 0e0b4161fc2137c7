package com.welvatia.mf.networking.cognos;

import com.welvatia.mf.login.ILoginProvider;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.util.HashMap;

/**
 * This is a wrapper for cognos
 */

public class CognosLoginProvider implements ILoginProvider {

    /**
     * An empty string means no fixed url. The default constructor, used by auto-detection, leaves
     * it empty.
     */
    private String url = "";

    /**
     * Default Constructor
     */
    public CognosLoginProvider() {
    }

    /**
     * This is a constructor method
     *
     * @param url url
     */
    public CognosLoginProvider(String url) {
        this.url = url;
    }

    /**
     * logs in through the cognos account
     *
     * @param username       username to perform authentication
     * @param password       password to perform authentication
     * @param customer       customer, not used by cognos
     * @param requestHandler the handler that will
     */
    @Override
    public void login(String username, String password, String customer, IRequestHandler
            requestHandler) {
        // With no fixed url, the address comes from the "Cognos" entry of the stored customer
        // record.
        if (url.isEmpty()) {
            //no url given, so the url comes from the customer record
            Cognos.getAccount().login(username, password, customer, requestHandler);
        } else {
            Cognos.getAccount().login(username, password, customer, url, requestHandler);
        }
    }

    /**
     * logs out
     */
    @Override
    public void logout() {
        Cognos.getAccount().logout(url);
    }

    /**
     * overrides validate and is used to check customer record
     *
     * @param customerRecord retrieves customer record
     * @return boolean returns boolean value
     */
    @Override
    public boolean isValidateCustomerRecord(CPSCustomerRecord customerRecord) {
        // Matches on the presence of the "Cognos" key alone; the url under it is not checked. The
        // record must be non-null, which detectLoginProvider ensures.
        HashMap<String, CPSUrl> hashMapUrl = customerRecord.getUrls();
        return hashMapUrl.containsKey(Cognos.COGNOS_KEY);
    }
}
