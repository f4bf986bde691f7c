/*
 * Handles link navigation for TwitterWebActivity's WebView by loading each requested URL in the
 * same view that asked for it.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up the WebView in this activity so that when the user navigates
 * within the WebView, the pages he or she navigates to will be loaded in
 * this activity's WebView instead of the android default web browser.
 *
 */
final class TweetWebViewClient extends WebViewClient {
	/** The {@link TwitterWebActivity} this class is associated with. */
	private TwitterWebActivity activity;
	
	/**
	 * The only constructor for <code>TweetWebViewClient</code>.
	 * 
	 * @param activity The {@link TwitterWebActivity} this class is associated with.
	 */
	TweetWebViewClient(TwitterWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading here and returning true marks the navigation as handled. Each new load restarts
		// the page progress that ProgressPollTask reads while it is still scheduled.
		view.loadUrl(url);
		return true;
	}
}
