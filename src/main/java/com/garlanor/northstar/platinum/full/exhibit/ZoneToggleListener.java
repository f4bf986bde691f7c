/*
 * Expands or collapses zone sections of the exhibit list when a zone header is tapped, using the
 * activity's shared sectionsCollapsed flag and selectedCategory. Each tap swaps the header arrow,
 * updates the selection, clears exhibitsLayout and rebuilds it by zone before flipping the flag.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * This class is the click listener class when the zone names are clicked in the
 * Exhibit list page
 */
final class ZoneToggleListener implements OnClickListener {
	private ZooExhibitListActivity activity;
	private ImageView arrowView;
	private TextView zoneLabel;

	ZoneToggleListener(ZooExhibitListActivity activity, ImageView arrowView,
			TextView zoneLabel) {
		this.activity = activity;
		this.arrowView = arrowView;
		this.zoneLabel = zoneLabel;

	}

	public final void onClick(View v) {
		if (activity.sectionsCollapsed) {
			arrowView.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.arrow_expanded));
			activity.selectedCategory = zoneLabel.getText().toString().trim();

			// removal of listviews
			activity.exhibitsLayout.removeAllViews();

			ZooExhibitListActivity.populateExhibitsByZone(activity);
			activity.sectionsCollapsed = false;

		} else {
			arrowView.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.arrow_collapsed));

			// Tapping the zone that is already selected clears the selection, and tapping another
			// zone selects it. For example, with selectedCategory "Reptiles", tapping "reptiles"
			// sets it to "" while tapping "Birds" sets it to "Birds"; the flag ends true either
			// way.
			if (activity.selectedCategory.equalsIgnoreCase(zoneLabel.getText()
					.toString().trim()))
				activity.selectedCategory = "";
			else
				activity.selectedCategory = zoneLabel.getText().toString()
						.trim();

			// removal of listviews
			activity.exhibitsLayout.removeAllViews();

			ZooExhibitListActivity.populateExhibitsByZone(activity);
			activity.sectionsCollapsed = true;
		}
	}
}
