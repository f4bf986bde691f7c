/*
 * Click handler that sets the static ZooInfoTabActivity.defaultTab to 0 and then starts that
 * activity from the hours and rates screen. The field is written before the start call, so the
 * value is already in place when the new screen is created.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class ZooInfoClickListener implements View.OnClickListener {
	
	private HoursAndRatesActivity activity;
	
	ZooInfoClickListener(HoursAndRatesActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ZooInfoTabActivity.defaultTab = 0;		
		/** Open the zoo info screen, clearing the activities above it */
		Intent intent = new Intent(activity, ZooInfoTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
