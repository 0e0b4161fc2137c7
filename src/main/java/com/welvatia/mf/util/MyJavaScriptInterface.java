package com.welvatia.mf.util;

import android.content.Context;

import com.welvatia.mf.ui.fragments.WebViewFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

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
	@android.webkit.JavascriptInterface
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

	/**
	 * Runtime retention keeps the annotation visible to reflection.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.METHOD})
	public @interface JavascriptInterface {
	}
}
