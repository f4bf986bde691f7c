/*
 * Click handler for the amenities screen that opens the AboutNorthStar screen, using the
 * AmenitiesInfoActivity it was built with as the launch context.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AmenitiesAboutListener implements View.OnClickListener {

	private AmenitiesInfoActivity activity;
	
	AmenitiesAboutListener(AmenitiesInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent aboutNorthStar = new Intent(activity, AboutNorthStar.class);
	    activity.startActivity(aboutNorthStar);   
	}

}
