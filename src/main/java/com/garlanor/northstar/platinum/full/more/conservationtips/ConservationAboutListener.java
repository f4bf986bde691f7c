/*
 * Opens the AboutNorthStar screen when the attached view is clicked, launched from the
 * conservation tips activity it was built with.
 */
package com.garlanor.northstar.platinum.full.more.conservationtips;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class ConservationAboutListener implements View.OnClickListener{
	private ConservationNoteActivity activity;
	ConservationAboutListener(ConservationNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(activity, AboutNorthStar.class);
    	activity.startActivity(myIntent);
	}	
}
