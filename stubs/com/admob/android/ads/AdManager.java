// Stand-in for the AdMob ad manager, an outside ad service: keeps the test devices it is given.
package com.admob.android.ads;

public final class AdManager {

    private static String[] testDevices = new String[0];

    private AdManager() {
    }

    public static void setTestDevices(String[] devices) {
        testDevices = devices == null ? new String[0] : devices.clone();
    }
}
