/*
 * Handles the Submit button of the text entry dialog that TwitterActivity.onCreateDialog builds
 * for id 1. It reads username_edit from the inflated view, dismisses the dialog, then passes the
 * trimmed text to the activity's twitter client through d.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.garlanor.northstar.platinum.buffalo.R;

/** Listens for user to click the submit button in the text entry dialog. */
final class SubmitUsernameListener implements DialogInterface.OnClickListener {
	/** The {@link TwitterActivity} this class is associated with. */
	private TwitterActivity activity;
	/** The view displayed in the dialog with {@link SubmitUsernameListener} attached. */
	private View dialogView;

	/**
	 * The only constructor for <code>SubmitUsernameListener</code>.
	 * 
	 * @param activity The {@link TwitterActivity} this class is associated with.
	 * @param dialogView The view displayed in the dialog with {@link SubmitUsernameListener} attached.
	 */
	SubmitUsernameListener(TwitterActivity activity, View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;
	}
	
	@Override
	public final void onClick(DialogInterface d, int which) {
		// The field is looked up in the view inflated for this dialog, not in the activity's own
		// layout.
		EditText statusEdit = (EditText) this.dialogView.findViewById(R.id.username_edit);
		d.dismiss();
		// An empty field is passed on as an empty string.
		this.activity.twitter.d(statusEdit.getText().toString().trim());
	}
}
