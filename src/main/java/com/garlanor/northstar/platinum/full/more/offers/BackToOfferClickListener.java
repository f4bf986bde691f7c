/*
 * Handles a click in OfferDetailActivity by starting OfferActivity with a plain intent that
 * carries no flags or extras.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

final class BackToOfferClickListener implements View.OnClickListener{

	/**
	 * Context for the intent and the activity that launches it.
	 */
	private OfferDetailActivity activity;
	
	//////////////////////////////////////////
	// Default constructor with the activity
	//////////////////////////////////////////
	
	BackToOfferClickListener(OfferDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, OfferActivity.class);
		activity.startActivity(intent);	
	}

}
