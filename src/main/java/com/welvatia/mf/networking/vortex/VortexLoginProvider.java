package com.welvatia.mf.networking.vortex;

import com.welvatia.mf.login.ILoginProvider;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.util.HashMap;

/**
 * ILoginProvider to login to vortex and maintain a VortexAccount.  Also will
 * validate CPS customer records for vortex configuraitons
 */
public class VortexLoginProvider implements ILoginProvider {

    private String platformUrl = "";
    private String customerId = "";

    /**
     * Default Construct - uses an empty platform url and customer id
     */
    public VortexLoginProvider() {

    }

    /**
     * Construct with user configuration
     *
     * @param platformUrl : The platform url
     * @param customerId  : The customerId - if empty, the customer passed to login is used
     */
    public VortexLoginProvider(String platformUrl, String customerId) {
        this.platformUrl = platformUrl;
        this.customerId = customerId;
    }


    @Override
    public void login(String user, String password, String customerId, IRequestHandler handler) {
        Vortex.getAccount().login(user,
                password,
                (!this.customerId.isEmpty()) ? this.customerId : customerId,
                this.platformUrl,
                handler);
    }

    @Override
    public void logout() {

    }

    /**
     * Validate if a CustomerRecord will work for vortex
     *
     * @param customerRecord : customer record to be evaluated
     * @return true if the record will work for vortex
     */
    @Override
    public boolean isValidateCustomerRecord(CPSCustomerRecord customerRecord) {
        HashMap<String, CPSUrl> urls = customerRecord.getUrls();
        return urls.containsKey(Vortex.VORTEX_KEY);
    }
}
