/*
 * Web view that renders ads fetched for one request: refreshAd pulls a response from the ad source
 * and then displays its first ad, while prepareRefresh and setAdResponse replace the held response
 * from outside. The running flag turns false once the view is detached, and requestAdIsRunning
 * reports it.
 */
package com.mivorio.adclient.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.mivorio.adclient.android.engine.AdSource;
import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.request.AdRequest;

/**
 * Web view that shows the HTML of the first ad of its response. The refresh and rotation threads
 * fetch the next ad from the view's ad source and display it.
 */
public class QWAdView extends WebView {

	private final AdRequest request;

	private final AdSource source;

	private volatile AdResponse adResponse;

	/**
	 * Cleared when the view leaves its window; refreshes stop then.
	 */
	private volatile boolean running = true;

	public QWAdView(Context context, AdRequest request, AdSource source) {
		super(context);
		this.request = request;
		this.source = source;
	}

	public final boolean requestAdIsRunning() {
		return running;
	}

	/**
	 * Drops the shown response, so the refresh shows a newly fetched ad.
	 */
	public final void prepareRefresh() {
		adResponse = null;
	}

	public final void refreshAd() {
		// The fetch must come first, because displayAd shows whatever adResponse holds; calling it
		// alone would redraw the previous ad or, after prepareRefresh, an empty page.
		fetchNextAd();
		displayAd();
	}

	public final void setAdResponse(AdResponse response) {
		adResponse = response;
	}

	/**
	 * Asks the ad source for the next ad.
	 */
	public final void fetchNextAd() {
		adResponse = source.fetchAd(request);
	}

	/**
	 * Shows the first ad's HTML, link colours from the request's banner colour; an ad without a
	 * type or no ad shows an empty page. Safe to call from any thread.
	 */
	public final void displayAd() {
		// Read once into a local, since another thread may replace or null the volatile field
		// between the null check and getFirstAd.
		AdResponse response = adResponse;
		Ad ad = (response != null) ? response.getFirstAd() : null;
		final String html = (ad != null && ad.getAdType() != null) ? ad.getContent(request.getBannerColor()) : "";
		// loadDataWithBaseURL is a WebView call, so it is posted to the main looper, while the
		// HTML is built on the calling thread and captured as final.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}
}
