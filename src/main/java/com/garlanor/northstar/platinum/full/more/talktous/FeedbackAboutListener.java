package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

/**
 * This class is responsible for listening to click events from user 
 * in order to call the AboutNorthStar activity
 */
final class FeedbackAboutListener implements View.OnClickListener {

    private FeedbackActivity activity;
    
    FeedbackAboutListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    /**
     * No flags, so About is pushed on top and Back returns to this screen.
     */
    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(activity, AboutNorthStar.class);
        activity.startActivity(intent);
    }
}
