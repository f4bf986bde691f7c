/*
 * Keeps an exhibit's StarRating filled flags and the star buttons' drawables in step when one star
 * is tapped. Each star button gets its own listener, which finds the StarRating whose star id
 * equals its button id and toggles it. Emptying a star also empties every filled star with an
 * equal or higher id. Filling a star also fills every empty star with an equal or lower id. Lower
 * and higher are compared by id value, so the bar keeps a single run of filled stars only if the
 * ids rise in the bar's order.
 */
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
	private ExhibitRating exhibit;
	/**
	 * The instance of {@link Button} representing the star
	 * in the rating bar that was clicked.
	 */
	private Button starButton;
	
	/** Constructor for <code>StarClickListener</code>. */
	StarClickListener(RateAnExhibitActivity activity, ExhibitRating exhibit, Button starButton) {
		this.activity = activity;
		this.exhibit = exhibit;
		this.starButton = starButton;
	}

	@Override
	public final void onClick(View v) {
		Button otherButton;
		
		// First check which star was clicked.
		for (StarRating s : this.exhibit.getStars()) {
			// Star ids are the button view ids, so this picks the StarRating of the tapped button;
			// if no id matches, nothing changes.
			if (this.starButton.getId() == s.getStarId()) {
				// Mark this star filled or empty depending on its current status.
				if (s.isFilled()) {
					this.starButton.setBackgroundResource(R.drawable.whitestar);
					s.setFilled(false);

					// Now find and unmark all the higher stars.
					for (StarRating otherStar : this.exhibit.getStars()) {
						// Example with ids as positions: star 3 is tapped while stars 1 to 4 are
						// filled. Star 3 is emptied above, this loop then empties 4, and stars 1
						// and 2 stay filled. The tapped star also passes the id test, but it fails
						// isFilled because it was just cleared.
						if (s.getStarId() <= otherStar.getStarId() && otherStar.isFilled()) {
							// Only the tapped button is held by this listener, so every other
							// star's button is looked up in the activity's views by that star's
							// id.
							otherButton = (Button) this.activity.findViewById(otherStar.getStarId());
							otherButton.setBackgroundResource(R.drawable.whitestar);
							otherStar.setFilled(false);
						}
					}
				}
				else {
					this.starButton.setBackgroundResource(R.drawable.greenstar);
					s.setFilled(true);

					// Find and fill all of the lower stars.
					for (StarRating otherStar : this.exhibit.getStars()) {
						// Example: stars 1 and 2 are filled and empty star 4 is tapped. Star 4 is
						// filled above, then star 3 is filled here, and stars 1 and 2 are skipped
						// because they are already filled.
						if (s.getStarId() >= otherStar.getStarId() && !otherStar.isFilled()) {
							otherButton = (Button) this.activity.findViewById(otherStar.getStarId());
							otherButton.setBackgroundResource(R.drawable.greenstar);
							otherStar.setFilled(true);
						}
					}
				}
			}
		}
	}
}
