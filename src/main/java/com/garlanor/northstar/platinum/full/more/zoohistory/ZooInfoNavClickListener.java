/*
 * From the history overview's zoo name, opens ZooInfoTabActivity with its static defaultTab reset
 * to 0, then requests a garbage collection.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class ZooInfoNavClickListener implements View.OnClickListener {
	private ZooHistoryActivity activity;
	ZooInfoNavClickListener(ZooHistoryActivity a){
		this.activity = a;
	}
	@Override
	public final void onClick(View v) {		
		ZooInfoTabActivity.defaultTab = 0;
		Intent intent = new Intent(activity, ZooInfoTabActivity.class);
		// CLEAR_TOP brings an existing instance forward and closes any activities above it in the
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		System.gc();
	}
}
