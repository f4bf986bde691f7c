package com.garlanor.northstar.platinum.full.main;

import android.view.MotionEvent;

/**
 * This class is basically a wrapper class dedicated to the 
 * "android.view.MotionEvent" class, it is used for multi-touch
 */
public class MotionEventWrapper {
	
	/** the 'android.view.MotionEvent' MotionEvent */
	protected MotionEvent event;
	
	
	protected MotionEventWrapper(MotionEvent event) {
		this.event = event;
	}

	/**
	 * Obtain a MotionEventWrapper object for the given MotionEvent
	 * @param e
	 * the MotionEvent
	 * @return
	 * a MultiTouchMotionEvent, or a plain MotionEventWrapper if the android 
	 * framework does not support multi-touch
	 */
	public static MotionEventWrapper obtain(MotionEvent e) {
		// Building MultiTouchMotionEvent raises VerifyError where the platform MotionEvent lacks
		// the pointer-index getters. The single-pointer wrapper is used instead.
		try {
			return new MultiTouchMotionEvent(e);
		} catch (VerifyError exception) {
			return new MotionEventWrapper(e);
		}
	}
	
	/**
	 * Auxiliary method for checking point index on Donut/Cupcake
	 * @param pointerIndex
	 */
	private static void checkPointerIndex(int pointerIndex) {
		// The single-pointer fallback only knows pointer 0. Any higher index throws, and a
		// negative index passes through.
		if (pointerIndex > 0)
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
	}
	
	/**
	 * @see android.view.MotionEvent
	 */
	public float getX(int pointerIndex) {
		// After the check, the index is ignored and the primary pointer's coordinate is returned.
		checkPointerIndex(pointerIndex);
		return event.getX();
	}
	/**
	 * @see android.view.MotionEvent
	 */
	public final int getAction() {
		return event.getAction();
	}
	/**
	 * @see android.view.MotionEvent
	 */
	public final float getX() {
		return event.getX();
	}
	/**
	 * @see android.view.MotionEvent
	 */
	public float getY(int pointerIndex) {
		checkPointerIndex(pointerIndex);
		return event.getY();
	}
	/**
	 * @see android.view.MotionEvent
	 */
	public final float getY() {
		return event.getY();
	}
	
}
