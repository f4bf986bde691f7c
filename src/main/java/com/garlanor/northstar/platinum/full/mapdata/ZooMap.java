/*
 * Describes one overlay image from a ZooMap element: its image name, anchor latitude and
 * longitude, and the zoom level it belongs to. Setters take the raw attribute strings and keep the
 * defaults when one is null.
 */
package com.garlanor.northstar.platinum.full.mapdata;

/**
 * One map image of the zoo overlay with its position and zoom level
 */
public final class ZooMap {
    private String mapImageName;
    private double latitude;
    private double longitude;
    /**
     * 19 matches MapOverlay's default zoom level.
     */
    private int zoomLevel = 19;

    public ZooMap() {
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.mapImageName = "";
    }

    public final int getZoomLevel() {
        return zoomLevel;
    }

    public final void setZoomLevel(final String value) {
        // Unlike MapOverlay's setters, the value is not trimmed, so " 18" throws
        // NumberFormatException.
        if (value != null)
            this.zoomLevel = Integer.parseInt(value);
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(final String value) {
        if (value != null)
            this.latitude = Double.parseDouble(value);
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(final String value) {
        if (value != null)
            this.longitude = Double.parseDouble(value);
    }

    public final String getMapImageName() {
        return mapImageName;
    }

    public final void setMapImageName(final String fileName) {
        // Stores null as given, replacing the empty default.
        this.mapImageName = fileName;
    }
}
