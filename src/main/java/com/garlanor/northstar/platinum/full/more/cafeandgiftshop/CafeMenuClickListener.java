/*
 * On click, opens the CafeMenuImage screen for one CafeItem, handing that item over through the
 * static CafeMenuImage.item field instead of an Intent extra.
 */
package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.content.Intent;
import android.view.View;

final class CafeMenuClickListener implements View.OnClickListener {
	private CafeAndGiftShopActivity activity;
	private CafeItem item;
	CafeMenuClickListener(CafeAndGiftShopActivity activity, CafeItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		System.gc();
		Intent myIntent = new Intent(activity, CafeMenuImage.class);
		// The static field is filled before startActivity, so the item is already in place when
		// the new screen is launched; a later click overwrites it.
		CafeMenuImage.item = item;
		activity.startActivity(myIntent);
	}
}
