/*
 * Tests the map tab on a 360x640 dp screen in two ways: it draws mapView into bitmaps and reads
 * pixel colours, and it dispatches raw touch events to it. Each test starts a fresh tab host on
 * tab 0 after resetting the static ZooMapActivity.viewMode. Places are turned into screen points
 * with map.toScreenPoint, so the checks follow the map's current zoom and centre. Dialogs, toasts
 * and locations come from Robolectric shadows: the filter dialog from ShadowDialog, the GPS prompt
 * from ShadowAlertDialog, and the last known location from the shadowed LocationManager.
 */
package com.garlanor.northstar.platinum.full.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.exhibit.AmenitiesInfoActivity;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitInfoActivity;
import com.google.android.maps.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map tab as the tab host starts it: markers, labels, pinch zoom, filter and locate me. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZooMapActivityTest {

    /**
     * The colours expected on a drawn label and on the body of each kind of marker; the assertions
     * compare exact pixels.
     */
    private static final int LABEL = Color.rgb(70, 50, 30);
    private static final int EXHIBIT_PIN = Color.rgb(200, 30, 30);
    private static final int CAFE_PIN = Color.rgb(40, 80, 200);
    private static final int OTHER_PIN = Color.rgb(240, 130, 20);

    private ZooMapActivity map;

    @Before
    public void openMapTab() {
        // viewMode is static, so a value left by an earlier test in the same run would carry into
        // this one.
        ZooMapActivity.viewMode = 1; // a fresh process
        map = (ZooMapActivity) AppHost.tab(AppHost.start(), 0);
        draw();
    }

    private Bitmap draw() {
        // Each call makes a new snapshot sized to the map view, so later draws never change an
        // earlier bitmap.
        Bitmap bitmap = Bitmap.createBitmap(map.mapView.getWidth(), map.mapView.getHeight(), Bitmap.Config.ARGB_8888);
        map.mapView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour of the marker drawn for the given place (markers stand 30 px tall above their point). */
    private int markerAt(Bitmap bitmap, double lat, double lon) {
        Point p = map.toScreenPoint(lat, lon);
        // p.y - 15 is halfway up the marker; for example, a place at y 300 is read at y 285.
        return bitmap.getPixel(p.x, p.y - 15);
    }

    /**
     * A down and an up at the same spot, shifted dy pixels from the point: -15 lands on the marker
     * body and +20 below the point on its label. The map is then redrawn so that the selection
     * shows.
     */
    private void tap(Point p, int dy) {
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y + dy, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y + dy, 0));
        draw();
    }

    /**
     * Finger 0 stays at (100, 200) while finger 1 moves along the same row from `from` to `to`
     * pixels right of it; pinch(100, 200) spreads the fingers from 100 px apart to 200 px apart,
     * and pinch(200, 100) closes them.
     */
    private void pinch(float from, float to) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] start = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        MotionEvent.PointerCoords[] end = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        start[0].x = end[0].x = 100;
        start[0].y = end[0].y = start[1].y = end[1].y = 200;
        start[1].x = 100 + from;
        end[1].x = 100 + to;
        // The index 1 is shifted into the action's pointer-index bits, so the down and the up
        // refer to the second finger.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, pointerDown, 2, props, start, 0, 0, 1, 1, 0, 0, 0, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, end, 0, 0, 1, 1, 0, 0, 0, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, end, 0, 0, 1, 1, 0, 0, 0, 0)); // held: no step
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, pointerUp, 2, props, end, 0, 0, 1, 1, 0, 0, 0, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
        draw();
    }

    private void chooseFilter(int button) {
        // Opens the filter dialog; the chosen button must also close it.
        map.findViewById(R.id.filters_amenities_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    private void clickLocateMe(boolean gps, double lat, double lon) {
        LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // Sets GPS on or off and the last known location before the click, so locate me reads
        // them.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        map.findViewById(R.id.locate_me_layout).performClick();
    }

    @Test
    public void tapOnExhibitMarkerShowsItsLabelAndTapOnTheLabelOpensTheExhibit() {
        Point gorilla = map.toScreenPoint(42.9370, -78.8515);
        tap(gorilla, -15);
        assertEquals("Gorilla", map.selectedName);
        // The pixel 40 px left of and 45 px below the point has the label colour, so the selected
        // label is drawn there.
        assertEquals(LABEL, draw().getPixel(gorilla.x - 40, gorilla.y + 45));

        // A tap 20 px below the point hits the label and opens the exhibit with its name as an
        // extra.
        tap(gorilla, 20);
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(ExhibitInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Gorilla", opened.getStringExtra("exhibitName"));
    }

    @Test
    public void tapOnAmenityLabelOpensTheAmenity() {
        Point cafe = map.toScreenPoint(42.9378, -78.8512);
        tap(cafe, -15);
        // The first tap selects the cafe and shows its label; the second tap hits that label.
        tap(cafe, 20);
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(AmenitiesInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Main Cafe", opened.getStringExtra("amenitiesName"));
    }

    @Test
    public void pinchZoomStaysWithinTheOverlayZoomLevelsAndShowsTheirImages() {
        assertEquals(17, map.mapView.getZoomLevel());
        // The zoom goes 17 to 18, then stays at 18 on the second spread, the top overlay level;
        // the closing pinches go 18 to 17 to 16 and stay at 16.
        pinch(100, 200);
        pinch(100, 200);
        assertEquals(18, map.mapView.getZoomLevel());
        assertEquals(932, map.exhibitLayerBitmap.getWidth());
        pinch(200, 100);
        assertEquals(17, map.mapView.getZoomLevel());
        pinch(200, 100);
        pinch(200, 100);
        assertEquals(16, map.mapView.getZoomLevel());
        // The overlay image halves in width for each level: 932 at level 18, 466 at 17, 233 at 16.
        assertEquals(233, map.exhibitLayerBitmap.getWidth());
    }

    @Test
    public void filterChoiceChangesWhatIsDrawn() {
        Bitmap all = draw();
        assertEquals(EXHIBIT_PIN, markerAt(all, 42.9370, -78.8515));
        assertEquals(CAFE_PIN, markerAt(all, 42.9378, -78.8512));

        // The "other" filter shows the other marker and hides both the cafe and the exhibit
        // markers.
        chooseFilter(R.id.filter_otherButton);
        Bitmap other = draw();
        assertEquals(OTHER_PIN, markerAt(other, 42.9372, -78.8502));
        assertNotEquals(CAFE_PIN, markerAt(other, 42.9378, -78.8512));
        assertNotEquals(EXHIBIT_PIN, markerAt(other, 42.9370, -78.8515));

        chooseFilter(R.id.filter_foodButton);
        Bitmap food = draw();
        assertEquals(CAFE_PIN, markerAt(food, 42.9378, -78.8512));
        assertNotEquals(OTHER_PIN, markerAt(food, 42.9372, -78.8502));

        chooseFilter(R.id.filter_exhibitButton);
        Bitmap exhibits = draw();
        assertEquals(EXHIBIT_PIN, markerAt(exhibits, 42.9370, -78.8515));
        assertNotEquals(CAFE_PIN, markerAt(exhibits, 42.9378, -78.8512));
    }

    @Test
    public void locateMeMovesToAFixInsideTheZooAndToastsOutsideIt() {
        clickLocateMe(true, 42.9372, -78.8502);
        // GeoPoint takes microdegrees: 42.9372 × 1,000,000 = 42937200.
        assertEquals(new GeoPoint(42937200, -78850200), map.mapView.getMapCenter());

        clickLocateMe(true, 42.9600, -78.8510); // about 2 km from the zoo's centre
        // A location outside the zoo leaves the centre where the previous location put it.
        assertEquals(new GeoPoint(42937200, -78850200), map.mapView.getMapCenter());
        assertEquals(map.getString(R.string.not_in_zoo_nsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locateMeWithGpsOffPromptsToOpenLocationSettingsOrIsDismissed() {
        clickLocateMe(false, 42.9372, -78.8502);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so the dismissal posted by the button click takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // The negative button starts nothing.
        assertEquals(null, shadowOf(map).getNextStartedActivity());

        clickLocateMe(false, 42.9372, -78.8502);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(map.getString(R.string.like_current_message), shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // Only the positive button opens the system location settings.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(map).getNextStartedActivity().getAction());
    }
}
