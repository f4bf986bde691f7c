/*
 * Routes taps on the exhibit info rows of ExhibitInfoActivity by view id: directions, more info,
 * the exhibit link and events. Ids outside these four cases do nothing.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.mapdata.DirectionActivity;

/**
 * This class is the click listener class for the exhibit info action rows
 */
final class ExhibitInfoClickListener implements OnClickListener {
	private ExhibitInfoActivity activity;

	ExhibitInfoClickListener(ExhibitInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		// With no exhibit of that name only the more-info row has something to show.
		if (activity.exhibit == null && v.getId() != R.id.exhibit_moreinfo_linear) return;
		switch (v.getId()) {
		case R.id.exhibit_direction_linear:
			Intent myIntent = new Intent(activity, DirectionActivity.class);
			myIntent.putExtra("exhibitName",
					activity.exhibit.getName());
			myIntent.putExtra("tab", 0);
			// Hands state to DirectionActivity through its static fields as well as through intent
			// extras. Both fields are set before startActivity is called.
			DirectionActivity.markerType = 1;
			DirectionActivity.selectedExhibit = activity.exhibit.getDirectionExhibit();
			activity.startActivity(myIntent);
			break;

		case R.id.exhibit_moreinfo_linear:
				myIntent = new Intent(activity, ExhibitMoreInfoActivity.class);
				// Uses the activity's exhibitName rather than the exhibit object, which is why
				// this row still works when no exhibit matched.
				myIntent.putExtra("exhibitName", activity.exhibitName);
				activity.startActivity(myIntent);
			break;
			
		case R.id.exhibit_audio_linear:
			ExhibitInfoActivity.openExhibitLink(activity);
			break;

		case R.id.exhibit_event_linear:
			ExhibitInfoActivity.showExhibitEvents(activity);
			break;
		}
	}
}
