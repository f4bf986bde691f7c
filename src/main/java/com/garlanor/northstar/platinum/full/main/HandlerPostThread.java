package com.garlanor.northstar.platinum.full.main;

/**
 * This is the HandlerPostThread class which posts a SplashLoadRunnable
 * to the handler of the splash screen, so that the app data is
 * initialized.
 * 
 */
final class HandlerPostThread extends Thread {

	/** SplashRunnable class that contains the activity object*/
	private SplashRunnable holder;
	
	HandlerPostThread(SplashRunnable holder){
		super();
		this.holder= holder;
	}	
		
	public final void run() {
		// post only queues the runnable. Data initialization then runs on the handler's thread,
		// not on this one.
		holder.activity.handler.post(new SplashLoadRunnable(holder.activity));
	}
}
