package com.garlanor.northstar.platinum.full.more.zoowebsite;

import java.util.TimerTask;

/**
 * Το Task που ενημερώνει το ProgressDialog με το αν
 * το website έχει φορτωθεί πλήρως. Κατά το tick ελέγχει
 * αν το Progress έχει γίνει 100% και αν ναι, δείχνει στο
 * Message Queue της εφαρμογής να ξεκινήσει το Task 
 * {@link DismissProgressTask}. Ακυρώνει τον εαυτό του.
 *
 */
final class ProgressPollTask extends TimerTask {

	final WebsiteActivity activity;
	
	ProgressPollTask(WebsiteActivity activity){
		super();
		this.activity = activity;
	}

	/**
	 * Runs on the Timer thread, so the check is handed to the main thread, where the web view may be
	 * read; a tick that gets there after onDestroy cleared the fields does nothing. Below 100 it
	 * does nothing and waits for the next tick.
	 */
	public final void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.webView == null) {
					return;
				}
				int progress = activity.webView.getProgress();
				if(progress == 100){
					activity.handler.post(new DismissProgressTask(ProgressPollTask.this));
					// Cancelling the whole timer stops further ticks.
					activity.pollTimer.cancel();
				}
			}
		});
	}
}
