/*
 * Routes links clicked in a WebView. Plain http links load in the same view only when no HTML
 * string was supplied, and every other link goes to the app's Router.
 */
package com.welvatia.mf.networking;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvatia.mf.routing.Router;

public class InnerWebViewClient extends WebViewClient {

    private FragmentActivity mActivity;
    private String HTMLString;

    public InnerWebViewClient(FragmentActivity activity, String htmlString) {
        super();
        this.mActivity = activity;
        this.HTMLString = htmlString;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
        Uri uri = Uri.parse(url);
        String hrefScheme = uri.getScheme();
        if (HTMLString == null && hrefScheme.equalsIgnoreCase("http")) {
            //plain http requests load in this webview
            webview.loadUrl(url);
        } else {
            // Everything else is intercepted and handled by the Router
            Router.loadResourceFragment(uri, mActivity, null);
        }
        // Returning true stops the WebView from loading the URL itself, so http links load only
        // through the explicit loadUrl call.
        return true;
    }
}
