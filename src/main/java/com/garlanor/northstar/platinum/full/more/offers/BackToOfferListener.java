/*
 * Returns from the redeem screen to the offer detail screen by copying the four offer extras from
 * the redeem screen's bundle into a new OfferDetailActivity intent.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BackToOfferListener implements View.OnClickListener{
    private RadeemActivity activity;
	private Bundle extras;
    
    BackToOfferListener(RadeemActivity activity, Bundle extras) {
    	this.activity = activity;
	    this.extras = extras;
    }
	
	public final void onClick(View arg0) {
	 
    	Intent in = new Intent (activity, OfferDetailActivity.class);
		in.putExtra("OfferShortName", extras.getString("OfferShortName"));
		in.putExtra("imageName", extras.getString("imageName"));
		in.putExtra("offerDescription", extras.getString("offerDescription"));
		in.putExtra("couponCode", extras.getString("couponCode"));
		// Keys missing from the bundle are passed on as null extras.
		activity.startActivity(in);
        
	}

}
