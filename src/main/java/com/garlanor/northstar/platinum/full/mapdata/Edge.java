/*
 * Directed link to a waypoint id, with distance; endWaypoint is resolved later.
 */
package com.garlanor.northstar.platinum.full.mapdata;

public final class Edge {
    public int endWaypointId;
    public float distance;
    public Waypoint endWaypoint;

    public Edge() {
    }
}
