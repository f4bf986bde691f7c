/*
 * Handles taps on a letter section header: it writes the header's trimmed text into the activity's
 * selectedCategory, empties exhibitsLayout and calls populateExhibits, which would draw nothing
 * into a non-empty layout. The activity's sectionsCollapsed flag flips on every tap, whichever
 * header was tapped, and populateExhibits rebuilds each header with its arrow chosen from
 * selectedCategory.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

final class SectionToggleListener implements View.OnClickListener {

	private ZooExhibitListActivity activity;
	private TextView titleView;
	private ImageView arrowView;
	
	SectionToggleListener(ZooExhibitListActivity activity, ImageView arrowView, TextView titleView) {
		this.activity = activity;
		this.arrowView = arrowView;
		this.titleView = titleView;
	}

	public final void onClick(View v) {
		// Toggle the section open or completely collapsed
		if (activity.sectionsCollapsed) {
			// toggle off all but this section
		    arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_expanded));
		    activity.selectedCategory = titleView.getText().toString().trim();
			activity.exhibitsLayout.removeAllViews();
			activity.populateExhibits();
		    activity.sectionsCollapsed = false;
		} else {
			// collapse this section
		    arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_collapsed));
			// Reached when the previous tap opened a section: tapping that same header again,
			// ignoring case, empties selectedCategory so no section expands, while tapping another
			// header opens that one instead.
			if (activity.selectedCategory.equalsIgnoreCase(titleView.getText().toString().trim()))
				activity.selectedCategory = "";
			else
				activity.selectedCategory = titleView.getText().toString().trim();
			activity.exhibitsLayout.removeAllViews();
			activity.populateExhibits();
		    activity.sectionsCollapsed = true;
		}
	}

}
