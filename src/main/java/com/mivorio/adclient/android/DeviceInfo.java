/*
 * Gathers the device values for an ad request once, in the constructor: the Android id and the
 * last cached GPS fix. getUserAgent is static and builds its string from the OS release and model.
 */
package com.mivorio.adclient.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device information sent with an ad request: device id, user agent and the last known location
 * (0 when unknown).
 */
public final class DeviceInfo {

	private String udid;

	private double lat;

	private double lon;

	public DeviceInfo(Context context) {
		// This can be null, and AdRequest then leaves udid out of the query because null values
		// are skipped.
		udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider's cached fix is read and no update is requested, so lat and lon
		// stay 0 when there is none.
		Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (loc != null) {
			lat = loc.getLatitude();
			lon = loc.getLongitude();
		}
	}

	public String getDeviceId() {
		return udid;
	}

	public static String getUserAgent() {
		return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	public double getLatitude() {
		return lat;
	}

	public double getLongitude() {
		return lon;
	}
}
