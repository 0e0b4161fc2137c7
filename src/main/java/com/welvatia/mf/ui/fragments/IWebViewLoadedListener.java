package com.welvatia.mf.ui.fragments;

import android.webkit.WebView;

/**
 * Implemented by whatever needs to act on the finished WebView instance.
 */
public interface IWebViewLoadedListener {
    //called once the web view has finished loading
    void onLoadingFinished(WebView wv);
}
