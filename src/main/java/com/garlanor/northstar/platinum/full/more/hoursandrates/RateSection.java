/*
 * Holds a rate note, starting empty, and a list of RateType entries kept in the order added;
 * getItems returns the live list itself.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import java.util.ArrayList;

public final class RateSection {
	
	private ArrayList items;
	private String note;
	
	public RateSection () {
		note = "";
		items = new ArrayList();
	}
	
	public final ArrayList getItems () {
		return items;
	}
	
	public final void addItem (RateType item) {
		items.add(item);
	}
	
	public final void setNote (String note) {
		this.note = note;
	}
	
	public final String getNote () {
		return note;
	}
	
}
