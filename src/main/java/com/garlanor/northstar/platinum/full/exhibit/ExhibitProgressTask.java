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
		// This runs off the UI thread, so the check on the web view is handed to the handler.
		activity.handler.post(new Runnable() {
			public final void run() {
				// A check posted before the screen was destroyed finds the web view cleared.
				if (activity.webView == null) return;
				if (activity.webView.getProgress() == 100) {
					activity.handler.post(new DismissDialogTask(ExhibitProgressTask.this)); 
					// Cancelling after the first 100 stops further ticks; a check already posted
					// only dismisses the dialog again, which does nothing.
					activity.pollTimer.cancel();
				}
			}
		});
	}

}
