package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;
import android.view.View;

/**
 * This inner class is the listener (implements android.view.View.OnClickListener) for the
 * "About the Zoo" button.
 * It is executed when the corresponding button is clicked and redirects the user to the "ZooInfoTab" activity.
 * 
 */
final class ZooInfoClickListener implements View.OnClickListener {

	/**
	 * About North Star activity
	 */
	private AboutNorthStar activity;
		
	ZooInfoClickListener(AboutNorthStar activity) {			
			this.activity = activity;
	}
	
	public final void onClick(View v) {				
		// The static tab index is set before the intent is sent, so the first tab is selected.
		ZooInfoTabActivity.defaultTab = 0;									
		Intent intent = new Intent(activity, ZooInfoTabActivity.class);  										    						     
        // CLEAR_TOP reuses an existing ZooInfoTabActivity in the task and finishes the activities
        // above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // This finishes any activity that this one started with request code 101.
        activity.finishActivity(101);
        System.gc();				
	}	
}
