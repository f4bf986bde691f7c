/*
 * On click, sets ZooInfoTabActivity.defaultTab to 0 and starts that screen with
 * FLAG_ACTIVITY_CLEAR_TOP, closing screens above an existing instance in the task.
 */
package com.garlanor.northstar.platinum.full.more.facebook;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class FacebookZooInfoListener implements View.OnClickListener {
	private FacebookActivity activity;
	FacebookZooInfoListener(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ZooInfoTabActivity.defaultTab = 0;
		Intent myIntent = new Intent(activity, ZooInfoTabActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(myIntent);
		System.gc();
	}
}
