/*
 * Handles the negative button of the text entry dialog built in TwitterActivity.onCreateDialog.
 * The handler does nothing itself, and the dialog closes through the framework's normal button
 * handling.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.DialogInterface;

/** Cancel dialog listener for {@link TwitterActivity}, which does
 * nothing when the user clicks the dialog's "cancel" button.
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	/** The Twitter Activity this class is associated with. */
	private TwitterActivity activity;
	
	/** The only constructor for <code>CancelDialogListener</code>.
	 * 
	 * @param activity The Twitter Activity this class is associated with.
	 */
	CancelDialogListener(TwitterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
