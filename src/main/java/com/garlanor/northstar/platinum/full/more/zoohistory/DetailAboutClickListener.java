/*
 * Starts AboutNorthStar from the entry detail screen when its about icon is tapped, then requests
 * a garbage collection; ZooHistoryDetail attaches this listener in onCreate.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class DetailAboutClickListener implements View.OnClickListener {
	private ZooHistoryDetail detail;
	DetailAboutClickListener(ZooHistoryDetail d){
		this.detail = d;
	}
	/**
	 * Called when about navigation is clicked.
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent (detail, AboutNorthStar.class);
		detail.startActivity(intent);
		System.gc();
	}
}
