package com.welvatia.mf.login;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.util.BrandingManager;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;

import stubs.ServerStandIn;

/**
 * Starts the stand-in for each test and afterwards puts back the process-wide state the login path
 * keeps in statics (the UserAccount singleton, the shared client and its cookies, the branding).
 */
public abstract class LoginTestBase {

    protected ServerStandIn server;

    @Before
    public void startServer() throws IOException {
        server = AppTestSupport.startServer();
    }

    @After
    public void resetLoginState() {
        server.stop();
        UserAccount account = UserAccount.getInstance();
        account.setAutoDetect(true);
        account.setLoginProvider(null);
        account.setCustomerRecord(null);
        account.setLoggingIn(false);
        account.setTabsDomains(null);
        account.setCustomTabUrl(null);
        account.setLoggedIn(false);
        BrandingManager.setStoredCustomerThemeColor(null);
        BrandingManager.setStoredCustomerThemeLogo(null);
        HttpClientWrapper.setSharedClient(null);
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }
}
