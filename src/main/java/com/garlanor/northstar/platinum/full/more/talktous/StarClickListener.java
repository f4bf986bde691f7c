package com.garlanor.northstar.platinum.full.more.talktous;

import android.view.View;
import android.widget.Button;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * An instance of this class is attached to each clickable star
 * in the rating bar of {@link RateAnExhibitActivity}.
 *
 */
final class StarClickListener implements View.OnClickListener {
	/** The activity from which this class was instantiated. */
	private RateAnExhibitActivity activity;
	/** The overall rating for the current exhibit. */
	private ExhibitRating starData;
	/**
	 * The instance of {@link Button} representing the star
	 * in the rating bar that was clicked.
	 */
	private Button starButton;
	
	/** Constructor for <code>StarClickListener</code>. */
	StarClickListener(RateAnExhibitActivity activity, ExhibitRating starData, Button starButton) {
		this.activity = activity;
		this.starData = starData;
		this.starButton = starButton;
	}

	@Override
	public final void onClick(View v) {
		Button b;
		
		// First check which star was clicked.
		for (StarRating s : this.starData.getStars()) {
			if (this.starButton.getId() == s.getStarId()) {
				// Mark this star filled or empty depending on its current status.
				if (s.isFilled()) {
					this.starButton.setBackgroundResource(R.drawable.whitestar);
					s.setFilled(false);

					// Now find and unmark all the higher stars.
					for (StarRating scd : this.starData.getStars()) {
						if (s.getStarId() <= scd.getStarId() && scd.isFilled()) {
							b = (Button) this.activity.findViewById(scd.getStarId());
							b.setBackgroundResource(R.drawable.whitestar);
							scd.setFilled(false);
						}
					}
				}
				else {
					this.starButton.setBackgroundResource(R.drawable.greenstar);
					s.setFilled(true);

					// Find and fill all of the lower stars.
					for (StarRating scd : this.starData.getStars()) {
						if (s.getStarId() >= scd.getStarId() && !scd.isFilled()) {
							b = (Button) this.activity.findViewById(scd.getStarId());
							b.setBackgroundResource(R.drawable.greenstar);
							scd.setFilled(true);
						}
					}
				}
			}
		}
	}
}
