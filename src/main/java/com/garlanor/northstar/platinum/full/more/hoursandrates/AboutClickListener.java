/*
 * Click handler that opens the AboutNorthStar screen, using the hours and rates activity it was
 * given as both the intent's context and the launcher.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AboutClickListener implements View.OnClickListener {
	
	private HoursAndRatesActivity activity;
	
	AboutClickListener(HoursAndRatesActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AboutNorthStar.class);
		activity.startActivity(intent);
	}

}
