// Stand-in for Google Maps v1 (com.google.android.maps.Overlay), an outside library that cannot be had:
// something drawn over the map; the MapView hands it draw passes and touch events.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Draws the overlay; the stand-in never asks to be drawn again soon. */
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        draw(canvas, mapView, shadow);
        return false;
    }

    /** Returns true when the event is consumed. */
    public boolean onTouchEvent(MotionEvent e, MapView mapView) {
        return false;
    }
}
