/*
 * Holds one offer's short name, image name, description and coupon code as plain strings, filled
 * through the setters by OfferXmlHandler from an offer element's attributes.
 */
package com.garlanor.northstar.platinum.full.more.offers;

// Offer class

public final class Offer {
	
	/**
	 * Fields start empty, but the setters store whatever they get, so a missing XML attribute
	 * leaves null here.
	 */
	private String shortName = "";
	private String imageName = "";
	private String description = "";
	private String couponCode = "";
	
	public final String getShortName() {
		
		return this.shortName;
	}
	
	public final void setShortName(String shortName){
		this.shortName = shortName;
		
	}
	public final String getImageName() {
		
		return this.imageName;
	}
	
	public final void setImageName(String imageName){
		this.imageName = imageName;
		
	}
	
	public final String getDescription() {
		
		return this.description;
	}
	
	public final void setDescription(String description){
		this.description = description;	
	}
	public final String getCouponCode() {
		
		return this.couponCode;
	}
	
	public final void setCouponCode(String couponCode){
		this.couponCode = couponCode;	
	}
}
