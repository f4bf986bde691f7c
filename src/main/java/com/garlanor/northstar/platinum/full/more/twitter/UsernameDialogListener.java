/*
 * Works with two dialogs in order. It reads username_edit from the view that TwitterLoginDialog
 * inflated and closes the entry dialog passed in as d. It then hands the trimmed text to the login
 * dialog's twitterApi. Finally it dismisses the login dialog held in the static
 * TwitterActivity.loginDialog.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * Listens for the confirm button of the text entry dialog. Passes the
 * entered text to the logged-in Twitter client, tells the user when the
 * post fails, and closes the login dialog.
 *
 */
final class UsernameDialogListener implements DialogInterface.OnClickListener {
	/** The {@link TwitterLoginDialog} this class is associated with. */
	private TwitterLoginDialog dialog;
	/** View set up when {@code dialog} is instantiated. */
	private View dialogView;
	
	/**
	 * The only constructor for <code>UsernameDialogListener</code>.
	 * 
	 * @param dialog The {@link TwitterLoginDialog} this class is associated with.
	 * @param dialogView View set up when {@code dialog} is instantiated.
	 */
	UsernameDialogListener(TwitterLoginDialog dialog, View dialogView) {
		this.dialog = dialog;
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		EditText statusEdit = (EditText) this.dialogView.findViewById(R.id.username_edit);
		d.dismiss();
		// An empty field reaches twitterApi.d as an empty string.
		String status = statusEdit.getText().toString().trim();

		if (status != null) {
			try {
				// twitterApi is the instance LoginButtonListener built from the entered name and
				// password. Any exception from this call becomes the tweet_failed toast instead of
				// propagating.
				this.dialog.twitterApi.d(status);
			} catch (Exception e) {
				Toast.makeText(this.dialog.context,
						this.dialog.context.getString(R.string.tweet_failed),
						Toast.LENGTH_LONG).show();
			}
		}
		// Runs after both success and failure of the call above, so confirming the entry also
		// closes the login dialog.
		TwitterActivity.loginDialog.dismiss();
	}
}
