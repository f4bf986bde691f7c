package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;

import java.util.Timer;

/**
 * Upon completion of the Data Loading thread, this Runnable class will 
 * launch the app's ZooInfoTabActivity by default.
 * 
 *
 */
final class SplashRedirect implements Runnable {
	
	private SplashRunnable runnable;
	
	SplashRedirect(SplashRunnable runnable){
		this.runnable = runnable;
	}

	// Keeps checking if Data Load Thread is complete.
	// Upon completion, it will launch the app.
	public final void run() {
		try {
			if(!AppData.dataLoader.isAlive()){
				Intent middle = new Intent(runnable.activity, ZooInfoTabActivity.class);
				runnable.activity.startActivity(middle);
				runnable.activity.finish();					
			} else {
				Timer timer = new Timer();
				timer.schedule(new SplashTimerTask(runnable.activity),100,100);
			}
		}catch(Exception e){}
	}
}
