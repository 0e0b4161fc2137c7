package com.welvatia.mf.networking.cognos;

import android.net.Uri;

/**
 * This class is a namespace for cognos.
 */
public class Cognos {

    /**
     * This var holds a COGNOS literal.
     */
    public static String COGNOS_KEY = "Cognos";

    /**
     * This var holds an account that is used to perform requests.
     * For now it is a single instance.
     */
    private static CognosAccount account = null;

    /**
     * This is our getter for the account object
     *
     * @return an account object
     */
    public static synchronized CognosAccount getAccount() {
        // Synchronized, so concurrent first callers still share one account.
        if (account == null) {
            account = new CognosAccount();
        }
        return account;
    }

    /**
     * This function will create a new Cognos client from a URI
     *
     * @param loginUri the URI to instantiate the
     *                 client with
     * @return A new instance of CognosHttpClient
     */
    public static CognosHttpClient getCognosClient(Uri loginUri) {
        // Each call builds a fresh client with its own state. Nothing is cached here.
        return new CognosHttpClient(loginUri);
    }
}
