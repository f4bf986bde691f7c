/*
 * Opens the AboutNorthStar screen when the attached view is clicked, using the cafe and gift shop
 * activity it was built with as the launching context.
 */
package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class AboutClickListener implements View.OnClickListener {
	private CafeAndGiftShopActivity activity;
	AboutClickListener(CafeAndGiftShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(activity, AboutNorthStar.class);
    	activity.startActivity(myIntent);
	}
}
