/*
 * Opens the AboutNorthStar screen from the info tab activity, using that activity as the intent's
 * context.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;
import android.view.View;

final class ZooInfoAboutListener implements View.OnClickListener {
	
	private ZooInfoTabActivity activity;
	
	ZooInfoAboutListener(ZooInfoTabActivity activity) {
		this.activity = activity;
	}	

	public final void onClick(View v) {
		Intent intent = new Intent(activity, AboutNorthStar.class);
		activity.startActivity(intent);
	}
}
