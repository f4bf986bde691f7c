package com.garlanor.northstar.platinum.full.main;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * This inner class is the listener for touch events on the map 
 * (implementation of the android.view.View.OnTouchListener).
 * In this method we implement the pinch to zoom functionality of the map.
 * 
 */

final class MapTouchListener implements View.OnTouchListener {
	
	/**
	 * Main Activity
	 */
	private ZooMapActivity activity;
	
	/**
	 * Constructor
	 * @param activity
	 */
	MapTouchListener(ZooMapActivity activity) {
			this.activity = activity;
	}
	
	public final boolean onTouch(View v, MotionEvent motionEvent) {
		
		// A new wrapper is made for every event. The index-free getX and getY calls read the first
		// pointer.
		MotionEventWrapper event = MotionEventWrapper.obtain(motionEvent);
		// handle touch events here
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStart.set(event.getX(), event.getY());
			Log.d("Map", "mode=DRAG");
			activity.touchMode = 1; // drag mode
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Start zooming with the given fingers
			activity.fingerSpacing = ZooMapActivity.getFingerSpacing(event);
			Log.d("Map","oldDist=" + activity.fingerSpacing);
			// Fingers 15 pixels apart or less do not enter zoom mode. The mode stays as it was.
			if (activity.fingerSpacing > 15f) {							
				ZooMapActivity.computeMidPoint(activity.midPoint, event);
				activity.touchMode = 2; // zoom mode
				Log.d("Map", "mode=ZOOM");
			}
			break;
		// Lifting any finger ends drag or zoom mode, so zooming stops as soon as one of two
		// fingers lifts.
		case MotionEvent.ACTION_POINTER_UP:
			// falls through
		case MotionEvent.ACTION_UP:
			activity.touchMode = 0; // no mode
			Log.d("Map", "mode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:		
			if (activity.touchMode == 1) {
				// nothing to do while dragging
			} else if (activity.touchMode == 2) {
				/*
				 * newDist : distance between 2 fingers now, fingerSpacing : distance
				 * between 2 fingers from last measurements. If the delta between the
				 * distance now and the old distance is not more than 18, we don't
				 * take it into account
				 */
				
				float newDist = ZooMapActivity.getFingerSpacing(event);
				// This is the absolute change in spacing. For example, 120 against 100 gives 20,
				// which passes the 18 threshold as a zoom in.
				float dist = (newDist > activity.fingerSpacing) ? newDist - activity.fingerSpacing : activity.fingerSpacing - newDist;
				if (dist > 18f) {		
					if(newDist > activity.fingerSpacing){//the fingers are spaced out--> zooming in
						activity.zoomingIn = true;	
						activity.updateZoomLevel();
					}else{							//the fingers are getting closer --> zooming out
						activity.zoomingIn=false;
						activity.updateZoomLevel();
					}
					activity.fingerSpacing = newDist;
					activity.mapController.setZoom(activity.currentZoom);
					activity.refreshZoomLayers();
					activity.mapController.animateTo(activity.centerPoint);
					activity.mapView.invalidate();

				}
				System.gc();

			}
			break;
		}		
		
		// Returning false leaves the event unconsumed, so the view still receives it.
		return false;
	 }
	}
