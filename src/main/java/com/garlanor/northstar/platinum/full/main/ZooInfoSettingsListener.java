/*
 * Opens SettingActivity from the info tabs, then calls System.gc, which only asks the virtual
 * machine to collect garbage and does not guarantee a collection.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;
import android.view.View;

final class ZooInfoSettingsListener implements View.OnClickListener {

	private ZooInfoTabActivity activity;
	
	ZooInfoSettingsListener(ZooInfoTabActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
		
		System.gc();
	}

}
