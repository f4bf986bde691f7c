/*
 * getServerUrl reads the system property on every call, so setting it later affects later
 * requests.
 */
package com.mivorio.adclient.android;

/**
 * Settings of the ad client. The ad server's base URL (ending in "/") is read from the system
 * property "adclient.server.url"; by default it is the ad server stand-in on this machine.
 */
public final class SdkConfig {

	public static String getServerUrl() {
		return System.getProperty("adclient.server.url", "http://localhost:18090/");
	}
}
