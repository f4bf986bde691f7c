/*
 * Tests route finding and display by opening directions as a visitor does, from an exhibit's info
 * screen, and reading the waypoint ids in DirectionActivity.routeNodes. With GPS off the route
 * starts at the entrance, waypoint 1. With a location inside the zoo it starts at the nearest
 * waypoint, and with one far away a toast names the entrance as the start. Other tests check
 * NodeFinder directly on a small map file written to app storage, and the toast shown for a
 * destination with no route.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitInfoActivity;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;
import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Directions: the route from the visitor (or the entrance) to an exhibit, drawn, zoomed; and no route. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DirectionActivityTest {

    /** Opens the exhibit's info screen as the exhibit list does and taps its directions row. */
    private static DirectionActivity directionsTo(Activity from, String exhibit) {
        // Passes tab 1 with the exhibit name, as the list screen does.
        Intent open = new Intent(from, ExhibitInfoActivity.class).putExtra("exhibitName", exhibit).putExtra("tab", 1);
        Activity info = Robolectric.buildActivity(ExhibitInfoActivity.class, open).setup().get();
        info.findViewById(R.id.exhibit_direction_linear).performClick();
        // AppHost.next builds the directions screen from the info screen's last started intent.
        return (DirectionActivity) AppHost.next(info);
    }

    private static List<Integer> route(DirectionActivity directions) {
        List<Integer> ids = new ArrayList<Integer>();
        // Waypoint ids in route order, from the start to the destination.
        for (Object waypoint : directions.routeNodes) {
            ids.add(((Waypoint) waypoint).id);
        }
        return ids;
    }

    /**
     * The shadow lets a test turn GPS on or off and set the last known location.
     */
    private static ShadowLocationManager gps(Activity activity) {
        return shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE));
    }

    /**
     * Takes x, y pairs, one pair for each pointer, with ids 0, 1 and so on; touch(ACTION_MOVE, 50,
     * 200, 250, 200) gives two pointers. An odd trailing value is dropped by the division by 2.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void routeFromEntranceTakesTheShorterPathIsDrawnAndZooms() {
        ZooInfoTabActivity host = AppHost.start();
        // With GPS off, the route starts at the entrance.
        gps(host).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        DirectionActivity directions = directionsTo(host, "Giraffe");

        // entrance 1 -> 2 -> 3 -> 4 walks 490; the fewer-stop path 1 -> 3 -> 4 walks 520
        assertEquals(Arrays.asList(1, 2, 3, 4), route(directions));
        // Draws once into a scratch 320x480 bitmap, so the route overlay has been drawn.
        directions.mapView.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertTrue(directions.routeDrawn);
        // Drawing leaves the route unchanged.
        assertEquals(4, route(directions).size());

        // pinch out: the zoom steps one level in
        int zoom = directions.mapView.getZoomLevel();
        directions.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 200));
        directions.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200));
        // The fingers move from 100 px apart to 200 px apart, which steps the zoom in; the next
        // move widens them to only 210 px.
        directions.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
        directions.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 45, 200, 255, 200)); // 10 px more: no step
        assertEquals(zoom + 1, directions.mapView.getZoomLevel());

        // GPS is off: the prompt opens the location settings
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(directions).getNextStartedActivity().getAction());
    }

    @Test
    public void secondRouteStartsAtTheVisitorNotWhereTheFirstRouteStarted() {
        ZooInfoTabActivity host = AppHost.start();
        gps(host).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(Arrays.asList(1, 2, 5, 6), route(directionsTo(host, "Polar Bear")));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(42.9394);
        fix.setLongitude(-78.8491);
        // GPS is turned on with a location near the polar bear, so the next route starts at the
        // visitor.
        gps(host).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps(host).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // from the visitor at the polar bear (waypoint 6) to the gorilla (2): 6 -> 5 -> 2 walks 410
        assertEquals(Arrays.asList(6, 5, 2), route(directionsTo(host, "Gorilla")));

        // a visitor about 2 km from the zoo centre is told so, and the route starts at the entrance (1)
        fix.setLatitude(42.9560);
        gps(host).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Too far from the zoo, the route starts at the entrance again.
        assertEquals(1, (int) route(directionsTo(host, "Gorilla")).get(0));
        // The toast is the message followed by the start's name.
        assertEquals(host.getString(R.string.not_in_zoo_nsg) + "Zoo Entrance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearestWaypointIsTheClosestOfAllDirectionLists() {
        // The static name decides which file the parser reads, so it is set to match the file
        // written below.
        AppData.mapDataXmlName = "mapdata.xml";
        // Two direction lists with one waypoint each; the nearest waypoint is in the first list,
        // so the search has to cover every list.
        FileUtils.writeFile("<mapdata><Directiondata>"
                + "<Waypoint id=\"1\"><DirectionGeopoints latitude=\"42.9360\" longitude=\"-78.8530\"/></Waypoint>"
                + "</Directiondata><Directiondata>"
                + "<Waypoint id=\"6\"><DirectionGeopoints latitude=\"42.9395\" longitude=\"-78.8490\"/></Waypoint>"
                + "</Directiondata></mapdata>", "mapdata.xml", RuntimeEnvironment.getApplication());
        NodeFinder finder = new NodeFinder(new MapDataParser(RuntimeEnvironment.getApplication()));
        // 42.9361 is 0.0001° of latitude from waypoint 1, against 0.0034° of latitude and 0.004°
        // of longitude from waypoint 6.
        assertEquals(1, finder.findNearestNode(new GeoPoint(42936100, -78853000)).id);
    }

    @Test
    public void unknownDestinationToastsTheDirectionError() {
        ZooInfoTabActivity host = AppHost.start();
        // Sets the static selection and the extra to the same name, one with no route in the map
        // data.
        DirectionActivity.selectedExhibit = "Reptile House";

        DirectionActivity directions = Robolectric.buildActivity(DirectionActivity.class,
                new Intent(host, DirectionActivity.class).putExtra("exhibitName", "Reptile House")).setup().get();

        // No route leaves routeNodes null, and the error toast is shown instead.
        assertNull(directions.routeNodes);
        assertEquals(host.getString(R.string.direction_error_message), ShadowToast.getTextOfLatestToast());
    }
}
