/*
 * TwitterWebActivity.onCreate schedules this on refreshTimer, first after six seconds and then
 * every second. Each tick checks the WebView's progress; at 100 it posts a DismissProgressTask and
 * stops the timer.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import java.util.TimerTask;

/** Custom {@link TimerTask} that dismisses the Twitter WebView's progress
 * dialog once the page in {@link TwitterWebActivity#webView} has finished loading.
 * Each tick hands its check to the main thread, where the web view may be read;
 * a tick that gets there after onDestroy cleared the fields does nothing.
 *
 */
final class ProgressPollTask extends TimerTask {
	/** The {@link TwitterWebActivity} this class is associated with. */
	final TwitterWebActivity activity;
	
	/**
	 * The only constructor for <code>ProgressPollTask</code>.
	 * 
	 * @param activity The {@link TwitterWebActivity} this class is associated with.
	 */
	ProgressPollTask(TwitterWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.webView == null) {
					return;
				}
				// getProgress runs from 0 to 100, so only a fully loaded page ends the polling; a
				// page that never completes keeps the timer running until onDestroy cancels it.
				if (activity.webView.getProgress() == 100) {
					activity.handler.post(new DismissProgressTask(ProgressPollTask.this));
					// Cancelling from inside a task lets the current tick finish and stops all
					// later ones.
					activity.refreshTimer.cancel();
				}
			}
		});
	}
}
