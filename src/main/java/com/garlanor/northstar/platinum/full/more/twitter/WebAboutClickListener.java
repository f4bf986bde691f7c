/*
 * Launches AboutNorthStar over TwitterWebActivity. The web screen is not finished, so Back returns
 * to it with its WebView still on the current page.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

/**
 * Listens for user to click on {@link AboutNorthStar} image at bottom of
 * {@link TwitterWebActivity}.
 *
 */
final class WebAboutClickListener implements View.OnClickListener {
	/** The {@link TwitterWebActivity} this class is associated with. */
	private TwitterWebActivity activity;
	
	/**
	 * The only constructor for <code>WebAboutClickListener</code>.
	 * 
	 * @param activity The {@link TwitterWebActivity} this class is associated with.
	 */
	WebAboutClickListener(TwitterWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, AboutNorthStar.class);
		this.activity.startActivity(intent);
	}
}
