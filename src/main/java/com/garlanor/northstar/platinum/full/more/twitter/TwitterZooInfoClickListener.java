/*
 * Returns from TwitterActivity to the zoo info tabs, opening on the first tab and clearing the
 * activities stacked above an existing ZooInfoTabActivity.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

/**
 * Listens for user to click on {@link ZooInfoTabActivity} icon
 * at bottom of {@link TwitterActivity}.
 *
 */
final class TwitterZooInfoClickListener implements View.OnClickListener {
	/** The {@link TwitterActivity} this class is associated with. */
	private TwitterActivity activity;
	
	/**
	 * The only constructor for <code>TwitterZooInfoClickListener</code>.
	 * 
	 * @param activity The {@link TwitterActivity} this class is associated with.
	 */
	TwitterZooInfoClickListener(TwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The static defaultTab is shared by every launcher, so it is reset to 0 here rather than
		// left at the last caller's value.
		ZooInfoTabActivity.defaultTab = 0;
		
		Intent intent = new Intent(this.activity, ZooInfoTabActivity.class);
		// With CLEAR_TOP, if ZooInfoTabActivity is already in the task, everything above it, this
		// screen included, is finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		System.gc();
	}
}
