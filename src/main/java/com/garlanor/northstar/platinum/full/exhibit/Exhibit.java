/*
 * Holds the descriptive attributes of one exhibit as read from the catalog XML. ExhibitXmlHandler
 * creates one per exhibits element and calls each setter with the matching attribute value, and
 * ExhibitCatalogLoader keeps the filled objects in its exhibits list. Every text field starts as
 * an empty string, while the two coordinates are Double values parsed from text that default to
 * 0.0.
 */
package com.garlanor.northstar.platinum.full.exhibit;

public final class Exhibit {

	// come from xml
	private String name = "";
	/**
	 * Latitude and longitude stay at 0.0 until their setters receive a non-empty string, so an
	 * exhibit without coordinates reports 0.0 rather than null.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	/**
	 * The empty-string defaults only hold until a setter runs. The handler passes SAX attribute
	 * values, which are null for an absent attribute, so after loading a getter can return null.
	 */
	private String exhibitInfo = "";
	/**
	 * Stored under the name zone but read and written through getZoneName and setZoneName. The
	 * handler trims the value before storing it.
	 */
	private String zone = "";
	private String exhibitImageName = "";
	private String scientificName = "";
	private String size = "";
	private String range = "";
	private String habitat = "";
	private String video = "";
	private String diet = "";
	private String endangeredStatus = "";
	private String funFacts = "";
	private String socialStructure = "";
	private String wikipediaUrl = "";
	private String introText = "";
	private String animalGroup = "";
	private String keeperNotes = "";
	private String conservationNotes = "";
	/**
	 * The direction row in ExhibitInfoClickListener reads this value and places it in
	 * DirectionActivity.selectedExhibit before the directions screen starts.
	 */
	private String directionExhibit = "";
	private String corporateSponsors = "";
	private String blobId = "";

	public final String getBlobId() {
		return blobId;
	}

	public final void setBlobId(String blobId) {
		this.blobId = blobId;
	}

	/*
	 * This method is used provide direction to the Exhibit
	 */
	public final String getDirectionExhibit() {
		return directionExhibit;
	}

	public final void setDirectionExhibit(String directionExhibit) {
		this.directionExhibit = directionExhibit;
	}

	public final String getWikipediaUrl() {
		return wikipediaUrl;
	}

	public final void setWikipediaUrl(String wikipediaUrl) {
		this.wikipediaUrl = wikipediaUrl;
	}

	public final String getIntroText() {
		return introText;
	}

	public final void setIntroText(String introText) {
		this.introText = introText;
	}

	public final String getAnimalGroup() {
		return animalGroup;
	}

	public final void setAnimalGroup(String animalGroup) {
		this.animalGroup = animalGroup;
	}

	public final String getKeeperNotes() {
		return keeperNotes;
	}

	public final void setKeeperNotes(String keeperNotes) {
		this.keeperNotes = keeperNotes;
	}

	public final String getConservationNotes() {
		return conservationNotes;
	}

	public final void setConservationNotes(String conservationNotes) {
		this.conservationNotes = conservationNotes;
	}

	public final String getDiet() {
		return diet;
	}

	public final void setDiet(String diet) {
		this.diet = diet;
	}

	public final String getEndangeredStatus() {
		return endangeredStatus;
	}

	public final void setEndangeredStatus(String endangeredStatus) {
		this.endangeredStatus = endangeredStatus;
	}

	public final String getFunFacts() {
		return funFacts;
	}

	public final void setFunFacts(String funFacts) {
		this.funFacts = funFacts;
	}

	public final String getSocialStructure() {
		return socialStructure;
	}

	public final void setSocialStructure(String socialStructure) {
		this.socialStructure = socialStructure;
	}

	public final String getVideo() {
		return video;
	}

	public final void setVideo(String video) {
		this.video = video;
	}

	public final String getExhibitImageName() {
		return exhibitImageName;
	}

	public final void setExhibitImageName(String exhibitImageName) {
		this.exhibitImageName = exhibitImageName;
	}

	public final String getScientificName() {
		return scientificName;
	}

	public final void setScientificName(String scientificName) {
		this.scientificName = scientificName;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getRange() {
		return range;
	}

	public final void setRange(String range) {
		this.range = range;
	}

	public final String getHabitat() {
		return habitat;
	}

	public final void setHabitat(String habitat) {
		this.habitat = habitat;
	}

	public final String getZoneName() {
		return zone;
	}

	public final void setZoneName(String zone) {
		this.zone = zone;
	}

	public final String getExhibitInfo() {
		return exhibitInfo;
	}

	public final void setExhibitInfo(String exhibitInfo) {
		this.exhibitInfo = exhibitInfo;
	}

	/**
	 * The direction row passes this name as the exhibitName extra.
	 */
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Double getLatitudeValue() {
		return latitude;
	}

	/**
	 * Parses text with Double.valueOf, so "42.93" becomes 42.93. Null or "" leaves the current
	 * value (0.0 at first), and text that is not a number throws NumberFormatException to the
	 * caller.
	 */
	public final void setLatitudeValue(String latitude) {
		if (latitude != null && latitude.length() > 0) {
			this.latitude = Double.valueOf(latitude);
		}
	}

	public final Double getLongitudeValue() {
		return longitude;
	}

	/**
	 * Same rule as setLatitudeValue: only a non-empty string replaces the stored longitude.
	 */
	public final void setLongitudeValue(String longitude) {
		if (longitude != null && longitude.length() > 0) {
			this.longitude = Double.valueOf(longitude);
		}
	}

	public final String getCorporateSponsors() {
		return corporateSponsors;
	}

	public final void setCorporateSponsors(String corporateSponsors) {
		this.corporateSponsors = corporateSponsors;
	}
}
