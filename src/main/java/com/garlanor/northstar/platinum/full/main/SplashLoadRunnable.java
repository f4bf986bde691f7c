package com.garlanor.northstar.platinum.full.main;

/**
 * This inner class has the run method that initializes the app data.
 */
final class SplashLoadRunnable implements Runnable {
  
	/** SplashScreen object*/
	private SplashScreenActivity activity;	
	/*Constructor*/
	SplashLoadRunnable(SplashScreenActivity activity){
		this.activity = activity;
	}
	public final void run() {
		// Any exception from construction or initialize is only printed. Nothing is reported back
		// to the activity.
		try{
			AppData data = new AppData(activity);
			data.initialize();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
