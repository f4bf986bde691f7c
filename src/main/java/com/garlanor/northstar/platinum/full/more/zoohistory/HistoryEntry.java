/*
 * Holds one history item's title, image name and note, which ZooHistoryXmlHandler fills from a
 * history element's attributes and ZooHistoryDetail displays.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

/**
 * An individual history entry
 */
public final class HistoryEntry {
	private String title; 
	private String imageName; 
	private String note;	

	public HistoryEntry () {
		// Empty defaults keep the getters non-null, but the handler stores null when an attribute
		// is missing from the element.
		title = "";
		imageName = "";
		note = "";
	} 
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle (String newTitle) {
		title = newTitle;
	}
	
	public final String getImageName() {
		return imageName;
	}
	
	public final void setImageName (String newImageName) {
		imageName = newImageName;
	}
	
	public final String getNote() {
		return note;
	}
	
	public final void setNote (String newNote) {
		note = newNote;
	}
	
}
