/*
 * Handles the No button of the login prompt that AddLayoutThread shows. The empty handler leaves
 * the tweets on screen, and the framework closes the prompt.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.DialogInterface;

/** No operation (pass) dialog listener for {@link TwitterActivity}.
 *
 * Does nothing when the user declines to log in.
 *
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
	/** The Twitter Activity this class is associated with. */
	private TwitterActivity activity;

	/** The only constructor for <code>NoOpDialogListener</code>.
	 * 
	 * @param activity The Twitter Activity this class is associated with.
	 */
	NoOpDialogListener(TwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
