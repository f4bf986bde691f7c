/*
 * Holds an admission heading name and note, both starting as empty strings so the screen has text
 * even when the parser never sets them.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

public final class AdmissionInfo {
	
	private String name;
	private String note;
	
	public AdmissionInfo () {
		name = "";
		note = "";
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}
}
