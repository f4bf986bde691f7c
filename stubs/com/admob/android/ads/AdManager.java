// Stand-in for the AdMob ad manager, an outside ad service: serves no ads, so it has no use for test devices.
package com.admob.android.ads;

public final class AdManager {

    private AdManager() {
    }

    /**
     * The list is ignored here; the AdMob SDK records it so those devices receive test ads.
     */
    public static void setTestDevices(String[] devices) {
    }
}
