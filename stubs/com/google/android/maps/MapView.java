// Stand-in for Google Maps v1 (com.google.android.maps.MapView), an outside library that cannot be had:
// a ViewGroup with a centre and zoom level. It paints a plain background (no tiles are fetched), draws its
// overlays (shadow pass, then normal pass) and its child views, hands touch events to the overlays (top
// first), pans on a one-finger drag and reports a press-and-release in place to the overlays as a tap.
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
    private static final int TAP_SLOP = 10;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = MIN_ZOOM;
    private boolean satellite;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean multiTouch;

    public MapView(Context context, String apiKey) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    public int getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /** The stand-in has no zoom buttons; zooming goes through the MapController. */
    public void displayZoomControls(boolean takeFocus) {
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    public boolean isSatellite() {
        return satellite;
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
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(satellite ? Color.rgb(60, 80, 60) : Color.rgb(232, 236, 224));
        long when = getDrawingTime();
        boolean again = false;
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, true, when);
            again |= overlay.draw(canvas, this, false, when);
        }
        super.dispatchDraw(canvas);
        if (again) {
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Overlay> list = new ArrayList<Overlay>(overlays);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).onTouchEvent(event, this)) {
                return true;
            }
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            multiTouch = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            multiTouch = true;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!multiTouch && event.getPointerCount() == 1) {
                if (Math.abs(event.getX() - downX) > TAP_SLOP || Math.abs(event.getY() - downY) > TAP_SLOP) {
                    dragging = true;
                }
                if (dragging) {
                    setMapCenter(projection.fromPixels(Math.round(getWidth() / 2f - (event.getX() - lastX)),
                            Math.round(getHeight() / 2f - (event.getY() - lastY))));
                    lastX = event.getX();
                    lastY = event.getY();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!dragging && !multiTouch) {
                GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).onTap(p, this)) {
                        break;
                    }
                }
            }
            break;
        default:
            break;
        }
        return true;
    }
}
