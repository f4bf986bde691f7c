package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

/**
 * This class is the click listener class that opens the about screen
 */
final class AboutClickListener implements OnClickListener {
	private ExhibitInfoActivity activity;

	AboutClickListener(ExhibitInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the about screen on top; nothing is finished.
	 */
	public final void onClick(View v) {
		
		Intent myIntent = new Intent(activity, AboutNorthStar.class);
		activity.startActivity(myIntent);
	}
}
