/*
 * Each instance holds one exhibit title and, on a tap, opens ExhibitInfoActivity with that title,
 * the list screen's fakeLocation and tab 1 as extras, started for result with request code 101,
 * the code the home listeners pass to finishActivity.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Intent;
import android.view.View;

final class ExhibitItemClickListener implements View.OnClickListener {

	private ZooExhibitListActivity activity;
	private String exhibitName;
	
	ExhibitItemClickListener(ZooExhibitListActivity activity, String itemName) {
		this.activity = activity;
		exhibitName = itemName;
	}

	public final void onClick(View v) {
		Intent exhibitInfo = new Intent(activity, ExhibitInfoActivity.class);
		exhibitInfo.putExtra("fakeLocation", activity.fakeLocation);
		exhibitInfo.putExtra("exhibitName", exhibitName);
		// default tab of the exhibit list
		exhibitInfo.putExtra("tab", 1);
		activity.startActivityForResult(exhibitInfo, 101);
		
		
	}
	
	

}
