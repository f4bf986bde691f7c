package com.garlanor.northstar.platinum.full.main;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The onClick method of this class is executed when the confirming
 * button of the location dialog is clicked. In this method we are closing the
 * dialog and asking for a location settings, using the corresponding Intent.
 * 
 * 
 */
final class LocationSettingsListener implements DialogInterface.OnClickListener {

	/**Main Activity object*/
	private ZooMapActivity activity;
	/**
	 * Constructor
	 * @param activity
	 */
	LocationSettingsListener(ZooMapActivity activity) {			
			this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// The prompt is dismissed before the settings screen opens.
		ZooMapActivity.dismissLocationPrompt(activity);	
		// This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS, which opens
		// the system location settings.
		Intent i = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");										        
		// With request code 0, the result comes back to the activity's onActivityResult with
		// requestCode 0.
		activity.startActivityForResult(i, 0);
	}
}
