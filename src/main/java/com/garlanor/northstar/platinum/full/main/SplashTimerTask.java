package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	
	private SplashScreenActivity activity;
	
	SplashTimerTask(SplashScreenActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Executed by the timer thread
	 * Attempt to open the main ZooInfoTabActivity once, then end the task and the splash
	 */
	public final void run() {
		// ensure that the data loader has finished
		if (!AppData.dataLoader.isAlive()) {
			cancel();
			final Intent intent = new Intent(activity, ZooInfoTabActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
