package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.graphics.Bitmap;

final class ImageLoadThread extends Thread{
	
	private OfferActivity activity;
	
	/**
	 * Set index, bitmap and intent before start(), because run reads them once and passes them to
	 * showOffer.
	 */
	Bitmap bitmap;
	Intent intent;
	int index;

	//////////////////////////////////////////
	// Default constructor with the activity
	//////////////////////////////////////////
	
	ImageLoadThread(OfferActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void run(){
		super.run();
		OfferActivity.showOffer(activity, index, intent, bitmap);
	}

}
