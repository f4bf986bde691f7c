package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * Steps ZooHistoryDetail back one entry; it shares the detail's ViewFlipper with the next listener
 * and also calls showNext, only with the push-left-out animation.
 */
final class PreviousEntryClickListener implements View.OnClickListener {
	private ZooHistoryDetail detail;
	private ViewFlipper flipper;
	PreviousEntryClickListener(ZooHistoryDetail d, ViewFlipper f){
		this.detail = d;
		this.flipper = f;
	}
	@Override
	public final void onClick(View v) {
		if (detail.currentIndex > 0) {
			detail.currentIndex = detail.currentIndex - 1;
			flipper.setAnimation(AnimationUtils.loadAnimation(v.getContext(),
            		R.anim.push_left_out));
            flipper.showNext();
			// showEntry runs after the index is lowered, so its arrow visibility matches the new
			// position.
			detail.showEntry(detail.currentIndex);
		}
	}
}
