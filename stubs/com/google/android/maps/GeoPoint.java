// Stand-in for Google Maps v1 (com.google.android.maps.GeoPoint), an outside library that cannot be had:
// a point on the earth in integer microdegrees.
package com.google.android.maps;

public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public boolean equals(Object o) {
        return o instanceof GeoPoint && ((GeoPoint) o).latitudeE6 == latitudeE6
                && ((GeoPoint) o).longitudeE6 == longitudeE6;
    }

    public int hashCode() {
        return latitudeE6 * 31 + longitudeE6;
    }

    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }
}
