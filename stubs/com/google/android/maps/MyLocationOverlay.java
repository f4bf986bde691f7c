// Stand-in for Google Maps v1 (com.google.android.maps.MyLocationOverlay), an outside library that cannot
// be had: follows the GPS provider while enabled and keeps the last fix.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Draws nothing on the map in this stub, unlike the library's MyLocationOverlay, which draws a
 * marker at the last fix.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {

    private final LocationManager locationManager;
    private final MapView mapView;
    private Location location;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.mapView = mapView;
    }

    public boolean enableMyLocation() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        return true;
    }

    public void disableMyLocation() {
        locationManager.removeUpdates(this);
    }

    /** The last fix, or null before one has come. */
    public GeoPoint getMyLocation() {
        if (location == null) {
            return null;
        }
        return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
    }

    public void onLocationChanged(Location location) {
        this.location = location;
        mapView.invalidate();
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
