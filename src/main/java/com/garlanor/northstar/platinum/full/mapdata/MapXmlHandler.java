/*
 * Receives SAX callbacks and builds the map model into the given MapDataParser. startElement makes
 * a fresh object for a recognized element and fills it from attributes; endElement hands that
 * object to its parent route, waypoint or overlay, or to the parser. Names are compared
 * case-insensitively on the local name. Each element kind has one current slot, so nesting must
 * follow the document: a Waypoint joins the latest Directiondata, an Adjacency the latest
 * Waypoint, and a fakeLocation or image list the latest MapOverLay.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Used to read map information
 */
public final class MapXmlHandler extends DefaultHandler {
    /**
     * Shared by the start and end callbacks: an element's start replaces its slot and its end
     * passes the object on.
     */
    private MapDataParser dataParser;
    private DirectionData currentDirectionData;
    private Waypoint currentWaypoint;
    private Edge currentAdjacency;
    private Edge currentArc;
    private ExhibitWaypoint currentExhibit;
    private MapOverlay currentOverlay;
    private Exhibit currentFakeLocation;
    private Zoo currentZoo;
    private ZooMap currentZooMap;
    private List zooMapImages;

    public MapXmlHandler(MapDataParser dataParser) {
        this.dataParser = dataParser;
        // Placeholders let an end callback outside its expected parent add to an object instead of
        // failing on null.
        currentDirectionData = new DirectionData();
        currentWaypoint = new Waypoint();
        currentArc = new Edge();
        currentExhibit = new ExhibitWaypoint();
        currentOverlay = new MapOverlay();
        currentFakeLocation = new Exhibit();
        currentZoo = new Zoo();
        currentZooMap = new ZooMap();
        zooMapImages = new ArrayList();
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
        if (localName.equalsIgnoreCase("Waypoint")) {
            // Added at its end, after nested DirectionGeopoints and Adjacency elements have filled
            // it in.
            currentDirectionData.addWaypoint(currentWaypoint);
        }
        else if (localName.equalsIgnoreCase("Adjacency")) {
            currentWaypoint.addEdge(currentAdjacency);
        }
        else if (localName.equalsIgnoreCase("Arc")) {
            currentDirectionData.addArc(currentArc);
        }
        else if (localName.equalsIgnoreCase("Directiondata"))
            dataParser.addDirectionData(currentDirectionData);
        else if (localName.equalsIgnoreCase("exhibitid"))
            dataParser.addExhibit(currentExhibit);
        else if (localName.equalsIgnoreCase("fakeLocation"))
            currentOverlay.addFakeLocation(currentFakeLocation);
        else if (localName.equalsIgnoreCase("MapOverLay"))
            dataParser.setMapOverlay(currentOverlay);
        else if (localName.equalsIgnoreCase("zoo"))
            dataParser.addZoo(currentZoo);
        else if (localName.equalsIgnoreCase("ZooMap"))
            zooMapImages.add(currentZooMap);
        else if (localName.equalsIgnoreCase("zooMapOverlayImages")) 
            currentOverlay.addImageList(zooMapImages);
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, final Attributes attributes) {
        if (localName.equalsIgnoreCase("Waypoint")) {
            currentWaypoint = new Waypoint();
            // id is required; a missing or non-numeric value throws out of the parse.
            currentWaypoint.id = Integer.parseInt(attributes.getValue("id"));
            currentWaypoint.type = attributes.getValue("Type");
            currentWaypoint.name = attributes.getValue("Name");
            currentWaypoint.buildingName = attributes.getValue("BuildingName");
        }
        else if (localName.equalsIgnoreCase("DirectionGeopoints")) {
            // Applies to the latest Waypoint, so it must be nested inside one; a missing value
            // throws.
            currentWaypoint.latitude = Double.valueOf(attributes.getValue("latitude"));
            currentWaypoint.longitude = Double.valueOf(attributes.getValue("longitude"));
        }
        else if (localName.equalsIgnoreCase("Adjacency")) {
            currentAdjacency = new Edge();
            // Only the id is stored here; MapDataParser sets the Waypoint reference after the
            // whole document is read, because the target may come later.
            currentAdjacency.endWaypointId = Integer.parseInt(attributes.getValue("Endwaypointid"));
            currentAdjacency.distance = Float.parseFloat(attributes.getValue("Distance"));
        }
        else if (localName.equalsIgnoreCase("Arc")) {
            // Same attributes as an adjacency, but the edge is stored on the route, not on a
            // waypoint.
            currentArc = new Edge();
            currentArc.endWaypointId = Integer.parseInt(attributes.getValue("Endwaypointid"));
            currentArc.distance = Float.parseFloat(attributes.getValue("Distance"));
        }
        else if (localName.equalsIgnoreCase("Directiondata")) {
            currentDirectionData = new DirectionData();
            // setColor stores null when the attribute is missing, replacing the empty default.
            currentDirectionData.setColor(attributes.getValue("color"));
            currentDirectionData.setZoomLevel(attributes.getValue("zoomLevel"));
        }
        else if (localName.equalsIgnoreCase("exhibitid")) {
            currentExhibit = new ExhibitWaypoint();
            currentExhibit.setName(attributes.getValue("name"));
            // The attribute is read under the exact name "waypoinyid", so the XML must use that
            // spelling.
            currentExhibit.setWaypointId(attributes.getValue("waypoinyid"));
        }
        else if (localName.equalsIgnoreCase("MapOverLay")) {
            currentOverlay = new MapOverlay();
            // Overlay setters ignore missing attributes, keeping zoom 19 and coordinates 0.0.
            currentOverlay.setDefaultZoomLevel(attributes.getValue("defaultZoomLevel"));
            currentOverlay.setStartingZoomLevel(attributes.getValue("startingZoomLevel"));
            currentOverlay.setOverlayLatitude(attributes.getValue("zooOverLayLat"));
            currentOverlay.setOverlayLongitude(attributes.getValue("zooOverLayLang"));
            currentOverlay.setChildrenLatitude(attributes.getValue("childrenszooLat"));
            currentOverlay.setChildrenLongitude(attributes.getValue("childrenszooLang"));
        }
        else if (localName.equalsIgnoreCase("fakeLocation")) {
            currentFakeLocation = new Exhibit();
            currentFakeLocation.setName(attributes.getValue("name"));
            currentFakeLocation.setLatitude(attributes.getValue("fakelat"));
            currentFakeLocation.setLongitude(attributes.getValue("fakelong"));
        }
        else if (localName.equalsIgnoreCase("mapdata")) {
            // Sets the map centre on the parser directly; missing attributes leave 0.0.
            dataParser.setCenterLatitude(attributes.getValue("mapcenterLat"));
            dataParser.setCenterLongitude(attributes.getValue("mapcenterLong"));
        }
        else if (localName.equalsIgnoreCase("zoo")) {
            currentZoo = new Zoo();
            currentZoo.setName(attributes.getValue("name"));
            currentZoo.setEntranceLatitude(attributes.getValue("entrancelatitude"));
            currentZoo.setEntranceLongitude(attributes.getValue("entrancelongitude"));
        }
        else if (localName.equalsIgnoreCase("ZooMap")) {
            currentZooMap = new ZooMap();
            currentZooMap.setMapImageName(attributes.getValue("mapImageName"));
            currentZooMap.setLatitude(attributes.getValue("zooOverLayLat"));
            currentZooMap.setLongitude(attributes.getValue("zooOverLayLang"));
            currentZooMap.setZoomLevel(attributes.getValue("zoomLevel"));
        }
        else if (localName.equalsIgnoreCase("zooMapOverlayImages")) {
            // A new list per element keeps ZooMaps inside it out of lists already added to the
            // overlay.
            zooMapImages = new ArrayList();
        }
    }
}
