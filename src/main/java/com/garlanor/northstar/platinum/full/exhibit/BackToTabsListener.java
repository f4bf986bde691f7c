/*
 * Returns from an exhibit screen to ZooInfoTabActivity. It sets that class's shared static
 * defaultTab to 0 first, and clears any activities above an existing instance.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

/**
 * This class is the click listener that returns to the first tab screen
 */
final class BackToTabsListener implements OnClickListener {
	private ExhibitInfoActivity activity;

	BackToTabsListener(ExhibitInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		
		ZooInfoTabActivity.defaultTab = 0;
		Intent myIntent = new Intent(activity, ZooInfoTabActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(myIntent);
		// Finishes any activity this screen started for a result with request code 101, the same
		// code ExhibitOpenListener uses.
		activity.finishActivity(101);
		java.lang.System.gc();
	}
}
