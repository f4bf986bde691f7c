/*
 * Click listener on the hub screen that starts the exhibit rating screen on top of it, leaving the
 * hub in place so back returns there.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

/**
 * This class opens the Rate an Exhibit screen when clicked.
 */
final class OpenRateExhibitListener implements View.OnClickListener {

    private SurveyDetailsActivity activity;
    
    OpenRateExhibitListener(SurveyDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(activity, RateAnExhibitActivity.class);
        activity.startActivity(intent);
    }
}
