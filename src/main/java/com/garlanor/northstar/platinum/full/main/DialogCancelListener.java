package com.garlanor.northstar.platinum.full.main;

import android.content.DialogInterface;

/**
 * This inner class is the listener for the cancel button of a dialog
 * shown by the map activity. It just cancels the dialog.
 * 
 *
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	/** Main Activity */
	private ZooMapActivity activity;
	
	/**
	 * Constructor
	 * @param activity
	 */
	DialogCancelListener(ZooMapActivity activity) {			
			this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// cancel, rather than dismiss, also triggers any OnCancelListener registered on the
		// dialog.
		dialog.cancel();										
	}
}
