package com.garlanor.northstar.platinum.full.more.zoowebsite;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

/**
 * Το κουμπί που ανοίγει το πρώτο tab και φορτώνει
 * την κεντρική οθόνη με τις πληροφορίες του ζωολογικού
 * κήπου 
 *
 */
final class OpenZooInfoListener implements View.OnClickListener {
	
	private WebsiteActivity activity;
	
	OpenZooInfoListener(WebsiteActivity activity){
		this.activity= activity;
	}

	public final void onClick(View v) {
		// The static value is set on every click and before the start request, so an earlier tab
		// choice is not reused.
		ZooInfoTabActivity.defaultTab=0;
		
		Intent infoZoo = new Intent(activity, ZooInfoTabActivity.class);
		// If ZooInfoTabActivity is already in the task, the activities above it, this one
		// included, are finished rather than stacking a new copy.
		infoZoo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(infoZoo);
		
		System.gc();
		
	}
}
