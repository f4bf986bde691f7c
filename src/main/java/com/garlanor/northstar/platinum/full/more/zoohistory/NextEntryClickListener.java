/*
 * Advances ZooHistoryDetail to its next entry by writing its currentIndex, redrawing through
 * showEntry and flipping the shared ViewFlipper with a push-left-in animation.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;

final class NextEntryClickListener implements View.OnClickListener {
	private ZooHistoryDetail detail;
	private ViewFlipper flipper;
	NextEntryClickListener(ZooHistoryDetail d, ViewFlipper f){
		this.detail = d;
		this.flipper = f;
	}
	/* Called when Next button is clicked */
	@Override
	public final void onClick(View v) {
		// The bound stops at the last index: with 3 entries, clicks move 0 to 1 to 2 and then do
		// nothing.
		if (detail.currentIndex < detail.entries.size() - 1) {
			detail.currentIndex = detail.currentIndex + 1;
			detail.showEntry(detail.currentIndex);
			flipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
                	R.anim.push_left_in));
			flipper.showNext();
		}
	}
}
