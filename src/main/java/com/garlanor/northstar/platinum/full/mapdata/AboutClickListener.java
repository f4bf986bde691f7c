/*
 * Opens the AboutNorthStar screen from the given DirectionActivity when the attached view is
 * clicked, then asks the JVM for a garbage collection.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AboutClickListener implements View.OnClickListener {
    private DirectionActivity activity;
    
    AboutClickListener(final DirectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent myIntent = new Intent(activity, AboutNorthStar.class);
         
        activity.startActivity(myIntent);
         
        System.gc();
    }
}
