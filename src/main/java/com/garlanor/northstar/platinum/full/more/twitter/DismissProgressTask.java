/*
 * ProgressPollTask posts this to TwitterWebActivity's handler once the page reports full progress,
 * and it closes the loading dialog on the UI thread.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

/**
 * Clears the progress dialog of {@link TwitterWebActivity}.
 *
 */
final class DismissProgressTask implements Runnable {
	/** The {@link ProgressPollTask} this class is associated with. */
	private ProgressPollTask pollTask;

	/**
	 * The only constructor for <code>DismissProgressTask</code>.
	 * 
	 * @param pollTask The {@link ProgressPollTask} this class is associated with.
	 */
	DismissProgressTask(ProgressPollTask pollTask) {
		this.pollTask = pollTask;
	}

	@Override
	public final void run() {
		// Reaches the dialog through the poll task's activity field; InitProgressTask must already
		// have created the dialog.
		this.pollTask.activity.progressDialog.dismiss();
	}
}
