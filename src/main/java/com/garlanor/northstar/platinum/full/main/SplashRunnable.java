/*
 * Starts a HandlerPostThread that is given this runnable, then posts a SplashRedirect on the
 * splash activity's handler to run after splashDelayMs.
 */
package com.garlanor.northstar.platinum.full.main;

final class SplashRunnable implements Runnable {
	
	final SplashScreenActivity activity;
	
	SplashRunnable(SplashScreenActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		new HandlerPostThread(this).start();
		
		// start the splash screen countdown
		activity.handler.postDelayed(new SplashRedirect(this), activity.splashDelayMs);
	}
}
