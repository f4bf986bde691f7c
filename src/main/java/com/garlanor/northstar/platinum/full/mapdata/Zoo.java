/*
 * Holds a zoo's name and entrance coordinates, set by MapXmlHandler from a zoo element's
 * attributes.
 */
package com.garlanor.northstar.platinum.full.mapdata;

public final class Zoo {
    private String name;
    private double entranceLatitude;
    private double entranceLongitude;

    public Zoo() {
        this.name = "";
        this.entranceLatitude = 0.0;
        this.entranceLongitude = 0.0;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setEntranceLatitude(final String value) {
        // A missing value keeps 0.0; non-numeric text throws NumberFormatException.
        if (value != null)
            this.entranceLatitude = Double.parseDouble(value);
    }

    public final void setEntranceLongitude(final String value) {
        if (value != null)
            this.entranceLongitude = Double.parseDouble(value);
    }
}
