package com.garlanor.northstar.platinum.full.more.offers;

import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;

import java.util.TimerTask;

public final class FlipperTimerTask extends TimerTask {
	
	private OfferActivity activity;
	
	///////////////////////////////////
	// The default constructor
	// parameter is still the OfferActivity
	///////////////////////////////////
	
	public FlipperTimerTask (OfferActivity activity){
		this.activity = activity;
	}

	///////////////////////////////////
	// executed at task intervals
	///////////////////////////////////
	
	@Override
	public final void run() {
		
		activity.flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
		// Progress for the shown child, the end of its step: child 2 with stepSize 10 gives 30,
		// and past the bar's max it wraps back to one step.
		int p = (activity.flipper.getDisplayedChild()+1) * activity.stepSize;
		if (p > activity.seekBar.getMax()) p = activity.stepSize;
		if (!activity.animating)
			activity.seekBar.setProgress(p);
		// This runs on the Timer thread, and postInvalidate is the form of invalidate meant for
		// calls made off the UI thread.
		activity.seekBar.postInvalidate();
	}

}
