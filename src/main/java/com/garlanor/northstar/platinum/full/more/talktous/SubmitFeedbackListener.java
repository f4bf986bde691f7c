/*
 * Handles the submit button of RateAnExhibitActivity. The work it starts runs on its own thread,
 * so the screen moves on to the survey details without waiting for that work to finish.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * Listens for the user to submit feedback in {@link RateAnExhibitActivity}.
 *
 */
final class SubmitFeedbackListener implements View.OnClickListener {
	/** The activity from which this class was instantiated. */
	private RateAnExhibitActivity activity;
	
	/**
	 * The only constructor for <code>SubmitFeedbackListener</code>.
	 * 
	 * @param activity The activity from which this class was instantiated.
	 */
	SubmitFeedbackListener(RateAnExhibitActivity activity) {
		this.activity = activity;
	}
	
	/** Starts the rating task, thanks the user and opens the survey details. */
	@Override
	public final void onClick(View v) {
		(new Thread(new RateNoOpRunnable(this))).start();
		
		Toast.makeText(this.activity, this.activity.getString(R.string.thank_feedback), Toast.LENGTH_LONG).show();
		Intent intent = new Intent(this.activity, SurveyDetailsActivity.class);
		this.activity.startActivity(intent);
		// Finishing after startActivity removes the rating screen, so Back from the survey details
		// does not return to it.
		this.activity.finish();
	}
}
