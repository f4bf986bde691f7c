package com.garlanor.northstar.platinum.full.mapdata;

/**
 * Exception signalling that no route exists between the given locations
 */
public final class NoRouteException extends Exception {

    @Override
    public final String getMessage() {
        // Every instance reports this same fixed message.
        return "No route was found for the specified locations";
    }

}
