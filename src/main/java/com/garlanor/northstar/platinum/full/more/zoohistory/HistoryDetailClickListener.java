/*
 * Opens ZooHistoryDetail from the overview's history button; the intent carries no extras, so the
 * detail screen begins at its first entry, index 0.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.content.Intent;
import android.view.View;

final class HistoryDetailClickListener implements View.OnClickListener {
	private ZooHistoryActivity activity;
	HistoryDetailClickListener(ZooHistoryActivity a){
		this.activity = a;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, ZooHistoryDetail.class);
		activity.startActivity(i);
	}
}
