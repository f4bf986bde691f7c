package com.garlanor.northstar.platinum.full.more.zoowebsite;

import android.app.ProgressDialog;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * Το Task το οποίο δείχνει το ProgressDialog 
 * (Progress Bar) στην οθόνη μέχρι ο διαχειριστής
 * να αποφασίσει να σταματήσει αυτό να φαίνεται.
 *
 */
final class ShowProgressTask implements Runnable {
	
	private WebsiteActivity activity;

	ShowProgressTask(WebsiteActivity activity){
		this.activity = activity;
	}
	
	public final void run() {
		
		// Indeterminate because no progress value is fed to the dialog. Cancelable, so the back
		// key hides it while the page keeps loading.
		activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.loadingString));
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
	}
}
