/*
 * On a tap, sets ZooInfoTabActivity.defaultTab to 0 and brings that activity forward with
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes any child this screen started with request code 101.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class AmenitiesHomeListener implements View.OnClickListener {
	
	private AmenitiesInfoActivity activity;

	AmenitiesHomeListener(AmenitiesInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		    ZooInfoTabActivity.defaultTab = 0;  
			Intent mapScreen = new Intent(activity, ZooInfoTabActivity.class);
		    mapScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   		activity.startActivity(mapScreen);
	   		activity.finishActivity(101); 
	   		System.gc();
	}

}
