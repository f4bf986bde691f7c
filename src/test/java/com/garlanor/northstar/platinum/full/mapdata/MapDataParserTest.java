/*
 * Checks MapDataParser first on the map data bundled with the app and then on a file written to
 * app storage under the same name. AppData.mapDataXmlName is set first so that both parsers look
 * for "mapdata.xml".
 */
package com.garlanor.northstar.platinum.full.mapdata;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapDataParserTest {

    @Test
    public void bundledMapDataFillsTheOverlayButDoesNotReplaceADownloadedFile() {
        Context context = RuntimeEnvironment.getApplication();
        AppData.mapDataXmlName = "mapdata.xml";
        MapOverlay overlay = new MapDataParser(context).getMapOverlay();
        assertEquals(16, overlay.getStartingZoomLevel());
        assertEquals(16, overlay.getDefaultZoomLevel());
        // The bundled data holds two overlay image lists, with both the starting and the default
        // zoom at 16.
        assertEquals(2, overlay.getImageLists().size());

        // The file is written after the first parse; the next parser reads 42.95 from it, so the
        // bundled data was not copied over the written file.
        FileUtils.writeFile("<mapdata mapcenterLat=\"42.95\" mapcenterLong=\"-78.86\"/>", "mapdata.xml", context);
        assertEquals(42.95, new MapDataParser(context).getCenterLatitude(), 0);
    }
}
