/*
 * On click, selects the first tab through the static ZooInfoTabActivity.defaultTab, then starts
 * that screen with FLAG_ACTIVITY_CLEAR_TOP, which finishes activities above an existing instance,
 * and requests garbage collection.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class OpenZooInfoListener implements View.OnClickListener{
    private RadeemActivity activity;
    
    OpenZooInfoListener(RadeemActivity activity) {
    	this.activity = activity;
    }
	
	public final void onClick(View arg0) {
		ZooInfoTabActivity.defaultTab = 0;
		Intent changeTab = new Intent(activity, ZooInfoTabActivity.class);
		changeTab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(changeTab);
		System.gc();
	}

}
