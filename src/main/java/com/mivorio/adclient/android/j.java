package com.mivorio.adclient.android;

/**
 * Publisher settings sent with every ad request: publisher id, site id and the test flag. Each
 * can be given as a system property (adclient.pid, adclient.sid, adclient.test).
 */
public final class j {

    public static String a() {
        return System.getProperty("adclient.pid", "cityzoo");
    }

    public static String b() {
        return System.getProperty("adclient.sid", "cityzoo-guide");
    }

    public static boolean e() {
        return Boolean.getBoolean("adclient.test");
    }
}
