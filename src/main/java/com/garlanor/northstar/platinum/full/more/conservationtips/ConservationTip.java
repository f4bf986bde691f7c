/*
 * Holds a tip title and an ordered list of tip strings. addItem skips null, and getItems returns
 * the live list rather than a copy, so callers see later additions.
 */
package com.garlanor.northstar.platinum.full.more.conservationtips;

import java.util.ArrayList;
import java.util.List;

public final class ConservationTip {
	private String title = "";	
	private List items = new ArrayList();
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final List getItems() {
		return items;
	}
	public final void addItem(String itemString) {
		if(itemString != null)
			this.items.add(itemString);
	}
}
