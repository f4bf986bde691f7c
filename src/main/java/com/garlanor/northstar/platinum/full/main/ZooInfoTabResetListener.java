/*
 * Switches the info tab activity back to its first tab and then asks the virtual machine for a
 * garbage collection.
 */
package com.garlanor.northstar.platinum.full.main;

import android.view.View;

final class ZooInfoTabResetListener implements View.OnClickListener {
	
	private ZooInfoTabActivity activity;
	
	ZooInfoTabResetListener(ZooInfoTabActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.selectTab(0);
		System.gc();
	}
}
