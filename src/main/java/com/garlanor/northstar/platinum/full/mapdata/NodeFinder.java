package com.garlanor.northstar.platinum.full.mapdata;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Finds route waypoints in the parsed map data.
 * 
 */
public final class NodeFinder {
  
  /**
   * Parsed map data
   */
  private MapDataParser zooData;
  
  /**
   * Constructor
   * 
   * @param zdata Map data for route navigation
   */
  public NodeFinder(MapDataParser zdata) {
    this.zooData = zdata;
  }
  
  /**
   * This function computes the measured distance between two points by
   * using the Haversine formula.
   * 
   * @param pt1 Start point
   * @param pt2 End point
   * @return {@code double} Distance between start and end point in km
   */
  public static double distanceKm(GeoPoint pt1, GeoPoint pt2) {
    // Mean Earth radius. For example, 0.01 degrees of latitude gives about 6371 × 0.01 × π/180 ≈
    // 1.11 km.
    final double earthRadius = 6371.0; // km
    double lat1 = pt1.getLatitudeE6() / 1E6;
    double lat2 = pt2.getLatitudeE6() / 1E6;
    double lng1 = pt1.getLongitudeE6() / 1E6;
    double lng2 = pt2.getLongitudeE6() / 1E6;
    
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    double distance = earthRadius * c;
    
    return distance;
  }
  
  /**
   * Search map data and return a {@code Waypoint} object matching <code>waypointId</code>
   * parameter.
   * 
   * @param waypointId
   * @return Resultant waypoint
   */
  public final Waypoint findNodeById(final int waypointId) {
    // When no waypoint has this id, a new empty Waypoint is returned instead of null.
    Waypoint target = new Waypoint();
    Iterator directions = zooData.getDirectionDatas().iterator();
    
    while (directions.hasNext()) {
      DirectionData ddata = (DirectionData) directions.next();
      Iterator waypoints = ddata.getWaypoints().iterator();
      while (waypoints.hasNext()) {
        Waypoint current = (Waypoint) waypoints.next();
        if (current.id == waypointId) {
          target = current;
          // Leaves only the inner loop, so a match in a later direction list replaces an earlier
          // one.
          break;
        }
      }
    }
    return target;
  }
  
  /**
   * Find nearest waypoint to start node from among the waypoints in the map data.
   * 
   * @param startNode
   * @return nearest {@code Waypoint}
   */
  public final Waypoint findNearestNode(final GeoPoint startNode) {
    // Returned unchanged when no direction list holds any waypoint.
    Waypoint closest = new Waypoint();
    Double smallestDist = null;
    
    // go through the directionData waypoints
    Iterator directions = zooData.getDirectionDatas().iterator();
    while (directions.hasNext()) {
      DirectionData ddata = (DirectionData) directions.next();
      ArrayList waypoints = ddata.getWaypoints();
      Iterator points = waypoints.iterator();
      if (waypoints.size() > 0 && smallestDist == null) {
        Waypoint t = (Waypoint) waypoints.get(0);
        // The smallest distance starts from the first waypoint of the first non-empty direction
        // list and carries over the later lists.
        smallestDist = distanceKm(startNode, new GeoPoint((int) (t.latitude.doubleValue() * 1E6), (int) (t.longitude.doubleValue() * 1E6)));
      }
      while (points.hasNext()) {
        Waypoint pt = (Waypoint) points.next();
        
        GeoPoint ptu = new GeoPoint((int) (pt.latitude.doubleValue() * 1E6), (int) (pt.longitude.doubleValue() * 1E6));
        Double currentLeast = distanceKm(startNode, ptu);
        // Uses >=, so on equal distances the later waypoint is chosen.
        if (smallestDist >= currentLeast) {
          smallestDist = currentLeast;
          closest = pt;
        }
      }
    }
    return closest;
  }
  
}
