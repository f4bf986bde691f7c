package com.garlanor.northstar.platinum.full.main;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * This inner class keeps the last known location of the map activity
 * up to date.
 */
final class ZooLocationListener implements LocationListener {
	
	/** ZooMapActivity object*/
	private ZooMapActivity activity;
	
	/**
	 * Constructor
	 * @param activity
	 */
	ZooLocationListener(ZooMapActivity activity) {
			this.activity = activity;
	}
	
	/**
	 * Stores the new location in the activity
	 */
	public final void onLocationChanged(Location location) {
		// Each fix replaces the previous one. LocateMeClickListener reads this field on every
		// click.
		activity.lastLocation = location;			
	}
	/**
	 * Set the location to null if the location provider is disabled
	 */	
	public final void onProviderDisabled(String provider) {
		// Clearing the field makes LocateMeClickListener fall back to the zoo center instead of an
		// old fix.
		activity.lastLocation = null;
	}
	/**
	 * no action here
	 */	
	public final void onProviderEnabled(String provider) {	}
	
	/**
	 * no action here
	 */	
	public final void onStatusChanged(String provider, int status, Bundle extras) { }
}
