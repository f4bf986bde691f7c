/*
 * Holds a season's name, its date range text and its time slots in the order added, all starting
 * empty; getTimes returns the same live list that addTime appends to.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import java.util.ArrayList;

public final class Season {
	
	private String name;
	private String range;
	private ArrayList times;
	
	public Season () {
		name = "";
		range = "";
		times = new ArrayList();
	}

	public final String getName() {
		return name;
	}
	
	public final void addTime (TimeSlot time) {
		times.add(time);
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getRange() {
		return range;
	}

	public final void setRange(String range) {
		this.range = range;
	}

	public final ArrayList getTimes() {
		return times;
	}
}
