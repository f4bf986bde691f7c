package com.garlanor.northstar.platinum.full.exhibit;

/**
 * Dismisses the progress dialog of the owning activity
 */
final class DismissDialogTask implements Runnable {
	private ExhibitProgressTask owner;

	DismissDialogTask(ExhibitProgressTask owner) {
		this.owner = owner;
	}

	/**
	 * Reaches the dialog through the owner's activity and holds no dialog of its own.
	 */
	public final void run() {
		owner.activity.progressDialog.dismiss();
	}
}
