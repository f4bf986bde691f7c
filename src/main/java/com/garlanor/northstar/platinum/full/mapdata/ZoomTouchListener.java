/*
 * Keeps all pinch state in fields of the DirectionActivity. A first finger records touchStart; a
 * second finger records spacing and midpoint. Moves in zoom mode compare the new spacing with the
 * stored one to step the zoom, then push currentZoom to the map controller and redraw.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.MotionEventWrapper;

/**
 * Turns touches on the map into a drag or zoom mode kept in activity.touchMode, and steps the
 * zoom while two fingers move.
 */
final class ZoomTouchListener implements View.OnTouchListener {
    
    private DirectionActivity activity;
    
    ZoomTouchListener(final DirectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, MotionEvent event) {
        final MotionEventWrapper wrapped = MotionEventWrapper.obtain(event);

        // ACTION_MASK drops the pointer index bits, so a second finger's down and up arrive as
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (wrapped.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN :
                activity.touchStart.set(wrapped.getX(), wrapped.getY());
                Log.d("NorthStarZooMap", "mode=DRAG");
                activity.touchMode = 1; // drag
                break;

            case MotionEvent.ACTION_UP:
            // Lifting either finger clears the mode, so moves of a remaining finger are ignored
            // until a new gesture begins.
            case MotionEvent.ACTION_POINTER_UP :
                activity.touchMode = 0; // none
                Log.d("NorthStarZooMap", "mode=NONE");
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                activity.pinchSpacing = DirectionActivity.spacing(wrapped);
                Log.d("NorthStarZooMap", "oldDist=" + activity.pinchSpacing);
                // Fingers 10 px or less apart leave the mode unchanged.
                if (activity.pinchSpacing > 10f) {
                    DirectionActivity.midPoint(activity.pinchMidpoint, wrapped);
                    activity.touchMode = 2; // zoom
                    Log.d("NorthStarZooMap", "mode=ZOOM");
                }
                break;

            case MotionEvent.ACTION_MOVE :

                // Drag mode needs nothing here; the view handles the event itself.
                if (activity.touchMode == 1) {
                }
                else if (activity.touchMode == 2) {
                    float newDist = DirectionActivity.spacing(wrapped);
                    float distChanged;
                    if (newDist > activity.pinchSpacing)
                        distChanged = newDist - activity.pinchSpacing;
                    else
                        distChanged = activity.pinchSpacing - newDist;
                    // Changes of 15 px or less are ignored. For example, with a last spacing
                    // of 100, zoom steps in above 115 and out below 85.
                    if (distChanged > 15f) {
                        if (newDist > activity.pinchSpacing) {
                            activity.zoomIn = true;
                            DirectionActivity.stepZoomLevel(activity);
                        }
                        else {
                            activity.zoomIn = false;
                            DirectionActivity.stepZoomLevel(activity);
                        }
                        // The baseline moves only after a step, so slow pinches add up until they
                        // pass 15 px.
                        activity.pinchSpacing = newDist;
                        activity.mapController.setZoom(activity.currentZoom);
                    }
                    // Layers refresh and the map redraws on every zoom-mode move, even when no
                    // step happened.
                    activity.updateZoomLayers();
                    activity.mapView.invalidate();

                    System.gc();
                }

                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
