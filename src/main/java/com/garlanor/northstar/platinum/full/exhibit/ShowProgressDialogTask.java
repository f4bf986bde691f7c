package com.garlanor.northstar.platinum.full.exhibit;

/**
 * Shows the loading dialog of the exhibit info screen
 */
final class ShowProgressDialogTask implements Runnable {
	private ExhibitInfoActivity activity;

	ShowProgressDialogTask(ExhibitInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Wraps the refresh in a Runnable so it can be posted or scheduled.
	 */
	public final void run() {
		ExhibitInfoActivity.showProgressDialog(activity);
	}
}
