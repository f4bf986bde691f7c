package com.garlanor.northstar.platinum.full.more.facebook;

import java.util.TimerTask;

/**
 * This runs on the Timer thread, so the check is handed to the main thread, where the web view may
 * be read; a tick that gets there after onDestroy cleared the fields does nothing.
 */
final class ProgressPollTask extends TimerTask {
	final FacebookActivity activity;

	ProgressPollTask(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.webView == null) {
					return;
				}
				// once the page has fully loaded, close the progress dialog and stop polling
				if (activity.webView.getProgress() == 100) {
					activity.handler.post(new DismissProgressRunnable(ProgressPollTask.this));
					// Cancelling the timer ends all further polls.
					activity.timer.cancel();
				}
			}
		});
	}
}
