// Stand-in for Google Maps v1 (com.google.android.maps.MapController), an outside library that cannot be
// had: moves and zooms its MapView (animateTo moves at once, there are no animations).
package com.google.android.maps;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /** Sets the zoom level (clamped to 1..21) and returns the level set. */
    public int setZoom(int zoomLevel) {
        return mapView.setZoomLevel(zoomLevel);
    }

    public void animateTo(GeoPoint point) {
        mapView.setMapCenter(point);
    }
}
