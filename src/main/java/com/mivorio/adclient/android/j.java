package com.mivorio.adclient.android;

/**
 * Publisher settings sent with every ad request: publisher id, site id and the test flag.
 */
public final class j {

	public static String a() {
		return "cityzoo";
	}

	public static String b() {
		return "cityzoo-guide";
	}

	public static boolean e() {
		return false;
	}
}
