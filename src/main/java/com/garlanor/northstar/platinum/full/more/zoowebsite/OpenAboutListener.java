/*
 * Click handler that starts the about screen from the website activity, which serves as the
 * intent's context.
 */
package com.garlanor.northstar.platinum.full.more.zoowebsite;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

/**
 * Το κουμπί που ανοίγει την ενότητα "About Us"
 *
 */
final class OpenAboutListener implements View.OnClickListener {
	
	private WebsiteActivity activity;

	OpenAboutListener(WebsiteActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// The intent names the target class, so it opens that screen directly.
		Intent about = new Intent(activity, AboutNorthStar.class);
		activity.startActivity(about);
		
	}
}
