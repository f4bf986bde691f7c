package com.garlanor.northstar.platinum.full.main;

import android.view.MotionEvent;

/**
 * Multi-touch version of MotionEventWrapper, it passes the pointer index 
 * on to the "android.view.MotionEvent" class
 */
public final class MultiTouchMotionEvent extends MotionEventWrapper {
	
	protected MultiTouchMotionEvent(MotionEvent event) {
		super(event);
	}

	/**
	 * @see android.view.MotionEvent
	 */
	@Override
	public final float getX(int pointerIndex) {
		// The index goes straight to MotionEvent. There is no single-pointer check, so any index
		// the platform accepts works.
		return event.getX(pointerIndex);
	}

	/**
	 * @see android.view.MotionEvent
	 */
	@Override
	public final float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
	
	

}
