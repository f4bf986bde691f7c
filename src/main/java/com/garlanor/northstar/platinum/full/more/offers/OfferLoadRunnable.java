/*
 * Wraps OfferActivity.loadOffers for the given activity in a Runnable.
 */
package com.garlanor.northstar.platinum.full.more.offers;

final class OfferLoadRunnable implements Runnable{

	private  OfferActivity activity;
	
	//////////////////////////////////////////
	// Default constructor  with the activity
	//////////////////////////////////////////
	
	OfferLoadRunnable(OfferActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Any exception is printed and swallowed, so a failed load never reaches the thread that
		// runs this.
		try {
			OfferActivity.loadOffers(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
