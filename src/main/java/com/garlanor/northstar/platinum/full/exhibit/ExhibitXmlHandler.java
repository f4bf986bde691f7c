/*
 * Turns the catalog XML into Exhibit and Amenity objects for ExhibitCatalogLoader. Each start tag
 * of an exhibits or amenities element creates a fresh object and copies its attributes into it.
 * The matching end tag appends that object to the loader's list, so each such element becomes one
 * list entry. Element names are compared case-insensitively by local name, and other elements and
 * all text content are ignored.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class builds exhibits and amenities from the catalog XML
 */
public final class ExhibitXmlHandler extends DefaultHandler {
	/**
	 * Holds the object opened by the latest start tag until its end tag adds it to the list.
	 */
	private Exhibit currentExhibit;
	private Amenity currentAmenity;
	private ExhibitCatalogLoader catalog;

	public ExhibitXmlHandler(ExhibitCatalogLoader catalog) {
		this.catalog = catalog;
	}

	@Override
	public final void endElement(String uri, String localName, String name) {

		if (localName.equalsIgnoreCase("exhibits")) {
			catalog.exhibits.add(currentExhibit);
		} else if (localName.equalsIgnoreCase("amenities")) {
			catalog.amenities.add(currentAmenity);
		}
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("exhibits")) {

			// store data into objects
			currentExhibit = new Exhibit();
			// A missing attribute gives null from getValue. The string setters store that null as
			// is, and the coordinate setters ignore it and keep 0.0.
			currentExhibit.setName(atts.getValue("name"));
			currentExhibit.setLatitudeValue(atts.getValue("latitude"));
			currentExhibit.setLongitudeValue(atts.getValue("longitude"));
			currentExhibit.setExhibitInfo(atts.getValue("exhibitinfo"));
			// Only zone is trimmed; every other attribute is stored exactly as the parser delivers
			// it.
			currentExhibit.setZoneName(atts.getValue("zone").trim());
			currentExhibit.setExhibitImageName(atts.getValue("exhibitImageName"));
			currentExhibit.setScientificName(atts.getValue("scientificName"));
			currentExhibit.setSize(atts.getValue("size"));
			currentExhibit.setRange(atts.getValue("range"));
			currentExhibit.setHabitat(atts.getValue("habitat"));
			currentExhibit.setVideo(atts.getValue("video"));
			currentExhibit.setDiet(atts.getValue("diet"));
			currentExhibit.setSocialStructure(atts.getValue("socialstructure"));
			currentExhibit
					.setEndangeredStatus(atts.getValue("endangeredstatus"));
			currentExhibit.setFunFacts(atts.getValue("funfacts"));
			currentExhibit.setWikipediaUrl(atts.getValue("wikipediaurl"));
			currentExhibit.setDirectionExhibit(atts.getValue("directionExhibit"));
			currentExhibit.setConservationNotes(atts.getValue("conservationNotes"));
			currentExhibit.setCorporateSponsors(atts.getValue("corporateSponsors"));
			currentExhibit.setIntroText(atts.getValue("introText"));
			currentExhibit.setKeeperNotes(atts.getValue("keeperNotes"));
			currentExhibit.setBlobId(atts.getValue("blobid"));
			currentExhibit.setAnimalGroup(atts.getValue("animalGroup"));

		} else if (localName.equalsIgnoreCase("amenities")) {

			// store data into objects
			currentAmenity = new Amenity();
			// Amenity attributes are looked up under their own names, not the exhibit ones; blobid
			// is the only attribute name both element kinds share.
			currentAmenity.setName(atts.getValue("amname"));
			currentAmenity.setLatitude(atts.getValue("amnlatitude"));
			currentAmenity.setLongitude(atts.getValue("amnlongitude"));
			currentAmenity.setImageName(atts.getValue("imageName"));
			currentAmenity.setDirection(atts.getValue("directionAmenites"));
			currentAmenity.setNote(atts.getValue("note"));
			currentAmenity.setType(atts.getValue("type"));
			currentAmenity.setBlobId(atts.getValue("blobid"));
		}
	}
}
