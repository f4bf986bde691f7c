package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.graphics.Canvas;

/**
 * Classes that implement this can be passed to Scroll so
 * that the canvas object that is passed can be redrawn.
 */
public interface CanvasDrawable {
    /**
     * Classes that implement this can do custom canvas redraw events
     * in this method
     *
     * @param canvas the canvas object passed to them by the Scroll view
     */

    public void draw(Canvas canvas);
}
