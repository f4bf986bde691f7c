// Stand-in for Google Maps v1 (com.google.android.maps.Overlay), an outside library that cannot be had:
// something drawn over the map; the MapView hands it draw passes, touch events and taps.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    /** Draws the overlay; returns true to be drawn again soon (animation). */
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        draw(canvas, mapView, shadow);
        return false;
    }

    /** Returns true when the event is consumed. */
    public boolean onTouchEvent(MotionEvent e, MapView mapView) {
        return false;
    }

    /** A tap (press and release in place) at the given point; returns true when handled. */
    public boolean onTap(GeoPoint p, MapView mapView) {
        return false;
    }
}
