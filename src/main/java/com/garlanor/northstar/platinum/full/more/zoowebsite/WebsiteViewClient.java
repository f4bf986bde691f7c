package com.garlanor.northstar.platinum.full.more.zoowebsite;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ο ViewClient ο οποίος φορτώνει το website του ζωολογικού κήπου
 *
 */
final class WebsiteViewClient extends WebViewClient {
	
	private WebsiteActivity activity;
	
	/**
	 * Κάνει override την αρχική συμπεριφορά του ViewClient
	 * Αφαιρεί τον browser chooser και φορτώνει το url στο ίδιο WebView
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading here keeps every followed link inside this WebView instead
		// of handing it to another app.
		view.loadUrl(url);
	    return true;
	}

	WebsiteViewClient(WebsiteActivity activity){
		super();
		this.activity = activity; 
	}
	
}
