package com.garlanor.northstar.platinum.full.exhibit;

/**
 * This class refreshes the ads for exhibit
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
