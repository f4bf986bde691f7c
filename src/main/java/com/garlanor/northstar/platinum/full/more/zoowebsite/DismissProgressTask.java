/*
 * Closes the loading dialog, reached through the poll task's activity; it runs on the main thread
 * through the activity's handler.
 */
package com.garlanor.northstar.platinum.full.more.zoowebsite;

/**
 * Το Task που αφαιρεί το ProgressDialog
 *
 */
final class DismissProgressTask implements Runnable {

	private ProgressPollTask pollTask;
	
	DismissProgressTask(ProgressPollTask pollTask){
		this.pollTask = pollTask;
	}
	
	public final void run() {
		pollTask.activity.progressDialog.dismiss();
	}
}
