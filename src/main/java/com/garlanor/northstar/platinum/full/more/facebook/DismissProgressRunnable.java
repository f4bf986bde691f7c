/*
 * Closes the activity's progress dialog. ProgressPollTask posts it to the handler once the page
 * reports full progress.
 */
package com.garlanor.northstar.platinum.full.more.facebook;

final class DismissProgressRunnable implements Runnable {
	private ProgressPollTask task;
	DismissProgressRunnable(ProgressPollTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.progressDialog.dismiss();
	}
}
