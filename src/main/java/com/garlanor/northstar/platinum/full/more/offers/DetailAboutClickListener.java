/*
 * Opens the AboutNorthStar screen from an OfferDetailActivity on click, the same steps as the
 * offer list's about listener, then requests a garbage collection.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class DetailAboutClickListener implements View.OnClickListener{

	private OfferDetailActivity activity;
	
	//////////////////////////////////////////
	// The default constructor
	// parameter is the activity
	//////////////////////////////////////////
	
	DetailAboutClickListener(OfferDetailActivity activity){
		this.activity = activity;
	}
		
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity,
				AboutNorthStar.class);
		activity.startActivity(intent);
		// This is only a request; the runtime decides whether to collect.
		System.gc();
	}
}
