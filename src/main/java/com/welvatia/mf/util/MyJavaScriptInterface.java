package com.welvatia.mf.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.welvatia.mf.ui.fragments.WebViewFragment;

/**
 * Class acting as interface for javascript to communicate with android Webview.
 */
class MyJavaScriptInterface {

	private Context ctx;
	private WebViewFragment frag;

	/** Instantiate the interface and set the context */
	public MyJavaScriptInterface(Context c) {
		ctx = c;
	}

	/** Stores the HTML source of the web page in the fragment */
	@JavascriptInterface
	public void showHTML(String html){
		// setFrag must be called before the page invokes this, or frag is null.
		frag.htmlsrc = html;
	}

	protected void processHTML(String html){
	}
	
	WebViewFragment getFrag() {
		return frag;
	}

	public void setFrag(WebViewFragment frag) {
		this.frag = frag;
	}
}
