/*
 * Holds a time slot's from and to times and its day text, all starting empty; the screen shows
 * only the day when either time is blank.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

public final class TimeSlot {
	
	private String from;
	private String to;
	private String day;
	
	public TimeSlot ()  {
		from = "";
		to = "";
		day = "";
	}

	public final String getFrom() {
		return from;
	}

	public final void setFrom(String from) {
		this.from = from;
	}

	public final String getTo() {
		return to;
	}

	public final void setTo(String to) {
		this.to = to;
	}

	public final String getDay() {
		return day;
	}

	public final void setDay(String day) {
		this.day = day;
	}
	
}
