package com.welvatia.mf.networking.cognos;

import android.net.Uri;

import com.welvatia.mf.networking.HttpClientWrapper;

/**
 * This class is to wrapper cognos http client.
 */
public class CognosHttpClient extends HttpClientWrapper {

    /**
     * Default Constructor
     *
     * @param base This is the url we want to connect to
     */
    public CognosHttpClient(Uri base) {
        // Adds no behaviour to HttpClientWrapper; this type only marks the client as Cognos.
        super(base);
    }
}
