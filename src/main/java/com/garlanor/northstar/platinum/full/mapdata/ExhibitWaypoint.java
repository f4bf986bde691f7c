/*
 * Pairs an exhibit name with its waypoint id, taking the id as raw attribute text and parsing it
 * on set.
 */
package com.garlanor.northstar.platinum.full.mapdata;

/**
 * An exhibit name with the id of its waypoint. The id stays 0 when the attribute is absent.
 */
public final class ExhibitWaypoint {
    private String name;
    private int waypointId;

    public ExhibitWaypoint() {
        this.name = "";
        this.waypointId = 0;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getWaypointId() {
        return waypointId;
    }

    public final void setWaypointId(final String waypointId) {
        // A null argument leaves the id as it was. Any other text must be a decimal int, or
        // Integer.parseInt throws NumberFormatException to the caller; "12" gives 12.
        if (waypointId != null)
            this.waypointId = Integer.parseInt(waypointId);
    }
}
