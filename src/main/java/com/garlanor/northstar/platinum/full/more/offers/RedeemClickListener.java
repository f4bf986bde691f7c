/*
 * Starts RadeemActivity from an OfferDetailActivity on click, passing along the extras of an
 * intent given at construction.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

final class RedeemClickListener implements View.OnClickListener{

	private OfferDetailActivity activity;
	private Intent intent;
	
	//////////////////////////////////////////
	// Default constructor with the activity
	// and the intent whose extras are passed on
	//////////////////////////////////////////
	
	RedeemClickListener(OfferDetailActivity activity, Intent intent){
		this.activity = activity;
		this.intent = intent;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent radeemIntent = new Intent
		(activity, RadeemActivity.class);
		// Copies only the stored intent's extras; its target and action are not carried over.
		radeemIntent.putExtras(intent);
		activity.startActivity(radeemIntent);
	}

}
