/*
 * Opens the AboutNorthStar screen when a view in RateAnExhibitActivity is clicked, by building an
 * explicit Intent against the stored activity and starting it.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

/**
 * Opens {@link AboutNorthStar} from {@link RateAnExhibitActivity}.
 *
 */
final class AboutClickListener implements View.OnClickListener {
	/** The activity from which this class was instantiated. */
	private RateAnExhibitActivity activity;
	
	/**
	 * The only constructor for <code>AboutClickListener</code>.
	 * 
	 * @param activity The activity from which this class was instantiated.
	 */
	AboutClickListener(RateAnExhibitActivity activity) {
		this.activity = activity;
	}

	/** Launches the About North Star activity. */
	@Override
	public final void onClick(View v) {
		// The stored activity is the Context, so the About screen is started on top of the rating
		// screen. The rating screen is not finished here, so Back returns to it.
		Intent intent = new Intent(this.activity, AboutNorthStar.class);
		this.activity.startActivity(intent);
	}
}
