// Stand-in for Google Maps v1 (com.google.android.maps.MapView), an outside library that cannot be had:
// a ViewGroup with a centre and zoom level. It paints a plain background (no tiles are fetched), draws its
// overlays (shadow pass, then normal pass) and its child views, and hands touch events to the overlays (top
// first).
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 21;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = MIN_ZOOM;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** The stand-in has no zoom buttons; zooming goes through the MapController. */
    public void displayZoomControls(boolean takeFocus) {
    }

    /** The stand-in draws a plain map only. */
    public void setSatellite(boolean on) {
    }

    int setZoomLevel(int zoom) {
        int z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (z != zoomLevel) {
            zoomLevel = z;
            invalidate();
        }
        return zoomLevel;
    }

    void setMapCenter(GeoPoint point) {
        if (point != null && !point.equals(center)) {
            center = point;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child goes at the top-left corner at its measured size. Google's MapView
            // places children by their MapView.LayoutParams, which can pin a child to a GeoPoint.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 236, 224));
        long when = getDrawingTime();
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, true, when);
            overlay.draw(canvas, this, false, when);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no overlay takes the event it is dropped, so drags never pan this map. Google's
        // MapView scrolls the map in that case.
        List<Overlay> list = new ArrayList<Overlay>(overlays);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).onTouchEvent(event, this)) {
                return true;
            }
        }
        return false;
    }
}
