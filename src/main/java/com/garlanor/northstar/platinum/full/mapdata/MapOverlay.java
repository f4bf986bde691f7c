/*
 * Holds the zoo map overlay read from the XML: default and starting zoom levels, overlay and
 * children's zoo coordinates, fake locations and lists of ZooMap images. MapXmlHandler creates one
 * per MapOverLay element and fills it through the String setters. Each setter ignores null so a
 * missing attribute keeps its default. The getters hand out the live lists.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import java.util.ArrayList;
import java.util.List;

public final class MapOverlay {
    private double overlayLatitude;
    private double overlayLongitude;
    private double childrenLatitude;
    private double childrenLongitude;
    private int defaultZoomLevel;
    private int startingZoomLevel;
    private List fakeLocations;
    private List imageLists;

    public MapOverlay() {
        this.overlayLatitude = 0.0;
        this.overlayLongitude = 0.0;
        this.childrenLatitude = 0.0;
        this.childrenLongitude = 0.0;
        // 19 is used for both zoom levels when the XML gives none.
        this.defaultZoomLevel = 19;
        this.startingZoomLevel = 19;
        this.fakeLocations = new ArrayList();
        this.imageLists = new ArrayList();
    }

    public final int getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    public final void setDefaultZoomLevel(final String zoomLevel) {
        // Trimmed before parsing, so " 17 " gives 17; empty or non-numeric text throws
        // NumberFormatException.
        if (zoomLevel != null)
            this.defaultZoomLevel = Integer.parseInt(zoomLevel.trim());
    }

    public final void addFakeLocation(final Exhibit fakeLocation) {
        fakeLocations.add(fakeLocation);
    }

    public final void setStartingZoomLevel(final String zoomLevel) {
        if (zoomLevel != null)
            this.startingZoomLevel = Integer.parseInt(zoomLevel.trim());
    }

    /**
     * Each added element is itself a list of ZooMap entries, one per zooMapOverlayImages element,
     * so getImageLists returns a list of lists.
     */
    public final void addImageList(List newList) {
        if (newList != null)
            this.imageLists.add(newList);
    }

    public final int getStartingZoomLevel() {
        return startingZoomLevel;
    }

    public final void setChildrenLatitude(final String value) {
        // A missing value keeps 0.0; non-numeric text throws NumberFormatException.
        if (value != null)
            this.childrenLatitude = Double.parseDouble(value);
    }

    public final List getImageLists() {
        return imageLists;
    }

    public final void setChildrenLongitude(final String value) {
        if (value != null)
            this.childrenLongitude = Double.parseDouble(value);
    }

    public final List getFakeLocations() {
        return fakeLocations;
    }

    public final void setOverlayLatitude(final String value) {
        if (value != null)
            this.overlayLatitude = Double.parseDouble(value);
    }

    public final void setOverlayLongitude(final String value) {
        if (value != null)
            this.overlayLongitude = Double.parseDouble(value);
    }
}
