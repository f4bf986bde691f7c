/*
 * Holds a rate's name and charge text, both starting empty; the screen shows them joined by a
 * space.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

public final class RateType {

	private String name;
	private String charge;

	public RateType () {
		name = "";
		charge = "";
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCharge() {
		return charge;
	}

	public final void setCharge(String charge) {
		this.charge = charge;
	}
}
