/*
 * Checks start-up end to end with native graphics. AppHost.start runs the launch and the data
 * loading, after which every AppData catalog must be non-empty and the tab host must show five
 * tabs with tab 4, the splash image, current. The first test also draws the screen into
 * target/start-screen.png, and shows that a host built afterwards opens on tab 0. The second test
 * runs the splash's timer task on a real Timer to check that it starts the tab host exactly once.
 */
package com.garlanor.northstar.platinum.full.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garlanor.northstar.platinum.full.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher, splash, data loading, and the tab host on its splash tab, then on the map tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTabHostWithLoadedData() throws Exception {
        ZooInfoTabActivity host = AppHost.start();

        assertFalse(AppData.mapData.getDirectionDatas().isEmpty());
        assertFalse(AppData.exhibitData.exhibits.isEmpty());
        assertFalse(AppData.eventData.getEvents().isEmpty());
        assertFalse(AppData.hoursAndRates.getSeasons().isEmpty());
        assertFalse(AppData.talkToUs.getExhibits().isEmpty());
        assertFalse(AppData.keeperChat.items.isEmpty());
        assertEquals(5, host.getTabHost().getTabWidget().getTabCount());
        // Index 4 is the last of the five tabs, the splash tab, chosen at the first start.
        assertEquals(4, host.getTabHost().getCurrentTab());
        assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof ZooSplashImageActivity);

        View screen = host.getWindow().getDecorView();
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ZooInfoTabActivity again = Robolectric.buildActivity(ZooInfoTabActivity.class).setup().get();
        assertEquals(0, again.getTabHost().getCurrentTab());
    }

    /** Data loading that outlasts the splash delay: the splash's timer task opens the tab host once and ends. */
    @Test
    public void splashTimerOpensTheTabHostOnceAndEndsTheSplash() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits for the loading threads so the timer task does not race them.
        AppHost.awaitAppThreads();
        Timer timer = new Timer();
        // The task runs every 10 ms for about 200 ms, about 20 runs; only the first may start the
        // tab host.
        timer.schedule(new SplashTimerTask(splash), 0, 10);
        Thread.sleep(200);
        timer.cancel();

        assertTrue(splash.isFinishing());
        assertEquals(ZooInfoTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so null here means that no second
        // start was recorded.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
