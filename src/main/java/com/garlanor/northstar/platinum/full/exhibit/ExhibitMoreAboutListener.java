/*
 * Click handler for the exhibit detail screen that opens the AboutNorthStar screen, using the
 * ExhibitMoreInfoActivity it was built with as the launch context.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class ExhibitMoreAboutListener implements View.OnClickListener {

	private ExhibitMoreInfoActivity activity;
	
	ExhibitMoreAboutListener(ExhibitMoreInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent aboutNorthStar = new Intent(activity, AboutNorthStar.class);
	    activity.startActivity(aboutNorthStar);   
	}

}
