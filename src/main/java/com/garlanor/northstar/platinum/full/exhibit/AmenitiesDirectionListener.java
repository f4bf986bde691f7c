package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.mapdata.DirectionActivity;

/**
 * Opens the route screen for the amenity shown on the amenities page.
 */
final class AmenitiesDirectionListener implements View.OnClickListener {

	private AmenitiesInfoActivity activity;
	
	AmenitiesDirectionListener(AmenitiesInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Only the direction row is handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case (R.id.exhibit_direction_linear):
		{
				// With no amenity of that name there is no destination, so the tap does nothing.
				if (activity.amenity == null) break;
				Intent mapData = new Intent(activity, DirectionActivity.class);
			    mapData.putExtra("exhibitName", activity.amenity.getName());
				mapData.putExtra("fakeLocation", activity.fakeLocation);
				// These static fields are set before the launch so DirectionActivity can read them
				// when it starts.
				DirectionActivity.markerType = DirectionActivity.routeMode;
				DirectionActivity.selectedExhibit = activity.amenity.getDirection();
				activity.startActivity(mapData);
		}
		break;
	}
	}

}
