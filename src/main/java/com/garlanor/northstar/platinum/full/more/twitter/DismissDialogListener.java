/*
 * Closes the login dialog held in TwitterActivity's static loginDialog field when its button is
 * pressed, whichever dialog or button reported the click.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.DialogInterface;

/**
 * Dismisses the Twitter login dialog of {@link TwitterActivity}.
 *
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	/** The calling instance of {@link TwitterLoginDialog}. */
	private TwitterLoginDialog loginDialog;

	/**
	 * The only constructor for <code>DismissDialogListener</code>.
	 * 
	 * @param loginDialog The calling instance of {@link TwitterLoginDialog}.
	 */
	DismissDialogListener(TwitterLoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses whichever instance OpenLoginListener last stored in the static field; the
		// dialog and which arguments are not consulted.
		TwitterActivity.loginDialog.dismiss();
	}
}
