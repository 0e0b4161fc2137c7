/*
 * Shows web content in one WebView that is kept across view re-creation and loads a stored URL
 * once the activity exists. A custom client tracks redirects, so only the final page of a
 * navigation records the URL, pushes the page's HTML to a JavaScript HtmlViewer object and
 * notifies the loaded listener. HTTP authentication requests get a username and password dialog.
 * The URL is saved under WEBVIEW_URL and reloaded after re-creation.
 */
package com.welvatia.mf.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.InnerWebViewClient;

/**
 * 
 *         This class contains a WebView for showing web content
 */
public class WebViewFragment extends Fragment {
	public String htmlsrc;
	private String url;
	private WebView webView;
	private InnerWebViewClient webViewClient;
	private IWebViewLoadedListener callback;
	/**
	 * loadingFinished and redirect are shared by the client callbacks to tell a final page from a
	 * redirect hop.
	 */
	private boolean loadingFinished = true;
	private boolean redirect = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A view can have only one parent, so the retained WebView is detached from the old layout
		// before it is returned again.
		if (webView != null && webView.getParent() != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
		}
		return getWebView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			url = savedInstanceState.getString("WEBVIEW_URL");
		}
		// load receives the stored url itself, so the equality check inside passes whenever url is
		// set.
		load(url);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("WEBVIEW_URL", url);
	}

	/**
	 * @return the inner WebViewClient that will handle any navigation commands,
	 *         etc.
	 */
	InnerWebViewClient getWebViewClient() {
		return new InnerWebViewClient(getActivity(), null) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: a link click arrives with loadingFinished true, so redirect stays
				// false. A server redirect arrives next with loadingFinished false and sets
				// redirect. The first onPageFinished then only clears redirect, and the second
				// records the URL and notifies the listener.
				if (!loadingFinished) {
					redirect = true;
				}
				loadingFinished = false;
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, final String host, final String realm) {
				showHttpAuthDialog(view, handler, host, realm);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!redirect) {
					loadingFinished = true;
				}

				if (loadingFinished && !redirect) {
					WebViewFragment.this.url = url;
					// The page's HTML is wrapped in head tags and passed to showHTML on a window
					// object named HtmlViewer; this script needs the JavaScript that setWebView
					// enables.
					view.loadUrl("javascript:window.HtmlViewer.showHTML" + "('<head>'+document.getElementsByTagName('html')[0].innerHTML"
							+ "+'</head>');");
					if (callback != null) {
						callback.onLoadingFinished(getWebView());
					}
				} else {
					redirect = false;
				}
			}
		};
	}

	private void showHttpAuthDialog(WebView view, final HttpAuthHandler handler, final String host, final String realm) {

		// Display username/password
		final View layout = getActivity().getLayoutInflater().inflate(R.layout.webview_auth_dialog, null);
		final TextView instruction = (TextView) layout.findViewById(R.id.instruction);
		instruction.setText(String.format(getString(R.string.mf_network_ServerRequiresCredentials), host));

		AlertDialog.Builder mHttpAuthDialog = new AlertDialog.Builder(getActivity());
		// The dialog is not cancelable, so it ends only through LogIn, which proceeds with the
		// typed credentials, or Cancel, which cancels the request.
		mHttpAuthDialog.setTitle(R.string.mf_network_AuthenticationRequired).setView(layout).setCancelable(false)
				.setPositiveButton(R.string.mf_login_LogIn, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						EditText etUserName = (EditText) layout.findViewById(R.id.usernameEdit);
						String userName = etUserName.getText().toString();

						EditText etUserPass = (EditText) layout.findViewById(R.id.passwordEdit);
						String userPass = etUserPass.getText().toString();

						handler.proceed(userName, userPass);

					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						handler.cancel();
					}
				}).create().show();

	}

	/**
	 * @return the inner WebView.
	 */
	public WebView getWebView() {
		// Created lazily with the activity as context, so the first call needs the fragment to be
		// attached.
		if (webView == null) {
			setWebView(new WebView(getActivity()));
		}
		return webView;
	}

	public String getUrl() throws Exception {
		return url;
	}

	/**
	 * Sets the URL For the web View.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Loads the given URL in the web view.
	 */
	private void load(String targetUrl) {
		if (targetUrl.equals(url)) {
			url = targetUrl;
			getWebView().loadUrl(targetUrl);
		}
	}

	public IWebViewLoadedListener getWebViewLoadedListener() {
		return callback;
	}

	/**
	 * Sets the WebViewLoadedListener For the web View.
	 */
	public void setWebViewLoadedListener(IWebViewLoadedListener callback) {
		this.callback = callback;
	}

	void setWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// Only the first WebView passed in gets the custom client, while JavaScript is enabled on
		// every one.
		if (null == webViewClient) {
			webViewClient = getWebViewClient();
			webView.setWebViewClient(webViewClient);
		}
		this.webView = webView;
	}
}
