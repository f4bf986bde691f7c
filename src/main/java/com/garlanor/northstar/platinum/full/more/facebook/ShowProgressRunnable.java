/*
 * Creates an indeterminate loading dialog, stores it in the activity's progressDialog field and
 * shows it. That field is what DismissProgressRunnable and onDestroy later dismiss.
 */
package com.garlanor.northstar.platinum.full.more.facebook;

import android.app.ProgressDialog;

import com.garlanor.northstar.platinum.buffalo.R;

final class ShowProgressRunnable implements Runnable {
	private FacebookActivity activity;
	ShowProgressRunnable(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.getString(R.string.loadingString));
		activity.progressDialog.setIndeterminate(true);
		// Being cancelable lets the back key close the dialog while the page is still loading.
		// Polling continues regardless.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}
}
