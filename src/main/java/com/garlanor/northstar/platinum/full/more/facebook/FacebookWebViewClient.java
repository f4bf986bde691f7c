/*
 * Keeps every link the page follows inside the same WebView by loading it there and returning true
 * from shouldOverrideUrlLoading, so no other app is asked to handle it.
 */
package com.garlanor.northstar.platinum.full.more.facebook;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FacebookWebViewClient extends WebViewClient {
	private FacebookActivity activity;
	FacebookWebViewClient(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
