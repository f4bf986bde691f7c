/*
 * Launches the AboutNorthStar activity over TwitterActivity with an explicit Intent. The Twitter
 * screen is not finished, so Back returns to it with its loaded tweets.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

/**
 * Listens for user to click on {@link AboutNorthStar} image at bottom of
 * {@link TwitterActivity}.
 *
 */
final class TwitterAboutClickListener implements View.OnClickListener {
	/** The {@link TwitterActivity} this class is associated with. */
	private TwitterActivity activity;
	
	/**
	 * The only constructor for <code>TwitterAboutClickListener</code>.
	 * 
	 * @param activity The {@link TwitterActivity} this class is associated with.
	 */
	TwitterAboutClickListener(TwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, AboutNorthStar.class);
		this.activity.startActivity(intent);
	}
}
