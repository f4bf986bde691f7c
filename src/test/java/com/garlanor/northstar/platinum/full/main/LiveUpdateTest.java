/*
 * Checks the start-time update of the exhibit feed against a local HTTP server on port 18080,
 * which is started before each test and stopped after it. Two tests run the same data loading the
 * splash runs and wait for the app's threads. They then read the static AppData catalogs, the feed
 * version kept under "exhibits.xml" in "MyPrefsFile", and the files in app storage. The image test
 * instead replaces the catalogs outright and runs the three image downloaders directly on the test
 * thread.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;


import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.event.Event;
import com.garlanor.northstar.platinum.full.event.EventList;
import com.garlanor.northstar.platinum.full.exhibit.AmenitiesInfoActivity;
import com.garlanor.northstar.platinum.full.exhibit.Amenity;
import com.garlanor.northstar.platinum.full.exhibit.Exhibit;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitCatalogLoader;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitInfoActivity;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live update at start: the content server stand-in serves a newer exhibits feed with one exhibit more, and its image,
 * and the exhibit and amenity screens show the new items. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdateTest {

    /**
     * Present only in the newer feed, so finding it in AppData.exhibitData shows that the update
     * was loaded.
     */
    private static final String NEW_EXHIBIT = "Red Panda";
    /**
     * The image test replaces this with a server on another folder; stopServer stops whichever one
     * is current.
     */
    private HttpServer server;
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * The same application context the app code writes its files and preferences through, so the
     * tests read exactly what it kept.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The port is fixed, so the stop after every test is needed for the next start to bind it
        // again.
        server = ContentServer.start(18080, new File("stubs/contentserver/www"));
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void newerFeedIsFetchedKeptAndLoaded() {
        startAndWaitForExhibitUpdate();

        assertTrue(hasExhibit(NEW_EXHIBIT));
        // The default 0 means no version was stored, so this fails if the fetch never recorded the
        // feed's version 2.
        assertEquals(2L, prefs().getLong("exhibits.xml", 0));
        // File.length gives 0 for a missing file, so this proves the image exists and is not
        // empty.
        assertTrue(context.getFileStreamPath("red_panda.png").length() > 0);
        // no fun facts: the rest of the exhibit shows; no note: the amenity's picture shows
        Intent exhibit = new Intent().putExtra("exhibitName", NEW_EXHIBIT);
        View info = Robolectric.buildActivity(ExhibitInfoActivity.class, exhibit).setup().get().findViewById(R.id.thrd_linear);
        assertTrue(AppHost.texts(info).contains("Red pandas spend most of their lives in the trees."));
        Intent amenity = new Intent().putExtra("amenitiesName", "First Aid").putExtra("tab", 0);
        View firstAid = Robolectric.buildActivity(AmenitiesInfoActivity.class, amenity).setup().get().findViewById(R.id.thrd_linear);
        assertEquals(1, ((ViewGroup) firstAid).getChildCount());
    }

    @Test
    public void feedNotNewerIsNotFetched() {
        // Marks version 2 as already kept, so the check finds nothing newer; commit writes before
        // initialize runs, where apply could still be pending.
        prefs().edit().putLong("exhibits.xml", 2L).commit();

        startAndWaitForExhibitUpdate();

        assertFalse(hasExhibit(NEW_EXHIBIT));
        // The stored feed file is also unchanged, not only the list in memory.
        assertFalse(FileUtils.readFile("exhibits.xml", context).contains(NEW_EXHIBIT));
    }

    /** An image body that is no picture leaves no image file, so a later start fetches the image again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageBodyThatIsNoPictureIsNotKeptSoItIsFetchedAgain() throws Exception {
        // The default server is stopped so the port can serve a folder where every image path
        // answers with the text "not found".
        server.stop(0);
        File www = folder.getRoot();
        // One path for each downloader: the exhibit image by exhibit name, the amenity by blob id,
        // and the event by image blob id, matching the entries built below.
        for (String path : new String[] {"images/exhibit/Okapi", "images/amenity/kiosk", "images/event/show"}) {
            new File(www, path).getParentFile().mkdirs();
            Files.write(new File(www, path).toPath(), "not found".getBytes());
        }
        server = ContentServer.start(18080, www);
        // Fresh catalogs, so the downloaders see only these three entries.
        AppData.exhibitData = new ExhibitCatalogLoader();
        Exhibit okapi = new Exhibit();
        okapi.setName("Okapi");
        okapi.setExhibitImageName("okapi.png");
        AppData.exhibitData.exhibits.add(okapi);
        Amenity kiosk = new Amenity();
        kiosk.setImageName("kiosk.png");
        kiosk.setBlobId("kiosk");
        AppData.exhibitData.amenities.add(kiosk);
        AppData.eventData = new EventList();
        Event show = new Event();
        show.setBannerName("show.png");
        show.setImageBlobId("show");
        AppData.eventData.getEvents().add(show);

        AppData app = new AppData(context);
        // run is called directly, so each download finishes on this thread before the assertions.
        new ExhibitImageDownloader(app).run();
        new ExhibitImageDownloadThread(app).run();
        new EventImageDownloadThread(app).run();

        // No file is kept for a body that does not decode as a picture, so fileExists stays false
        // for all three.
        assertFalse(FileUtils.fileExists("okapi.png", context));
        assertFalse(FileUtils.fileExists("kiosk.png", context));
        assertFalse(FileUtils.fileExists("show.png", context));
    }

    /** Starts the data loading as the splash does and waits until the update check and the updaters end. */
    private void startAndWaitForExhibitUpdate() {
        new AppData(context).initialize();
        // Without this wait, the assertions would read AppData before the background update has
        // replaced it.
        AppHost.awaitAppThreads();
    }

    private static boolean hasExhibit(String name) {
        for (Exhibit exhibit : (List<Exhibit>) AppData.exhibitData.exhibits) {
            // Calls equals on the searched name, so an exhibit without a name is skipped instead
            // of throwing.
            if (name.equals(exhibit.getName())) {
                return true;
            }
        }
        return false;
    }

    private android.content.SharedPreferences prefs() {
        // Both update tests read and preset the kept feed version through this file.
        return context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }
}
