package com.garlanor.northstar.platinum.full.exhibit;

import java.util.TimerTask;

/**
 * Polls the page load on a timer thread until the web view reports it is complete.
 */
final class ExhibitProgressTask extends TimerTask {

	final ExhibitInfoActivity activity;
	
	ExhibitProgressTask(ExhibitInfoActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		if (activity.webView.getProgress() == 100) {
			// The dialog is dismissed through the handler because this runs off the UI thread.
			activity.handler.post(new DismissDialogTask(this)); 
			// Cancelling after the first 100 means the dismissal is posted only once.
			activity.pollTimer.cancel();
		}		
	}

}
