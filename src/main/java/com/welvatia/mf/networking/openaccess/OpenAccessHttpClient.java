/*
 * HTTP client for OpenAccess that sends JSON bodies and asks for XML replies, through two default
 * headers set when it is built.
 */
package com.welvatia.mf.networking.openaccess;

import android.net.Uri;

import com.welvatia.mf.networking.HttpClientWrapper;

public class OpenAccessHttpClient extends HttpClientWrapper {

    public OpenAccessHttpClient(Uri baseUrl) {
        super(baseUrl);
        this.addHeader("Accept", "application/xml");
        this.addHeader("Content-Type", "application/json");
    }

}
