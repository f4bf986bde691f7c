package com.garlanor.northstar.platinum.full.exhibit;

/**
 * Shows the loading dialog of the exhibit info screen
 */
final class ExhibitInfoRefreshTask implements Runnable {
	private ExhibitInfoActivity activity;

	ExhibitInfoRefreshTask(ExhibitInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Wraps the refresh in a Runnable so it can be posted or scheduled.
	 */
	public final void run() {
		ExhibitInfoActivity.showProgressDialog(activity);
	}
}
