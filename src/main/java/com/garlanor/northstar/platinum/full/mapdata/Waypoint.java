/*
 * One map waypoint with its id, type, name, building and coordinates, plus outgoing edges filled
 * by MapXmlHandler. parent and distance are working fields that start unset and infinite;
 * compareTo orders waypoints by distance.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import java.util.ArrayList;

public final class Waypoint implements Comparable {
    public int id;
    public String type;
    public String name;
    public Double latitude;
    public Double longitude;
    public String buildingName;

    public Waypoint parent;
    public double distance;
    private ArrayList edges;

    public Waypoint() {
        this.distance = Double.POSITIVE_INFINITY;
        this.edges = new ArrayList();
    }

    public final ArrayList getEdges() {
        return edges;
    }

    public final void addEdge(final Edge e) {
        this.edges.add(e);
    }

    @Override
    public final int compareTo(final Object o) {
        // Ascending by distance; one never given a finite distance sorts after every finite one,
        // and two infinite ones compare equal.
        return Double.compare(distance, ((Waypoint) o).distance);
    }

    @Override
    public final String toString() {
        // Null when the XML had no Name attribute.
        return this.name;
    }
}
