package com.welvatia.mf.networking.cognos;

import android.net.Uri;
import android.util.Log;

import com.welvatia.mf.login.IRequestHandler;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.IHttpClient;
import com.welvatia.mf.networking.IHttpRequestHandler;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.cps.CPSUrl;

import java.net.CookieManager;
import java.util.HashMap;

/**
 * Cognos account performs login requests against the cognos server
 */
public class CognosAccount {

    private static final String LOGIN_SERVICE = "rds/auth/logon";
    private static final String LOGOUT_SERVICE = "rds/auth/logoff";

    /**
     * This will first get the customer record from UserAccount and then
     * call login with a baseUrl from customer record.
     *
     * @param username       username to perform authentication
     * @param password       password to perform authentication
     * @param customer       customer, not used by cognos
     * @param requestHandler the handler that will
     *                       receive the response this call can result
     *                       in either success or failure
     */
    void login(final String username, final String password, final String customer, final
    IRequestHandler requestHandler) {
        // Requires a customer record already set on UserAccount, normally by detectLoginProvider.
        // A null record throws here.
        CPSCustomerRecord record = UserAccount.getInstance().getCustomerRecord();
        HashMap<String, CPSUrl> hashMapUrl = record.getUrls();
        CPSUrl cpsUrl = hashMapUrl.get(Cognos.COGNOS_KEY);
        // A record without a "Cognos" entry yields a null url, which the overload reports as a
        // failure.
        String url = cpsUrl != null ? cpsUrl.getUrl() : null;
        login(username, password, customer, url, requestHandler);
    }

    /**
     * This function will be called by cognos passing full content url
     *
     * @param username       username to perform authentication
     * @param password       password to perform authentication
     * @param customer       customer, not used by cognos
     * @param url            fully qualifying path for the cognos login
     * @param requestHandler the handler that will
     *                       receive the response this call can result
     *                       in either success or failure
     */
    void login(final String username, final String password, final String customer,
               final String url, final IRequestHandler requestHandler) {
        // No request is sent. The handler gets a null message.
        if (url == null) {
            Log.e(Cognos.COGNOS_KEY, "Fails to get Cognos Login and Cognos values");
            requestHandler.requestFailed(null);
        } else {
            Uri loginUri = Uri.parse(url);
            final HttpClientWrapper client = Cognos.getCognosClient(loginUri);

            // The body is a single form field, xmlData, holding the credentials document.
            client.addHeader("Content-Type",
                    "application/x-www-form-urlencoded; charset=utf-8");

            String formatString = "xmlData=<credentials><credentialElements>" +
                    "<name>CAMNamespace</name><value><actualValue>MANU_CSM</actualValue></value>" +
                    "</credentialElements><credentialElements><name>CAMUsername</name><value>" +
                    "<actualValue>%s</actualValue></value></credentialElements>" +
                    "<credentialElements><name>CAMPassword</name><value><actualValue>%s" +
                    "</actualValue></value></credentialElements></credentials>";

            // Escaping keeps markup characters in credentials from altering the XML. For example,
            // the password a<b is sent as a&lt;b.
            String loginString = String.format(formatString, escapeXml(username), escapeXml(password));

            client.post(LOGIN_SERVICE, loginString, new IHttpRequestHandler() {
                @Override
                public void onSuccess(String stringObject) {
                    String resultValue = stringObject;

                    // This client becomes the shared one for later requests as soon as any
                    // response arrives, even one rejected below.
                    HttpClientWrapper.setSharedClient(client);

                    try {
                        // Only a body starting with "<auth:accountInfo" counts as a successful
                        // login. Any other body is reported as bad credentials, and a null body
                        // lands in the catch.
                        if (resultValue.startsWith("<auth:accountInfo")) {
                            requestHandler.requestSucceeded();
                        } else {
                            requestHandler.requestFailed("Invalid Login Credentials");
                        }
                    } catch (Exception e) {
                        requestHandler.requestFailed(null);
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    Log.e("CognosAccount", "Login Failure", exception);
                    requestHandler.requestFailed("Invalid Login Credentials");
                }
            });
        }
    }

    /**
     * Escapes the XML special characters of a credential value
     */
    private static String escapeXml(String value) {
        // Null passes through, and String.format then writes the text "null" into the XML.
        if (value == null) {
            return null;
        }
        // "&" must be replaced first. Otherwise the entities added by the later replacements would
        // be escaped again, e.g. "<" -> "&lt;" -> "&amp;lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Logout does nothing for cognos
     */
    void logout(String url) {
    }

    /**
     * this method clears the session cookie
     */
    private void clearSessionId() {
        IHttpClient client = HttpClientWrapper.getSharedClient();
        CookieManager connectionCookies = client.getCookieManager();
        // Removes every cookie held by the current shared client.
        connectionCookies.getCookieStore().removeAll();
    }
}
