package com.garlanor.northstar.platinum.full.more.offers;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//////////////////////////////
// XMl Handler for Assets
//////////////////////////////

public final class OfferXmlHandler extends DefaultHandler{
	
	/**
	 * Holds the offer whose start tag came last; endElement adds this same object, so each offer
	 * must be filled in completely in startElement.
	 */
	private Offer currentOffer;
	private OfferListLoader offerList;
		
	//////////////////////////////////////////
	// The default constructor
	// parameters are on what the list
	// will add the loaded objects
	//////////////////////////////////////////
	
	public OfferXmlHandler(OfferListLoader offerList){
		this.offerList = offerList;
	}
	
	@Override
	public final void endElement(String uri, String name, String qName){
		// end element event handler
		
		// if ended element is offer
		// add the offer to the offerlist
		if (name.equalsIgnoreCase("offer")){
			offerList.offers.add(currentOffer);
		}
	}
	
	@Override
	public final void startElement(String uri, String name, String qName, Attributes atts){
		// start element event handler
		
		// when an offer start tag is detected
		if (name.equalsIgnoreCase("offer")){
			// create a new offer object and assign the properties to
			// the attributes
			currentOffer = new Offer();
			// getValue returns null for a missing attribute, and that null replaces the
			// empty-string default set in Offer.
			currentOffer.setShortName(atts.getValue("offerShortName"));
			currentOffer.setImageName(atts.getValue("imageName"));
			currentOffer.setDescription(atts.getValue("offerDescription"));
			currentOffer.setCouponCode(atts.getValue("couponCode"));
		}
	}
}
