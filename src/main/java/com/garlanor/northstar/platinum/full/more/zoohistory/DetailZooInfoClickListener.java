/*
 * Sends the detail screen on to ZooInfoTabActivity after setting that class's static defaultTab to
 * 0.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class DetailZooInfoClickListener implements View.OnClickListener {
	private ZooHistoryDetail detail;
	DetailZooInfoClickListener(ZooHistoryDetail d){
		this.detail = d;
	}
	@Override
	public final void onClick(View v) {
		ZooInfoTabActivity.defaultTab = 0;
		Intent intent = new Intent(detail, ZooInfoTabActivity.class);
		// CLEAR_TOP brings an existing ZooInfoTabActivity in the task forward and closes any
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		detail.startActivity(intent);
		System.gc();
	}
}
