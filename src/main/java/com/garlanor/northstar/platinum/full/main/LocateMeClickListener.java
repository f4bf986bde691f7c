package com.garlanor.northstar.platinum.full.main;

import android.view.View;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.mapdata.NodeFinder;

/**
 * This inner class is responsible for the 'Locate Me' button.
 * When the user clicks on this button we show the user his/her current location on the map if it is within the 
 * zoo boundary.
 *
 */
final class LocateMeClickListener implements View.OnClickListener {

	/**
	 * Main Activity
	 */
	private ZooMapActivity activity;
	
	/**
	 * Constructor
	 * @param activity
	 */
	LocateMeClickListener(ZooMapActivity activity) {
			this.activity = activity;
	}
	
	public final void onClick(View v) {
		
		// Location services are started on every click. lastLocation, read straight after this,
		// may still be null or hold an earlier fix.
		activity.startLocationServices();		
		
		if(activity.lastLocation!=null) {						
			// GeoPoint takes integer microdegrees, so degrees are scaled by 1E6 and truncated. For
			// example, 42.5 becomes 42500000.
			activity.targetPoint = new GeoPoint((int)(activity.lastLocation.getLatitude()*1E6),(int)(activity.lastLocation.getLongitude()*1E6));
		}else {
			// With no fix yet, the target falls back to the zoo center.
			activity.targetPoint = new GeoPoint((int)(ZooMapActivity.zooCenter.getLatitude()*1E6),(int)(ZooMapActivity.zooCenter.getLongitude()*1E6));
		}
		
		//Check to see if the user is 'not in zoo'. We do this by querying the distance between the target location and the 
		//zoo center. If it is not more than 310 metres, we display the current location on the map, otherwise we display a message.
		if (NodeFinder.distanceKm(activity.centerPoint, activity.targetPoint) * 1000 > 310){
			Toast.makeText(activity, activity.getString(R.string.not_in_zoo_nsg),Toast.LENGTH_LONG).show();	
		} else {
			activity.mapController.animateTo(activity.targetPoint);
			activity.locationShown = true;
			activity.pulseAnimation.start();
			activity.mapView.invalidate();
		}		
	}
}
