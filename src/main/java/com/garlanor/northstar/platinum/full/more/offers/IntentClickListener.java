package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

/**
 * Starts the same stored Intent on every click, so changes made to it after construction show up
 * in later launches.
 */
final class IntentClickListener implements View.OnClickListener{

	private OfferActivity activity;
	private Intent intent;

	//////////////////////////////////////////
	// The default constructor
	// parameters are the activity
	// and the intent to start on click
	//////////////////////////////////////////

	
	IntentClickListener(OfferActivity activity,Intent intent){
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startActivity(this.intent);
	}	
}
