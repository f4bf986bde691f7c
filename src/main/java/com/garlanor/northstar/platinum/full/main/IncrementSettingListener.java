package com.garlanor.northstar.platinum.full.main;

import android.view.View;

/**
 * The onClick method of this class is executed when the "Increment"
 * button is clicked.
 * it just calls refreshFontSize so that everything is refreshed. 
 *
 */

final class IncrementSettingListener implements View.OnClickListener {

	/** SettingActivity Object*/
		private SettingActivity activity;

		/**
		 * The constructor
		 */
		IncrementSettingListener(SettingActivity activity) {			
			this.activity = activity;
		}

		public final void onClick(View v) {
			// The size goes up by one with no upper bound checked in this listener.
			// refreshFontSize then redraws with the new value.
			activity.fontSize = activity.fontSize + 1;		
			SettingActivity.refreshFontSize(activity);
		}
	}
