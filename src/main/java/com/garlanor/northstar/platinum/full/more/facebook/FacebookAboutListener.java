/*
 * Opens the AboutNorthStar screen when the attached view is clicked, launched from the Facebook
 * activity it was built with.
 */
package com.garlanor.northstar.platinum.full.more.facebook;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class FacebookAboutListener implements View.OnClickListener {
	private FacebookActivity activity;
	FacebookAboutListener(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(activity, AboutNorthStar.class);
    	activity.startActivity(myIntent);
	}
}
