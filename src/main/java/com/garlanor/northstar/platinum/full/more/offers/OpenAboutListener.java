/*
 * Starts the AboutNorthStar screen when clicked from the redeem screen, then asks the runtime for
 * a garbage collection through System.gc().
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class OpenAboutListener implements View.OnClickListener{
	
	private RadeemActivity activity;
	
	OpenAboutListener(RadeemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View arg0) {
		Intent changeTab = new Intent(activity, AboutNorthStar.class);
		activity.startActivity(changeTab);
		System.gc();
	}

}
