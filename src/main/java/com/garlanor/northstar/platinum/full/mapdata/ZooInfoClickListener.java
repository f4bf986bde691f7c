/*
 * On click, opens ZooInfoTabActivity at its first tab with CLEAR_TOP, so any activities above an
 * existing instance are finished. It also finishes the activity started with request code 101,
 * then requests a garbage collection.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class ZooInfoClickListener implements View.OnClickListener {
    private DirectionActivity activity;
    
    ZooInfoClickListener(final DirectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Set before the start because it is a shared static field read elsewhere.
        ZooInfoTabActivity.defaultTab = 0;
        final Intent myIntent = new Intent(activity, ZooInfoTabActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 

        activity.startActivity(myIntent);

        activity.finishActivity(101);
        
        System.gc();
    }
}
