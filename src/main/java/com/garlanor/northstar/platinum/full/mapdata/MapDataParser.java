/*
 * Loads the map data XML and holds what it describes: the map centre, routes with their waypoints,
 * exhibits, zoos and the map overlay. The Context constructor copies a bundled raw resource of the
 * same base name through FileUtils when no file exists yet. It then reads the file and runs a
 * namespace-aware SAX parse with MapXmlHandler, which calls back the add and set methods here.
 * Last, it resolves each waypoint edge's target. Checked parse and I/O failures are printed and
 * keep whatever was read up to that point; the no-argument constructor yields empty defaults.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.content.Context;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Map information read from the map data XML <br>
 * Example : way points in map, zoos, exhibits, map overlay.
 */
public final class MapDataParser {
    private double centerLatitude;
    private double centerLongitude;
    private ArrayList directionDatas;
    private ArrayList exhibits;
    private MapOverlay mapOverlay;
    private List zoos;
    private String fileName;

    public MapDataParser() {
        this.centerLatitude = 0.0;
        this.centerLongitude = 0.0;
        this.directionDatas = new ArrayList();
        this.exhibits = new ArrayList();
        this.mapOverlay = null;
        this.zoos = new ArrayList();
        this.fileName = AppData.mapDataXmlName;
    }

    /**
     * Creates map data parser
     *
     * @param activity
     *            Used to read map data XML file
     */
    public MapDataParser(final Context activity) {
        // Runs the default constructor first so the lists exist before the handler adds to them
        // and fileName is set.
        this();

        try {
            // Load map data
            FileUtils fileUtils = new FileUtils();
            // The resource name is the trimmed, lower-cased file name cut before its first dot, so
            // a name such as "Map.xml" looks up "<package>:raw/map"; fileName must contain a dot
            // or substring throws. getIdentifier gives 0 when nothing matches.
            int rawResourceId = activity.getResources().getIdentifier(
                    activity.getPackageName() + ":raw/" + fileName.trim().toLowerCase()
                            .substring(0, fileName.trim().indexOf(".")), null, null);

            // When no resource matches, or a file (perhaps a downloaded update) is already there,
            // the copy is skipped and the file is read as it stands.
            if (rawResourceId != 0 && !FileUtils.fileExists(fileName, activity))
                FileUtils.copyRawResource(rawResourceId, fileName, activity);

            // Trimming drops whitespace before the XML declaration, which a parser rejects when it
            // is not at the very start.
            final String xml = FileUtils.readFile(fileName, activity).trim();

            if (xml != null) {
                final SAXParserFactory factory = SAXParserFactory.newInstance();
                // MapXmlHandler matches on localName, which SAX fills in only when namespace
                // processing is on.
                factory.setNamespaceAware(true);
                final SAXParser parser = factory.newSAXParser();
                final XMLReader xmlreader = parser.getXMLReader();
                final MapXmlHandler xmlHandler = new MapXmlHandler(this);
                xmlreader.setContentHandler(xmlHandler);
                // The text is turned back into UTF-8 bytes, and the source declares the same
                // encoding so they decode the same way.
                final ByteArrayInputStream bip = new ByteArrayInputStream(xml.getBytes("UTF-8"));
                final InputSource ips = new InputSource(bip);
                ips.setEncoding("UTF-8");
                xmlreader.parse(ips);
            }

            // Linking runs after the parse because an edge may name a waypoint that appears later
            // in the document.
            this.linkWaypoints();

        }
        catch (final ParserConfigurationException e) {
            // Each failure is printed and then ignored, so a caller gets a partly filled parser;
            // unchecked exceptions, such as a bad number in an attribute, are not caught and leave
            // the constructor.
            e.printStackTrace();
        }
        catch (final SAXException e) {
            e.printStackTrace();
        }
        catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects the associated waypoints at the end of an edge
     */
    private void linkWaypoints() {
        // Covers only the adjacency edges stored on waypoints, searching waypoint ids across every
        // route, so an edge may point into another route.
        for (Iterator it = directionDatas.iterator(); it.hasNext();)
            for (Iterator wit = ((DirectionData) it.next()).getWaypoints().iterator(); wit.hasNext();)
                for (Iterator ait = ((Waypoint) wit.next()).getEdges().iterator(); ait.hasNext();) {
                    final Edge edge = (Edge) ait.next();
                    final int endWaypointId = edge.endWaypointId;
                    // Stays null when no waypoint has the id; for an edge to id 7 with waypoints 7
                    // in two routes, the one in the later route is used.
                    Waypoint endWaypoint = null;

                    // The last waypoint with a matching id wins
                    for (Iterator dit = directionDatas.iterator(); dit.hasNext();)
                        for (Iterator wit2 = ((DirectionData) dit.next()).getWaypoints().iterator(); wit2.hasNext();) {
                            Waypoint cw = (Waypoint) wit2.next();
                            if (cw.id == endWaypointId) {
                                endWaypoint = cw;
                            }
                        }

                    edge.endWaypoint = endWaypoint;
                }

    }

    public final double getCenterLatitude() {
        return centerLatitude;
    }

    /**
     * Null keeps the 0.0 default, and a non-numeric string throws NumberFormatException.
     */
    public final void setCenterLatitude(final String centerY) {
        if (centerY != null)
            this.centerLatitude = Double.parseDouble(centerY);
    }

    public final void addDirectionData(final DirectionData directionData) {
        this.directionDatas.add(directionData);
    }

    public final void setMapOverlay(final MapOverlay mapOverlay) {
        this.mapOverlay = mapOverlay;
    }

    public final void addZoo(final Zoo zoo) {
        // Null zoos are dropped; other add methods accept null as given.
        if (zoo != null)
            this.zoos.add(zoo);
    }

    public final void addExhibit(final ExhibitWaypoint exhibit) {
        this.exhibits.add(exhibit);
    }

    public final double getCenterLongitude() {
        return centerLongitude;
    }

    public final void setCenterLongitude(final String centerX) {
        if (centerX != null)
            this.centerLongitude = Double.parseDouble(centerX);
    }

    public final MapOverlay getMapOverlay() {
        return mapOverlay;
    }

    public final ArrayList getExhibits() {
        return exhibits;
    }

    public final ArrayList getDirectionDatas() {
        return directionDatas;
    }
}
