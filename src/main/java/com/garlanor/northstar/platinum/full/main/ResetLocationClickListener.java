package com.garlanor.northstar.platinum.full.main;

import android.view.View;

import com.google.android.maps.GeoPoint;

/**
 * This inner class is responsible for the reset button.
 * When the user clicks on this button we reset the zoom and center the map in the center 
 * of the zoo and reset the zoo map to its default.
 *
 */
final class ResetLocationClickListener implements View.OnClickListener {

		/**
		 * Main Activity
		 */
		private ZooMapActivity activity;		

		
		ResetLocationClickListener(ZooMapActivity activity) {			
			this.activity = activity;

		}

		public final void onClick(View v) {
			activity.showInfoDialog();
			// This resets centerPoint, the reference that LocateMeClickListener measures its 310
			// metre distance from, to the zoo center in microdegrees.
			activity.centerPoint = new GeoPoint((int)(ZooMapActivity.zooCenter.getLatitude()*1E6),(int)(ZooMapActivity.zooCenter.getLongitude()*1E6));
			// This clears the flag that LocateMeClickListener sets when it shows the user's
			// location.
			activity.locationShown = false;
			
			activity.mapController.animateTo(activity.centerPoint);
			// The zoom is set first and the layers refreshed afterwards, so the layers match the
			// new zoom level.
			activity.mapController.setZoom(activity.maxZoom);
			activity.refreshZoomLayers();
			activity.detailsShown = false;
			activity.mapView.invalidate();			
		}
	}
