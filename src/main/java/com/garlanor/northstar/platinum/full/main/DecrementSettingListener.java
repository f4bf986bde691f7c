package com.garlanor.northstar.platinum.full.main;

import android.view.View;

/**
 * The onClick method of this class is executed when the "Decrement"
 * button is clicked.
 * it just calls refreshFontSize so that everything is refreshed.
 **/

final class DecrementSettingListener implements View.OnClickListener {

	/** SettingActivity Object*/
		private SettingActivity activity;
				
		DecrementSettingListener(SettingActivity activity) {			
			this.activity = activity;
		}

		public final void onClick(View v) {	
			// The size goes down by one with no lower bound checked in this listener.
			// refreshFontSize then redraws with the new value.
			activity.fontSize = activity.fontSize - 1;
			SettingActivity.refreshFontSize(activity);			
		}
	}
