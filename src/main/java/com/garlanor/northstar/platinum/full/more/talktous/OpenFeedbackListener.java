/*
 * Click listener on the hub screen that starts the feedback screen on top of it, leaving the hub
 * in place so back returns there.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

/**
 * This class opens the feedback screen when clicked.
 */
final class OpenFeedbackListener implements View.OnClickListener {

    private SurveyDetailsActivity activity;
    
    OpenFeedbackListener(SurveyDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
