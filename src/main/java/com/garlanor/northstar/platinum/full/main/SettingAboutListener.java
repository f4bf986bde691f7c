/*
 * Opens the AboutNorthStar screen from the settings screen, using the settings activity as the
 * context for the explicit intent.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;
import android.view.View;

final class SettingAboutListener implements View.OnClickListener {

	private SettingActivity activity;
	
	SettingAboutListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent(activity, AboutNorthStar.class);
		activity.startActivity(intent);
	}

}
