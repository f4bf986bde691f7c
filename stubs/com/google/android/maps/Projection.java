// Stand-in for Google Maps v1 (com.google.android.maps.Projection), an outside library that cannot be had:
// converts between GeoPoints and screen pixels for the MapView's current centre and zoom
// (Web Mercator, a world of 256 * 2^zoom pixels, the centre at the middle of the view).
package com.google.android.maps;

import android.graphics.Point;

/**
 * This stub is a concrete class, whereas the library's Projection is an interface.
 */
public class Projection {

    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    static double worldSize(int zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(double lonDeg, int zoom) {
        return (lonDeg + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latDeg, int zoom) {
        double s = Math.sin(Math.toRadians(latDeg));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    /**
     * A null out throws here, unlike the library's Projection, which allocates and returns a new
     * Point.
     */
    public Point toPixels(GeoPoint in, Point out) {
        int zoom = mapView.getZoomLevel();
        GeoPoint c = mapView.getMapCenter();
        double x = worldX(in.getLongitudeE6() / 1E6, zoom) - worldX(c.getLongitudeE6() / 1E6, zoom);
        double y = worldY(in.getLatitudeE6() / 1E6, zoom) - worldY(c.getLatitudeE6() / 1E6, zoom);
        out.set((int) Math.round(x + mapView.getWidth() / 2.0), (int) Math.round(y + mapView.getHeight() / 2.0));
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        int zoom = mapView.getZoomLevel();
        GeoPoint c = mapView.getMapCenter();
        double wx = worldX(c.getLongitudeE6() / 1E6, zoom) + x - mapView.getWidth() / 2.0;
        double wy = worldY(c.getLatitudeE6() / 1E6, zoom) + y - mapView.getHeight() / 2.0;
        double lon = wx / worldSize(zoom) * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / worldSize(zoom);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }
}
