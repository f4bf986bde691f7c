/*
 * Opens ExhibitInfoActivity for one exhibit chosen in the exhibit list, passing the list's
 * fakeLocation, the exhibit name and tab 1 as extras.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ExhibitOpenListener implements OnClickListener {
	private ZooExhibitListActivity activity;
	private String exhibitName;

	ExhibitOpenListener(ZooExhibitListActivity activity, String exhibitName) {
		this.activity = activity;
		this.exhibitName = exhibitName;
	}

	public final void onClick(View v) {

		// Create the intent to open Exhibit
		Intent myIntent = new Intent(activity, ExhibitInfoActivity.class);
		myIntent.putExtra("fakeLocation", activity.fakeLocation);
		myIntent.putExtra("exhibitName", exhibitName);
		myIntent.putExtra("tab", 1);
		// Request code 101 matches the code BackToTabsListener passes to finishActivity.
		activity.startActivityForResult(myIntent, 101);

	}
}
