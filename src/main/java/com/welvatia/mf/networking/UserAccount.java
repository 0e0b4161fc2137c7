/*
 * Holds the app's one login session: the customer record, the chosen login provider, the logged-in
 * and logging-in flags and the custom-tab settings. The customer id, demo flag and username are
 * persisted in the "MyPreferences" SharedPreferences file. obtainCustomerRecordForCustomer starts
 * a provisioning lookup. On success, that lookup stores the id, hands the parsed record to
 * detectLoginProvider and stores the demo flag. setLoggedIn broadcasts each state change through
 * NotificationCenter, and logout clears the session data before broadcasting.
 */
package com.welvatia.mf.networking;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.login.ILoginProvider;
import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.cognos.CognosLoginProvider;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSHttpClient;
import com.welvatia.mf.networking.jda.JdaLoginProvider;
import com.welvatia.mf.networking.openaccess.OpenAccessLoginProvider;
import com.welvatia.mf.networking.refs.RefsLoginProvider;
import com.welvatia.mf.networking.vortex.VortexLoginProvider;
import com.welvatia.mf.ui.models.NotificationCenter;

import java.util.List;

public class UserAccount {

    public static final String MFUSER_ACCOUNT_LOGGED_IN = "MFUserAccountLoggedIn";
    public static final String MFUSER_ACCOUNT_LOGGED_OUT = "MFUserAccountLoggedOut";

    public static final String CUSTOMER_ID_KEY = "customerId";
    public static final String CUSTOMER_DEMO_FLAG_KEY = "customerDemoFlag";

    private static final String USERNAME_KEY = "username";
    private static final String TAG = UserAccount.class.getName();

    private static UserAccount instance = null;
    private ILoginProvider loginProvider;
    private boolean loggedIn;
    private boolean autoDetect = false;
    private CPSCustomerRecord customerRecord;
    private String customTabUrl;
    private List<String> tabsDomains;
    private boolean isLoggingIn;

    private UserAccount() {
    }

    public CPSCustomerRecord getCustomerRecord() {
        return customerRecord;
    }

    public static UserAccount getInstance() {
        //Use a Singleton Pattern
        if (instance == null) {
            // The instance is created lazily on the first call, and the private constructor keeps
            // every caller on this one object.
            instance = new UserAccount();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        // Mode 0 is private mode. The file is looked up on every call, so MainApplication must
        // already hold its context.
        return MainApplication.getAppContext().getSharedPreferences("MyPreferences", 0);
    }

    public void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    public void obtainCustomerRecordForCustomer(String customerId, IRequestHandler requestHandler) {
        CPSHttpClient client = new CPSHttpClient(Uri.parse(CPSHttpClient.PROVISIONING_BASE_URL));
        // The result is only reported through requestHandler. The customer record is stored later,
        // by detectLoginProvider, and only if that method accepts it.
        client.obtainRefsUri(customerId, null, requestHandler);
    }

    public void setCustomerRecord(CPSCustomerRecord customerRecord) {
        this.customerRecord = customerRecord;
    }

    public void setLoggedIn(boolean status) {
        loggedIn = status;
        String notificationName;
        if (status) {
            notificationName = MFUSER_ACCOUNT_LOGGED_IN;
        } else {
            notificationName = MFUSER_ACCOUNT_LOGGED_OUT;
        }
        // The notification is sent even when the status does not change, and this account is
        // passed along with it.
        NotificationCenter.pushNotification(notificationName, this);
    }

    public void logout() {
        // Only the tab domains, customer record and login flag are reset. The login provider,
        // custom tab URL and persisted preferences survive logout.
        tabsDomains = null;
        customerRecord = null;
        setLoggedIn(false);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setStoredCustomerId(String customerId) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(CUSTOMER_ID_KEY, customerId);
        // apply() queues the disk write and returns at once, so a failed write is not reported
        // here.
        edit.apply();
    }

    public String getStoredCustomerId() {
        String customerId;
        SharedPreferences prefs = getPreferences();
        // Returns null when no id has been stored yet.
        customerId = prefs.getString(CUSTOMER_ID_KEY, null);

        return customerId;
    }

    public boolean getStoredCustomerDemoFlag() {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(CUSTOMER_DEMO_FLAG_KEY, false);
    }

    public void setStoredCustomerDemoFlag(boolean demoCustomer) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(CUSTOMER_DEMO_FLAG_KEY, demoCustomer);
        edit.apply();
    }

    public boolean detectLoginProvider(CPSCustomerRecord customerRecord) {
        if (customerRecord == null) {
            return false;
        }

        // With autoDetect off, any non-null record is accepted and the login provider is left as
        // set through setLoginProvider. With autoDetect on, the first provider in array order that
        // accepts the record wins. For example, a record with a "Cognos" URL always selects the
        // Cognos provider, because that provider is checked first.
        if (autoDetect) {

            // To add support for a new auth type, add the ILoginProvider class here.
            ILoginProvider[] providers =
                    new ILoginProvider[]{new CognosLoginProvider(), new RefsLoginProvider(),
                            new VortexLoginProvider(), new JdaLoginProvider(), new OpenAccessLoginProvider()};

            for (ILoginProvider provider : providers) {
                if (provider.isValidateCustomerRecord(customerRecord)) {
                    this.customerRecord = customerRecord;
                    loginProvider = provider;
                    return true;
                }
            }
        } else {
            this.customerRecord = customerRecord;
            return true;
        }

        // No provider accepted the record, so both the stored record and the provider keep their
        // previous values.
        return false;
    }

    public ILoginProvider getLoginProvider() {
        return loginProvider;
    }

    public void setLoginProvider(ILoginProvider loginProvider) {
        this.loginProvider = loginProvider;
    }

    public String getUserName() {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(USERNAME_KEY, null);
    }

    public void setUserName(String username) {
        Log.d(TAG, "Persisting username: " + username);
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(USERNAME_KEY, username);
        edit.apply();
    }

    public String getCustomTabUrl() {
        return customTabUrl;
    }

    public void setCustomTabUrl(String customTabUrl) {
        this.customTabUrl = customTabUrl;
    }

    public List<String> getTabsDomains() {
        return tabsDomains;
    }

    public void setTabsDomains(List<String> tabsDomains) {
        this.tabsDomains = tabsDomains;
    }

    public boolean isLoggingIn() {
        return isLoggingIn;
    }

    public void setLoggingIn(boolean loggingIn) {
        // This is a plain flag: nothing in this class reads it or resets it.
        isLoggingIn = loggingIn;
    }
}
