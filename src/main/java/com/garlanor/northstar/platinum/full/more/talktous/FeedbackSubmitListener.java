package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * This class is responsible for firing the click event when 
 * the submit button on Feedback screen is clicked.
 */
final class FeedbackSubmitListener implements View.OnClickListener {

    private FeedbackActivity activity;
    
    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Thread thread = new Thread(new FeedbackNoOpRunnable(this));
        thread.start();
        // The toast keeps showing after finish() closes this screen.
        Toast toast = Toast.makeText(activity, activity.getString(R.string.thank_feedback), Toast.LENGTH_LONG);
        toast.show();
        Intent intent = new Intent(activity, SurveyDetailsActivity.class);
        activity.startActivity(intent);
        // Finishing here means Back from the survey screen does not return to this form.
        activity.finish();
    }    
}
