package com.garlanor.northstar.platinum.full.main;

import com.google.android.maps.GeoPoint;

/**
 * A Wrapper class for the GeoPoint class, namely it has a name attribute
 */
public final class NamedGeoPoint {

	/** The name given to the geo point */
	private String name;
	
	/** The GeoPoint coordinates */
	private GeoPoint point;
	
	/**
	 * Constructor
	 * Creates a NamedGeoPoint objects with the name and coordinates
	 * @param name
	 * @param latitude
	 * @param longitude
	 */
	public NamedGeoPoint(String name, double latitude, double longitude){
		this.name = name;
		// Degrees become integer microdegrees, truncated toward zero. For example, 42.5 gives
		// 42500000.
		point = new GeoPoint((int)(latitude * 1E6),(int)(longitude * 1E6));
	}
	
	/**
	 * Constructor
	 * Creates a NamedGeoPoint objects with the name and coordinates
	 * @param name
	 * @param point
	 */
	public NamedGeoPoint(String name, GeoPoint point) {
		this.name = name;
		// The given GeoPoint is kept by reference. No copy is made.
		this.point = point;
	}

	//getters
	
	/**
	 * Get a reference to the GeoPoint object
	 * @return The GeoPoint
	 */
	public final GeoPoint getPoint() {
		return point;
	}

	/**
	 * Get the name of the location
	 * @return The name of the location
	 */
	public final String getName() {
		return name;
	}
	
	
}
