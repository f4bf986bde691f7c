package com.garlanor.northstar.platinum.full.more.facebook;

import java.util.TimerTask;

/**
 * This runs on the Timer thread, so the dialog is closed through the handler and not from here.
 */
final class ProgressPollTask extends TimerTask {
	final FacebookActivity activity;

	ProgressPollTask(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// once the page has fully loaded, close the progress dialog and stop polling
		if (activity.webView.getProgress() == 100) {
			activity.handler.post(new DismissProgressRunnable(this));
			// Cancelling the timer ends all further polls.
			activity.timer.cancel();
		}
	}
}
