/*
 * Runs on the UI thread as a Runnable that LoadTweetsTask posts to TwitterActivity's handler, even
 * though the class extends Thread; it is posted rather than started. Each run appends one finished
 * account section to tweetLayout. The section built at loop index 0 also closes the loading dialog
 * and asks whether the user wants to log in. That prompt leads to OpenLoginListener or
 * NoOpDialogListener.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * Adds a new child layout containing tweets from an account section to the
 * parent layout. One of these is posted for each section in the layout.
 *
 */
final class AddLayoutThread extends Thread {
	/** The Twitter Activity this Thread is associated with. */
	private TwitterActivity activity;
	/** The layout built for one Twitter account. */
	private LinearLayout layout;
	/** The loop index when this section was posted; the loop has moved on when it runs. */
	private int index;

	/**
	 * The only constructor for <code>AddLayoutThread</code>.
	 * 
	 * @param activity The Twitter Activity this Thread is associated with.
	 * @param layout The layout built for one Twitter account.
	 */
	AddLayoutThread(TwitterActivity activity, LinearLayout layout) {
		super();
		this.activity = activity;
		this.layout = layout;
		// Captured in the constructor, which LoadTweetsTask calls inside its loop, so the value
		// matches the section that was just built.
		this.index = activity.tweetIndex;
	}

	@Override
	public final void run() {
		super.run();
		// A null layout adds nothing, and it also skips the dialog handling below.
		if (this.layout != null) {
			this.activity.tweetLayout.addView(this.layout,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

			// If the loop index is at the first section, dismiss the
			// progress dialog and ask whether the user wants to log in.
			if (this.index == 0) {
				// Only the section posted with index 0 reaches here, so the login prompt appears
				// at most once per load.
				this.activity.progressDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		    	builder.setMessage(this.activity.getString(R.string.like_tweet));
		    	// Yes creates and shows the login dialog through OpenLoginListener; No leaves the
		    	// screen as it is.
		    	builder.setPositiveButton(R.string.yes, new OpenLoginListener(this.activity));
		    	builder.setNegativeButton(R.string.no, new NoOpDialogListener(this.activity));
		    	builder.show();
			}
		}
	}
}
