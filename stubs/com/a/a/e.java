// Stand-in for the analytics agent that the app reports sessions and events to. The real agent is an
// outside service; this one records and sends nothing.
package com.a.a;

import android.content.Context;

import java.util.Map;

public final class e {

    private e() {
    }

    /** Starts a session for the given application key. */
    public static void a(Context context, String key) {
    }

    /** Ends the session that a(Context, String) started. */
    public static void a(Context context) {
    }

    /** Marks the start of a screen's visit. */
    public static void a() {
    }

    /** Logs one event with its parameters. */
    public static void a(String name, Map params) {
    }
}
