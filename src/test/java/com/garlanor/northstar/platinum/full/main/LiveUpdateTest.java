package com.garlanor.northstar.platinum.full.main;

import android.content.Context;


import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.exhibit.Exhibit;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live update at start: the content server stand-in serves a newer exhibits feed with one exhibit more, and its image. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdateTest {

    private static final String NEW_EXHIBIT = "Okapi";
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(18080, new File("stubs/contentserver/www"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void newerFeedIsFetchedKeptAndLoaded() {
        startAndWaitForExhibitUpdate();

        assertTrue(hasExhibit(NEW_EXHIBIT));
        assertEquals(2L, prefs().getLong("exhibits.xml", 0));
        assertTrue(context.getFileStreamPath("okapi.png").length() > 0);
    }

    @Test
    public void feedNotNewerIsNotFetched() {
        prefs().edit().putLong("exhibits.xml", 2L).commit();

        startAndWaitForExhibitUpdate();

        assertFalse(hasExhibit(NEW_EXHIBIT));
        assertFalse(FileUtils.readFile("exhibits.xml", context).contains(NEW_EXHIBIT));
    }

    /** Starts the data loading as the splash does and waits until the update check and the updaters end. */
    private void startAndWaitForExhibitUpdate() {
        new AppData(context).initialize();
        AppHost.awaitAppThreads();
    }

    private static boolean hasExhibit(String name) {
        for (Exhibit exhibit : (List<Exhibit>) AppData.exhibitData.exhibits) {
            if (name.equals(exhibit.getName())) {
                return true;
            }
        }
        return false;
    }

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }
}
