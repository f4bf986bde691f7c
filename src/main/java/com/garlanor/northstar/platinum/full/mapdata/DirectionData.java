/*
 * Collects one route's waypoints and arc edges with its color and zoom level, filled in by
 * MapXmlHandler while it reads a Directiondata element; only the waypoint list can be read back.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import java.util.ArrayList;

public final class DirectionData {
    private ArrayList waypoints;
    private ArrayList arcs;
    private String color;
    private int zoomLevel;

    public DirectionData() {
        this.waypoints = new ArrayList();
        this.arcs = new ArrayList();
        this.color = "";
        this.zoomLevel = 0;
    }

    public final ArrayList getWaypoints() {
        return waypoints;
    }

    public final void addWaypoint(final Waypoint w) {
        this.waypoints.add(w);
    }

    public final void addArc(final Edge arc) {
        this.arcs.add(arc);
    }

    public final void setColor(final String color) {
        this.color = color;
    }

    public final void setZoomLevel(final String zoomLevel) {
        // A missing attribute leaves zoomLevel at 0, and a non-numeric value throws
        // NumberFormatException.
        if (zoomLevel != null)
            this.zoomLevel = Integer.parseInt(zoomLevel);
    }
}
