package com.garlanor.northstar.platinum.full.more.offers;

import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Restores the default flip animation and, unless an animation is
 * in progress, restarts the auto-flip timer.
 *
 */
public final class FlipCheckTask extends TimerTask {

	private OfferActivity activity = null;
	
	public FlipCheckTask(OfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread, which is why postInvalidate is used below.
		this.activity.flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
	    
	    activity.flipper.setInAnimation(new Rotate3DAnimation(270, 360, 320f, 310f, 3000));
	    activity.flipper.setOutAnimation(new Rotate3DAnimation(0, 90, 0f, 0f, 3000));
	    // Restores the 3000 ms animations and 7 s interval from onCreate, undoing the faster seek
	    // and swipe values.
	    activity.flipper.setFlipInterval(7000);
	    // A screen left since this check was scheduled gets no new auto-flip timer.
	    if(!activity.animating && !activity.isFinishing())
	    {
	    	// The old timer is cancelled before it is replaced, so only one FlipperTimerTask keeps
	    	// running. The new one fires every 100 ms, not every 1000.
	    	activity.autoFlipTimer.cancel();
	    	
	    	activity.autoFlipTimer = new Timer();
	    	
	    	TimerTask task = new FlipperTimerTask(activity);
	    	
	    	activity.autoFlipTimer.schedule(task, 100, 100);
	    	    	
	    }
		activity.flipper.postInvalidate();
		activity.seekBar.postInvalidate();
		

	}

	
}
