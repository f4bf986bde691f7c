/*
 * Fixed values the AdRequest constructor copies into pid, sid and test.
 */
package com.mivorio.adclient.android;

/**
 * Publisher settings sent with every ad request: publisher id, site id and the test flag.
 */
public final class PublisherInfo {

	public static String getPublisherId() {
		return "cityzoo";
	}

	public static String getSiteId() {
		return "cityzoo-guide";
	}

	public static boolean isTestMode() {
		return false;
	}
}
