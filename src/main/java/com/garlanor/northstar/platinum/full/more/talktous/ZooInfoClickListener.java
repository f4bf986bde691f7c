/*
 * Sends the user from the rating screen to the zoo info tabs, resetting the tab choice first and
 * clearing the screens stacked above an existing instance.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

/**
 * Opens {@link ZooInfoTabActivity} from {@link RateAnExhibitActivity}.
 *
 */
final class ZooInfoClickListener implements View.OnClickListener {
	/** The activity from which this class was instantiated. */
	private RateAnExhibitActivity activity;
	
	/**
	 * The only constructor for <code>ZooInfoClickListener</code>.
	 * 
	 * @param activity The activity from which this class was instantiated.
	 */
	ZooInfoClickListener(RateAnExhibitActivity activity) {
		this.activity = activity;
	}

	/** Launches the Zoo Info activity. */
	@Override
	public final void onClick(View v) {
		// defaultTab is a static shared by every screen that launches ZooInfoTabActivity, so it is
		// reset to 0 before each launch rather than left at another caller's value.
		ZooInfoTabActivity.defaultTab = 0;
		
		Intent intent = new Intent(this.activity, ZooInfoTabActivity.class);
		// If ZooInfoTabActivity is already in the task, every activity above it, this one
		// included, is finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		// Only a hint to the runtime; the launch above does not depend on it.
		System.gc();
	}
}
