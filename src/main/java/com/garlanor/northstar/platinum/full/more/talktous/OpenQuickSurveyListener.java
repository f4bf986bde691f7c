/*
 * Click listener on the hub screen that starts the quick survey screen on top of it, leaving the
 * hub in place so back returns there.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

/**
 * This class opens the quick survey screen when clicked.
 */
final class OpenQuickSurveyListener implements View.OnClickListener {

    private SurveyDetailsActivity activity;
    
    OpenQuickSurveyListener(SurveyDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(activity, QuickSurveyActivity.class);
        activity.startActivity(intent);
    }
}
