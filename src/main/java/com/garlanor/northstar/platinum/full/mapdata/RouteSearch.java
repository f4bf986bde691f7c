package com.garlanor.northstar.platinum.full.mapdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * 
 * Route finder. Classic implementation of Dijkstra with priority queue
 * 
 */
public final class RouteSearch {
  
  /**
   * Calculate the shortest paths for the direction network given a source
   * node (your current location). Note that this modifies the waypoints by
   * giving them new parents (NULL or otherwise) and new distances.
   * 
   * @param source as the starting point
   * @param directionDatas every direction data of the map, whose waypoints are reset first
   */
  public static void runDijkstra(Waypoint source, List directionDatas) {
    // Every waypoint starts unreached, so nothing of an earlier search is kept.
    for (Iterator d = directionDatas.iterator(); d.hasNext();) {
      for (Iterator w = ((DirectionData) d.next()).getWaypoints().iterator(); w.hasNext();) {
        Waypoint p = (Waypoint) w.next();
        p.distance = Double.POSITIVE_INFINITY;
        p.parent = null;
      }
    }
    source.distance = 0d;
    PriorityQueue q = new PriorityQueue();
    q.add(source);
    
    while (!q.isEmpty()) {
      Waypoint u = (Waypoint) q.poll();
      Iterator i = u.getEdges().iterator();
      
      while (i.hasNext()) {
        Edge edge = (Edge) i.next();
        Waypoint waypoint = edge.endWaypoint;
        double distSum = u.distance + edge.distance;
        
        // Relax (u,v)
        if (distSum < waypoint.distance) {
          // A PriorityQueue places an element only on insertion, so it is taken out before its
          // distance changes and added back afterwards.
          q.remove(waypoint);
          waypoint.distance = distSum;
          waypoint.parent = u;
          q.add(waypoint);
        }
      }
    }
  }
  
  /**
   * Builds the path ending at the given waypoint by following parents, ordered
   * from start to end.
   * 
   * @param source Last waypoint of the route
   * @return shortest path
   * @throws NoRouteException when the last search did not reach the given waypoint
   */
  public static List buildPath(Waypoint source) throws NoRouteException {
    if (source.distance == Double.POSITIVE_INFINITY) {
      throw new NoRouteException();
    }
    List path = new ArrayList();
    
    // Follows parents from the end back to the start. The reached source has no parent and gives a
    // one-element list, and the result is never null.
    for (Waypoint vertex = source; vertex != null; vertex = vertex.parent) {
      path.add(vertex);
    }
    
    // Reversed so that index 0 is the start and the last element is the destination.
    Collections.reverse(path);
    return path;
  }
  
}
