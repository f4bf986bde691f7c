/*
 * Runs on TwitterWebActivity's UI thread after being posted from onCreate. It creates the
 * indeterminate loading dialog that ProgressPollTask later closes through DismissProgressTask.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.app.ProgressDialog;

import com.garlanor.northstar.platinum.buffalo.R;

/** Constructs and shows the progress dialog for the Twitter WebView. */
final class InitProgressTask implements Runnable {
	/** The {@link TwitterWebActivity} this class is associated with. */
	private TwitterWebActivity activity;

	/**
	 * The only constructor for <code>InitProgressTask</code>.
	 * 
	 * @param activity The {@link TwitterWebActivity} this class is associated with.
	 */
	InitProgressTask(TwitterWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Replaces any earlier dialog in the shared progressDialog field, which onDestroy and
		// DismissProgressTask both read.
		this.activity.progressDialog = new ProgressDialog(this.activity);
		this.activity.progressDialog.setMessage(this.activity.getString(R.string.loadingString));
		this.activity.progressDialog.setIndeterminate(true);
		// Cancelable, so Back closes the dialog early without stopping the page load or the poll
		// timer.
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.show();
	}
}
