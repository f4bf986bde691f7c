/*
 * Handles taps on the exhibit list's sort controls. The search box opens or closes the sort
 * options, and the option with id Menu.FIRST switches the list between zone order and alphabetical
 * order. Switching relabels the search text, clears the shown list and selects the first zone or
 * section letter. It then rebuilds the list, closes the options and detaches sortToggleLayout.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;

import com.garlanor.northstar.platinum.buffalo.R;

final class SortToggleListener implements OnClickListener {
	private ZooExhibitListActivity activity;

	SortToggleListener(ZooExhibitListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		switch (v.getId()) {

		case R.id.search_box_Layout:
			ZooExhibitListActivity.toggleSortOptions(activity);
			break;

		case Menu.FIRST:
			// The label names the current order. Text equal to the alphabetical string switches
			// the list to zone order, and any other text switches it to alphabetical order.
			if (activity.searchText
					.getText()
					.toString()
					.trim()
					.equalsIgnoreCase(activity.getString(R.string.alphabetically))) {
				
				activity.searchText.setText(activity.getString(R.string.by_zone));
				
				// removal of listviews
				activity.exhibitsLayout.removeAllViews();

				// Jumps to the first zone. A null or empty list leaves the previous selection.
				if (activity.categoryNames != null && activity.categoryNames.size() > 0)
					activity.selectedCategory = (String) activity.categoryNames.get(0);
				
				ZooExhibitListActivity.populateExhibitsByZone(activity);
			} else {
				
				activity.searchText.setText(activity.getString(R.string.alphabetically));
				
				// removal of listviews
				activity.exhibitsLayout.removeAllViews();
				
				if (activity.sectionLetters != null)
					activity.selectedCategory = (String) activity.sectionLetters.get(0);
				
				activity.populateExhibits();				
			}

			ZooExhibitListActivity.toggleSortOptions(activity);
			activity.searchBarLayout.removeView(activity.sortToggleLayout);
			break;
		}
	}
}
