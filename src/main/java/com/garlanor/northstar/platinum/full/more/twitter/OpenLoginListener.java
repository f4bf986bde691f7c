/*
 * Handles the Yes button of the login prompt by creating a fresh TwitterLoginDialog on the
 * activity and showing it with the login title.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.DialogInterface;

import com.garlanor.northstar.platinum.buffalo.R;

/** Opens Twitter username and password dialog. */
final class OpenLoginListener implements android.content.DialogInterface.OnClickListener {
	/** The {@link TwitterActivity} this class is associated with. */
	private TwitterActivity activity;

	/**
	 * The only constructor for <code>OpenLoginListener</code>.
	 * 
	 * @param activity The {@link TwitterActivity} this class is associated with.
	 */
	OpenLoginListener(TwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stored in the static TwitterActivity.loginDialog so that DismissDialogListener and
		// UsernameDialogListener can close it later; a second Yes replaces the reference to the
		// earlier dialog.
		this.activity.loginDialog = new TwitterLoginDialog(this.activity);
		this.activity.loginDialog.setTitle(this.activity.getString(R.string.login));
		this.activity.loginDialog.show();
	}
}
