/*
 * Test helper that drives the app under Robolectric. start binds the market object to the billing
 * bind intent, launches the splash activity, drains its threads and main-looper work, and builds
 * the tab host it starts. tab, next and openExhibit then walk to further screens, and texts and
 * find read the view tree. The nested shadows defer to the framework's code or replace
 * LocalActivityManager so that tab activities persist per id. start resets the static market and
 * ZooInfoTabActivity.defaultTab each time it runs.
 */
package com.garlanor.northstar.platinum.full;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ZoomButtonsController;

import com.android.vending.a.c_2;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitInfoActivity;
import com.garlanor.northstar.platinum.full.exhibit.ZooExhibitListActivity;
import com.garlanor.northstar.platinum.full.main.SplashScreenActivity;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric: the launcher start (with the Market billing stand-in bound,
 * as the Market app is on a device), and shadows that let the framework's own code run where Robolectric's own ones
 * fall short: tab host (no indicators, no tab activities), zoom buttons, view animator, and implicit service intents.
 * src/test/resources/robolectric.properties names them all.
 */
public final class AppHost {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /** Lets the framework's own zoom buttons run (Robolectric's shadow builds none). */
    @Implements(ZoomButtonsController.class)
    public static class RealZoomButtonsController {
    }

    /** Lets the framework's own ViewAnimator code run (Robolectric's shadow flips without wrapping around). */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    /** As on a device, an app targeting SDK < 21 may bind a service by an implicit intent. */
    @Implements(className = "android.app.ContextImpl")
    public static class ServiceIntents extends ShadowContextImpl {
        @Override
        protected void validateServiceIntent(Intent service) {
            // Below SDK 21 the check is skipped entirely, so an implicit intent like the one start
            // registers reaches bindService; at 21 or above the shadowed validation runs as usual.
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
                super.validateServiceIntent(service);
            }
        }
    }

    /** Starts each tab's activity once per id and class, as the device's LocalActivityManager does. */
    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        /**
         * Keyed by the id passed to startActivity; an entry is reused only while its activity's
         * class matches the intent's component.
         */
        private final Map<String, Activity> started = new HashMap<>();
        /**
         * Holds the activity of the latest startActivity call, whether built or reused; it is null
         * until the first call.
         */
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            Activity activity = started.get(id);
            // The same id twice with the same class returns the first activity, keeping its views
            // and fields; a different class under that id builds a new activity and replaces the
            // entry.
            if (activity == null || !activity.getClass().equals(classOf(intent))) {
                // The new activity goes through create, start, postCreate and resume before its
                // window goes back to the tab host.
                activity = Robolectric.buildActivity(classOf(intent), intent).create().start().postCreate(null).resume().get();
                started.put(id, activity);
            }
            current = activity;
            return activity.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> classOf(Intent intent) {
            try {
                // Works only for explicit intents: a null component throws NullPointerException
                // here, and a class name missing from the classpath becomes an
                // IllegalStateException.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The Market billing stand-in that the last start bound, as the Market app answers on a device. */
    public static c_2 market;

    private AppHost() {
    }

    /** Launches the app as the launcher does, waits out the splash and returns the tab host it opens. */
    public static ZooInfoTabActivity start() {
        // A new instance is made on every call, so market holds only what the latest start bound.
        market = new c_2(RuntimeEnvironment.getApplication());
        // Binding an intent with this action then resolves to the given component and connects to
        // market as the service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.MarketBillingService.BIND"),
                new ComponentName("com.android.vending", "MarketBillingService"), market);
        ZooInfoTabActivity.defaultTab = 4; // as in a new process: the first tab host opens on the splash tab
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives the splash through create, start, postCreate, resume and visible, so its
        // onCreate work has begun before the wait below.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        awaitAppThreads(); // the splash's own thread and the data loading it posts, before the splash delay passes
        // Advances the main looper's clock by three seconds and runs the delayed work that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The cast assumes the activity the splash started is ZooInfoTabActivity; any other class
        // throws ClassCastException.
        return (ZooInfoTabActivity) next(splash);
    }

    /**
     * Runs the main looper's due work and waits for the app's threads (package main) that it starts, until nothing is
     * due and none of them is alive.
     */
    public static void awaitAppThreads() {
        boolean waited;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            waited = false;
            // Scans every thread in the JVM and joins only those whose class lies in the app's
            // main package or below it; plain java.lang.Thread instances never match and are not
            // waited for.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().startsWith("com.garlanor.northstar.platinum.full.main.") && thread.isAlive()) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    // Any join forces another full pass, since the joined thread may have posted
                    // work or started another thread.
                    waited = true;
                }
            }
        } while (waited || !shadowOf(Looper.getMainLooper()).isIdle()); // work due: posted by a thread that ended unseen
    }

    /** Selects tab i of the tab host and returns its activity. */
    public static Activity tab(ZooInfoTabActivity host, int i) {
        // Idling afterwards runs whatever the selection posted to the main looper, so the current
        // activity is read only after the tab switch has settled.
        host.selectTab(i);
        shadowOf(Looper.getMainLooper()).idle();
        return host.getLocalActivityManager().getCurrentActivity();
    }

    /** Builds and returns the activity that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TabActivities.classOf(intent), intent).setup().get();
    }

    /** Opens the exhibits tab, unfolds the name's letter if needed, taps the name and returns its info screen. */
    public static ExhibitInfoActivity openExhibit(String name) {
        ZooExhibitListActivity list = (ZooExhibitListActivity) tab(start(), 1);
        View rows = list.findViewById(R.id.exhibits_sub_layout);
        // Names under a folded letter header are absent from the tree, so the header row, found by
        // the name's first character, is clicked to unfold them; for "Gorilla", "G" is clicked
        // when Gorilla is not yet shown.
        if (find(rows, name) == null) find(rows, name.substring(0, 1)).performClick();
        find(rows, name).performClick();
        return (ExhibitInfoActivity) next(list);
    }

    /** The texts shown under the view, in order. */
    public static List<String> texts(View view) {
        // Depth-first and in child order, so a header's text comes before the texts of rows nested
        // under it.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The view group under the view that holds a TextView showing the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Returns the parent group rather than the TextView, so callers click the whole
                // row. The match is exact, and the view passed in is never tested itself, only its
                // descendants.
                if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) return view;
                View found = find(child, text);
                if (found != null) return found;
            }
        return null;
    }
}
