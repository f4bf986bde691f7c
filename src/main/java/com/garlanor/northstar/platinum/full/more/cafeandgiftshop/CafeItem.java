/*
 * Holds one cafe entry's title, description and image string. Each field starts as an empty
 * string, so a getter returns "" rather than null until its setter runs, but the setters accept
 * null as given.
 */
package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

public final class CafeItem {

	private String title = "";	
	private String description = "";
	private String image = "";
	
	public final String getImage() {
		return image;
	}
	public final void setImage(String image) {
		this.image = image;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getDescription() {
		return description;
	}
	public final void setDescription(String description) {
		this.description = description;
	}

}
