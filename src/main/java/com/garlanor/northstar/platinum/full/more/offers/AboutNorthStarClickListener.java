/*
 * Opens the AboutNorthStar screen from an OfferActivity when the clicked view is tapped, then asks
 * the runtime for a garbage collection.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AboutNorthStarClickListener implements View.OnClickListener{

	/**
	 * The activity used both as the intent's context and to start the new screen.
	 */
	private OfferActivity activity;
	
	//////////////////////////////////////////
	// The default constructor
	// parameter is the activity
	//////////////////////////////////////////
	
	AboutNorthStarClickListener(OfferActivity activity){
		this.activity = activity;
	}	
	
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity,
				AboutNorthStar.class);
		activity.startActivity(intent);
		System.gc();
	}

}
