/*
 * HttpClientWrapper for Vortex requests, built from a base Uri.
 */
package com.welvatia.mf.networking.vortex;

import android.net.Uri;

import com.welvatia.mf.networking.HttpClientWrapper;

public class VortexHttpClient extends HttpClientWrapper {
    public VortexHttpClient(Uri uri) {
        super(uri);
    }
}
