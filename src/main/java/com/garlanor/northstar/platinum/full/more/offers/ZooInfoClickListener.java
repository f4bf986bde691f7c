/*
 * Opens ZooInfoTabActivity from OfferActivity on click with its shared static default tab reset to
 * 0, using CLEAR_TOP so an existing instance is brought forward with activities above it finished,
 * then requests a garbage collection.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class ZooInfoClickListener implements View.OnClickListener{

	private OfferActivity activity;

	//////////////////////////////////////////
	// The default constructor
	// parameter is the activity
	//////////////////////////////////////////
	
	ZooInfoClickListener(OfferActivity activity){
		this.activity = activity;
	}
		
	@Override
	public final void onClick(View v) {
		ZooInfoTabActivity.defaultTab = 0;
		final Intent intent = new Intent(activity,
				ZooInfoTabActivity.class);
		intent.setFlags
		(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		System.gc();
	}
}
