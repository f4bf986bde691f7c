/*
 * Walks from the More tab to the cafe list and on to the menu image viewer, then checks panning,
 * flinging and zooming by rendering the viewer's Scroll into a bitmap and reading single pixels.
 * The helpers pixel, drag and doubleTap all act on that one Scroll. The last two idle the main
 * looper afterwards, so any animation has ended before the next pixel is read. A second test
 * builds the viewer from the intent the cafe list started and recreates it, as a rotation does.
 */
package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cafe and gift shop list of the More tab and its menu image viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CafeTest {

    /**
     * Opaque white in ARGB. The margin around the menu image reads as exactly this value, so
     * pixels are compared to it directly.
     */
    private static final int WHITE = 0xffffffff;

    /** Draws the view and returns the colour at x, y. */
    private static int pixel(Scroll scroll, int x, int y) {
        // The bitmap matches the view's own size, so x and y must lie inside its width and height.
        // ARGB_8888 keeps full colour, so getPixel can be compared with WHITE or with a sampled
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(scroll.getWidth(), scroll.getHeight(), Bitmap.Config.ARGB_8888);
        scroll.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** A one-finger drag from x0, y0 to x1, y1: four moves stepMs apart, lifted where the last one ends. */
    private static void drag(Scroll scroll, float x0, float y0, float x1, float y1, int stepMs) {
        long down = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // i runs 1 to 5 but j stops at 4, so the fifth event, the lift, repeats the last move's
        // position and adds no motion. For example, a drag from x 200 to 100 moves to 175, 150,
        // 125 and 100, then lifts at 100. Events are stepMs apart: with 200 the drag takes a
        // second, with 5 only 25 ms.
        for (int i = 1; i <= 5; i++) {
            int j = Math.min(i, 4);
            scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + stepMs * i, i == 5 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * j / 4, y0 + (y1 - y0) * j / 4, 0));
        }
        // Two seconds of looper time let any fling or settle run to its end before the caller
        // draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Two quick taps, then the bounce's time. */
    private static void doubleTap(Scroll scroll) {
        long t = SystemClock.uptimeMillis();
        // The events are down at t, up at t+50, down at t+100 and up at t+150. The second pair's
        // down time is t+100, so it reads as a new press close enough to count as a second tap.
        for (int i = 0; i < 4; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 100, t + 50 * i, i % 2 == 0
                    ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void cafeListOpensMenuImageThatPansFlingsAndZooms() {
        // Index 3 is the More tab. AppHost.next is used to get the activity that each click
        // starts.
        Activity more = AppHost.tab(AppHost.start(), 3);
        more.findViewById(R.id.cafe_Layout).performClick();
        CafeAndGiftShopActivity cafes = (CafeAndGiftShopActivity) AppHost.next(more);
        LinearLayout list = (LinearLayout) cafes.findViewById(R.id.cafe_Linear);
        // The list has five rows. Row 0 is titled Main Cafe and row 3 Gift Shop, and row 2's first
        // child is the Menu button used below.
        assertEquals(5, list.getChildCount());
        assertEquals("Main Cafe", ((TextView) ((LinearLayout) list.getChildAt(0)).getChildAt(0)).getText());
        assertEquals("Gift Shop", ((TextView) ((LinearLayout) list.getChildAt(3)).getChildAt(0)).getText());

        Button menu = (Button) ((LinearLayout) list.getChildAt(2)).getChildAt(0);
        assertEquals("Menu", menu.getText());
        menu.performClick();
        CafeMenuImage image = (CafeMenuImage) AppHost.next(cafes);
        // The viewer's content is a single Scroll, the first child of the content view.
        Scroll scroll = (Scroll) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);

        // 20,20 lies on the image at the start, so its colour is kept as the menu's colour. 5,5 is
        // still in the white margin.
        int menuColour = pixel(scroll, 20, 20);
        assertEquals(WHITE, pixel(scroll, 5, 5));
        // a long press shows the zoom buttons; zooming widens the white margin
        long down = SystemClock.uptimeMillis();
        // The press is held with no lift for a second so the long press fires.
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The zoom buttons open in a window of their own, so the last view the window manager
        // holds is taken as theirs.
        ShadowWindowManagerImpl windows = Shadow.extract(image.getSystemService(Context.WINDOW_SERVICE));
        View zoomButtons = windows.getViews().get(windows.getViews().size() - 1);
        // zoomIn and zoomOut are framework ids, so they are looked up by name in the system
        // resources.
        zoomButtons.findViewById(Resources.getSystem().getIdentifier("zoomIn", "id", "android")).performClick();
        // 12,12 lies between the margin at 5,5 and the image at 20,20. It turns white after
        // zooming in and shows the menu again after zooming out.
        assertEquals(WHITE, pixel(scroll, 12, 12));
        zoomButtons.findViewById(Resources.getSystem().getIdentifier("zoomOut", "id", "android")).performClick();
        assertEquals(menuColour, pixel(scroll, 12, 12));
        // The lift reuses the long press's down time, so that gesture ends before the double taps
        // start.
        scroll.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One double tap turns 25,25 white and a second one brings the menu back, so each double
        // tap toggles the zoom.
        doubleTap(scroll);
        assertEquals(WHITE, pixel(scroll, 25, 25));
        doubleTap(scroll);
        assertEquals(menuColour, pixel(scroll, 25, 25));

        // a slow drag pans the image by the finger's way
        drag(scroll, 200, 200, 100, 100, 200);
        // After a 100 px drag up and left, the image covers the top-left corner and a point 20 px
        // from the right edge.
        assertEquals(menuColour, pixel(scroll, 5, 5));
        assertEquals(menuColour, pixel(scroll, scroll.getWidth() - 20, 100));
        // a quick drag flings the image on to its right edge
        drag(scroll, 250, 200, 50, 150, 5);
        // Five more seconds beyond drag's own two let the fling stop before the right-side pixel
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(WHITE, pixel(scroll, scroll.getWidth() - 20, 100));
    }

    @Test
    public void menuImageOutlivesARotation() {
        Activity more = AppHost.tab(AppHost.start(), 3);
        more.findViewById(R.id.cafe_Layout).performClick();
        CafeAndGiftShopActivity cafes = (CafeAndGiftShopActivity) AppHost.next(more);
        ((LinearLayout) ((LinearLayout) cafes.findViewById(R.id.cafe_Linear)).getChildAt(2)).getChildAt(0).performClick();
        // The viewer is built from the intent the cafe list started. recreate destroys it and
        // builds it again, as a configuration change would.
        CafeMenuImage image = Robolectric.buildActivity(CafeMenuImage.class, shadowOf(cafes).getNextStartedActivity())
                .setup().recreate().get();
        assertTrue(((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0) instanceof Scroll);
    }
}
