/*
 * Opens the about screen from the history overview: ZooHistoryActivity attaches this listener to
 * its about icon, and each click starts AboutNorthStar from that activity.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AboutNavClickListener implements View.OnClickListener {
	private ZooHistoryActivity activity;
	AboutNavClickListener(ZooHistoryActivity a){
		this.activity = a;
	}
	
	/**
	 * Called when the about navigation button is clicked.
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent (activity, AboutNorthStar.class);
		activity.startActivity(intent);
	}
}
