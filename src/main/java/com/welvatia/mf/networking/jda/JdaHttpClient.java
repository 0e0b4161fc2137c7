package com.welvatia.mf.networking.jda;

import android.net.Uri;

import com.welvatia.mf.networking.HttpClientWrapper;

/**
 * Client for the JDA platform; after login it becomes the shared client and keeps the Basic
 * authorization header.
 */
public class JdaHttpClient extends HttpClientWrapper {
    public JdaHttpClient(Uri uri) {
        super(uri);
    }
}
