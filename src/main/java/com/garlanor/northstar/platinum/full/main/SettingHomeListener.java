/*
 * Returns from settings to the info tabs, setting the static defaultTab to 0 before the start;
 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing ZooInfoTabActivity.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;
import android.view.View;

final class SettingHomeListener implements View.OnClickListener {

	private SettingActivity activity;
	
	SettingHomeListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		ZooInfoTabActivity.defaultTab = 0;
		
		final Intent intent = new Intent(activity, ZooInfoTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
