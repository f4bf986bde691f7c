/*
 * Takes the user from TwitterWebActivity to the zoo info tabs on the first tab. When a
 * ZooInfoTabActivity is already in the task, CLEAR_TOP finishes this web screen on the way, and
 * its onDestroy then cancels the timer and closes the dialog.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

/**
 * Listens for user to click on {@link ZooInfoTabActivity} image at bottom of
 * {@link TwitterWebActivity}.
 *
 */
final class WebZooInfoClickListener implements View.OnClickListener {
	/** The {@link TwitterWebActivity} this class is associated with. */
	private TwitterWebActivity activity;
	
	/**
	 * The only constructor for <code>WebZooInfoClickListener</code>.
	 * 
	 * @param activity The {@link TwitterWebActivity} this class is associated with.
	 */
	WebZooInfoClickListener(TwitterWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Resets the static shared with the other launchers so the tabs open at index 0.
		ZooInfoTabActivity.defaultTab = 0;
		
		Intent intent = new Intent(this.activity, ZooInfoTabActivity.class);
		// CLEAR_TOP finishes the activities above an existing ZooInfoTabActivity instead of
		// stacking another copy over them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		System.gc();
	}
}
