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
   */
  public static void runDijkstra(Waypoint source) {
    // Only the source's distance is reset. Every other waypoint keeps the distance and parent it
    // already had, so relaxation only lowers what is already there.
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
   */
  public static List buildPath(Waypoint source) {
    List path = new ArrayList();
    
    // Follows parents from the end back to the start. A waypoint with no parent gives a
    // one-element list, and the result is never null.
    for (Waypoint vertex = source; vertex != null; vertex = vertex.parent) {
      path.add(vertex);
    }
    
    // Reversed so that index 0 is the start and the last element is the destination.
    Collections.reverse(path);
    return path;
  }
  
}
