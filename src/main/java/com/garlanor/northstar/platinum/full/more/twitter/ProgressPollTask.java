package com.garlanor.northstar.platinum.full.more.twitter;

import java.util.TimerTask;

/** Custom {@link TimerTask} that dismisses the Twitter WebView's progress
 * dialog once the page in {@link TwitterWebActivity#webView} has finished loading.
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
		if (this.activity.webView.getProgress() == 100) {
			this.activity.handler.post(new DismissProgressTask(this));
			this.activity.refreshTimer.cancel();
		}
	}
}
