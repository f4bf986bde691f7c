/*
 * Polls the offer flipper until it shows targetPage, then clears animating, queues a FlipCheckTask
 * 200 ms later and cancels itself so the polling stops.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import java.util.Timer;
import java.util.TimerTask;

public final class TargetPageTask extends TimerTask {

	private OfferActivity activity = null;
	/**
	 * Child index to wait for; set before scheduling.
	 */
	public int targetPage = 0;
	
	public TargetPageTask(OfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int displayedChild = activity.flipper.getDisplayedChild();
		
		if (this.targetPage == displayedChild)
		{
			//force an update after the fact.
			FlipCheckTask task = new FlipCheckTask(activity);
			new Timer().schedule(task, 200);
			activity.animating = false;
			this.cancel();
		}
	}

}
