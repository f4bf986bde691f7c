// Stand-in for the analytics agent that the app reports sessions and events to. The real agent is an
// outside service; this one keeps the session count and the events logged, in memory, and sends nothing.
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class e {

    /** Events logged so far, each as its name and a copy of its parameters. */
    public static final List<Object[]> events = new ArrayList<Object[]>();

    /** Sessions open: started with a(Context, String), ended with a(Context). */
    public static int sessions;

    private e() {
    }

    /** Starts a session for the given application key. */
    public static void a(Context context, String key) {
        sessions++;
    }

    /** Ends the session that a(Context, String) started. */
    public static void a(Context context) {
        if (sessions > 0) {
            sessions--;
        }
    }

    /** Marks the start of a screen's visit. */
    public static void a() {
    }

    /** Logs one event with its parameters. */
    public static void a(String name, Map params) {
        events.add(new Object[] {name, params == null ? null : new HashMap(params)});
    }
}
