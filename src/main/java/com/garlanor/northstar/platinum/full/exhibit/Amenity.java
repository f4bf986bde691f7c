/*
 * Holds one amenity read from the catalog XML. ExhibitXmlHandler fills it from an amenities
 * element, and ExhibitCatalogLoader keeps it in its amenities list. Text fields default to empty
 * strings and the coordinates to 0.0; the coordinate setters take text and parse it.
 */
package com.garlanor.northstar.platinum.full.exhibit;

public final class Amenity {

	//come from xml
	private String name = "";
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	private String imageName = "";
	private String type = "";
	private String note = "";
	private String blobId = "";
	private String direction = "";

	public final String getDirection() {
		return direction;
	}

	public final void setDirection(String direction) {
		this.direction = direction;
	}

	public final String getBlobId() {
		return blobId;
	}

	public final void setBlobId(String blobId) {
		this.blobId = blobId;
	}

	public final String getImageName() {
		return imageName;
	}

	public final void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Double getLatitude() {
		return latitude;
	}

	/**
	 * Parses with Double.valueOf, so "42.93" gives 42.93. Null or an empty string keeps the
	 * current value, and non-numeric text throws NumberFormatException.
	 */
	public final void setLatitude(String latitude) {
		if (latitude != null && latitude.length() > 0) {
			this.latitude = Double.valueOf(latitude);
		}
	}

	public final Double getLongitude() {
		return longitude;
	}

	/**
	 * Same rule as setLatitude: only a non-empty string replaces the stored longitude.
	 */
	public final void setLongitude(String longitude) {
		if (longitude != null && longitude.length() > 0) {
			this.longitude = Double.valueOf(longitude);
		}
	}
}
