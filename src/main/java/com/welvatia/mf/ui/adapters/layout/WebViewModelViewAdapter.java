/*
 * Creates a WebView for a web view model and wraps it in a WebViewFrame with side margins.
 * JavaScript is enabled, and an InnerWebViewClient gets the fragment's activity and the HTML
 * string. The model's URL is loaded if set, otherwise the HTML string, otherwise nothing. The
 * WebView has a transparent background and sits 8 dp from each side of the frame.
 */
package com.welvatia.mf.ui.adapters.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvatia.mf.networking.InnerWebViewClient;
import com.welvatia.mf.ui.models.layout.BaseLayoutModel;
import com.welvatia.mf.ui.models.layout.WebViewLayoutModel;
import com.welvatia.mf.ui.views.WebViewFrame;
import com.welvatia.mf.util.PixelCalculator;

public class WebViewModelViewAdapter extends ModelViewAdapter implements IModelViewAdapter<BaseLayoutModel> {
	/**
	 * Side margin in dp, converted to pixels for each device's display metrics.
	 */
	final static public int sidePaddingDip = 8;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View getViewFromModel(Context context, BaseLayoutModel model) {

		WebView webView = new WebView(context);
		// The cast requires a WebViewLayoutModel; any other BaseLayoutModel throws
		// ClassCastException here.
		String URL = ((WebViewLayoutModel) model).getUrl();
		String HTMLString = ((WebViewLayoutModel) model).getHTMLString();
		WebSettings webViewSettings  = webView.getSettings();

		webViewSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new InnerWebViewClient(mFragment.getActivity(), HTMLString));


		// load data into WebView
		if (URL != null)
		{
			webView.loadUrl(URL);
		}
		else if (HTMLString != null)
		{
			// With a null encoding, loadData reads the data as percent-encoded text rather than
			// base64.
			webView.loadData(HTMLString, "text/html; charset=utf-8", null);
		}

		// Fully transparent ARGB, so whatever is behind the frame shows through.
		webView.setBackgroundColor(0x00000000);

		// wrap the WebView in a frame with side margins
		WebViewFrame	wrapperLayout = new WebViewFrame(context);
		ViewGroup.MarginLayoutParams	webViewParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		DisplayMetrics	dispMetrics = context.getResources().getDisplayMetrics();
		int sidePaddingPix = PixelCalculator.getPixelsInt(sidePaddingDip, dispMetrics);
		// Top and bottom margins are 1 raw pixel, not converted from dp.
		webViewParams.setMargins(sidePaddingPix, 1, sidePaddingPix, 1);
		wrapperLayout.addView(webView, webViewParams);

		return wrapperLayout;
	}

}
