package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

/**
 * This class is responsible for listening to click events from user 
 * in order to call the Zoo info tab activity
 */
final class FeedbackZooInfoListener implements View.OnClickListener {

    private FeedbackActivity activity;
    
    FeedbackZooInfoListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Set before starting so the tab screen opens on its first tab.
        ZooInfoTabActivity.defaultTab = 0;
        final Intent intent = new Intent(activity, ZooInfoTabActivity.class);
        // If the tab screen is already in the task, the screens above it, this one included, are
        // closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Only a request; the VM may ignore it.
        System.gc();
    }
}
