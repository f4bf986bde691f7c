/*
 * Opens the offers carousel from the More tab and waits until its three offers have loaded off the
 * main thread. It then drives the seek bar and the auto-flip timer, and follows an offer to its
 * detail and coupon and back. seekTo calls the activity's own tracking callbacks around
 * setProgress, as a thumb drag would. Badge images are checked by pixel colour, and a last test
 * checks that destroying the carousel stops its timer.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.more.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The offers carousel from the More tab, the offer detail, the coupon and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OffersTest {

    /**
     * Reads a TextView's text by id as a String.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static OfferActivity openOffers() throws InterruptedException {
        MoreActivity more = (MoreActivity) AppHost.tab(AppHost.start(), 3);
        more.findViewById(R.id.offer_layout).performClick();
        return loaded((OfferActivity) AppHost.next(more));
    }

    /** Waits until the carousel holds its three offers. */
    private static OfferActivity loaded(OfferActivity offers) throws InterruptedException {
        // Tries up to 100 times at 20 ms, about 2 s, idling the main looper each pass so posted
        // results are added. It returns even if fewer than three views arrived.
        for (int i = 0; i < 100 && offers.flipper.getChildCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return offers;
    }

    /** A drag of the seek bar's thumb to the progress, and 400 ms for the flip. */
    private static void seekTo(OfferActivity offers, int progress) {
        offers.onStartTrackingTouch(offers.seekBar);
        offers.seekBar.setProgress(progress);
        offers.onStopTrackingTouch(offers.seekBar);
        // 400 ms of looper time lets the flip started by the stop callback finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void carouselHoldsOffersAndOpensDetailAndCoupon() throws Exception {
        OfferActivity offers = openOffers();
        ViewFlipper flipper = offers.flipper;
        assertEquals(3, flipper.getChildCount());
        // The bar runs 0 to 99 across the three offers.
        assertEquals(99, offers.seekBar.getMax());

        // After 7 s of looper time the timer has moved the carousel on to the second offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, flipper.getDisplayedChild());

        // Progress 70 of 99 shows the last offer.
        seekTo(offers, 70);
        assertEquals(2, flipper.getDisplayedChild());
        seekTo(offers, 99); // the end of the bar: the last offer, shown already
        assertEquals(2, flipper.getDisplayedChild());

        flipper.getChildAt(2).performClick();
        OfferDetailActivity detail = (OfferDetailActivity) AppHost.next(offers);
        // The detail opened from the third offer shows that offer's text.
        assertEquals("Get $2 off any meal at the Main Cafe. Not valid with other offers.", text(detail, R.id.offrdetail));

        detail.findViewById(R.id.redeem).performClick();
        RadeemActivity coupon = (RadeemActivity) AppHost.next(detail);
        // The coupon shows its barcode and repeats the detail text.
        assertEquals("CZ-CAF-0202", text(coupon, R.id.barcode));
        assertEquals(text(detail, R.id.offrdetail), text(coupon, R.id.offrdetail));

        // Back on the coupon returns to a detail with the same text. Back on the detail returns to
        // the carousel.
        coupon.findViewById(R.id.back).performClick();
        assertEquals(text(detail, R.id.offrdetail), text(AppHost.next(coupon), R.id.offrdetail));
        detail.findViewById(R.id.back).performClick();
        assertEquals(OfferActivity.class, AppHost.next(detail).getClass());
    }

    @Test
    public void eachBadgeShowsItsOwnOffer() throws Exception {
        OfferActivity offers = openOffers();
        // The views are added after the load loop has ended, so each must keep its own offer's image.
        Map<String, Integer> colours = new HashMap<>();
        colours.put("offer_admission", Color.rgb(200, 120, 40));
        colours.put("offer_giftshop", Color.rgb(60, 140, 90));
        colours.put("offer_cafe", Color.rgb(70, 110, 180));
        for (int i = 0; i < 3; i++) {
            ImageView badge = (ImageView) offers.flipper.getChildAt(i);
            badge.performClick();
            // The click's intent carries the offer's image name, which picks the expected colour.
            String image = shadowOf(offers).getNextStartedActivity().getStringExtra("imageName");
            assertEquals((int) colours.remove(image), ((BitmapDrawable) badge.getDrawable()).getBitmap().getPixel(10, 10));
        }
    }

    /** A title without the word "off" is drawn like any other. */
    @Test
    public void badgeDrawsATitleWithoutOff() {
        Bitmap image = Bitmap.createBitmap(275, 300, Bitmap.Config.ARGB_8888);
        OfferBadgeView badge = new OfferBadgeView(RuntimeEnvironment.getApplication(), image, "Free parking", "Tap", 300);
        badge.setImageBitmap(image);
        // The test passes if drawing throws nothing.
        badge.draw(new Canvas(Bitmap.createBitmap(300, 320, Bitmap.Config.ARGB_8888)));
    }

    /** Once the carousel is gone, its auto-flip timer no longer moves the seek bar. */
    @Test
    public void leavingTheCarouselStopsItsTimer() throws Exception {
        AppHost.start();
        ActivityController<OfferActivity> controller = Robolectric.buildActivity(OfferActivity.class).setup();
        OfferActivity offers = loaded(controller.get());
        // The timer runs on real time, so the test sleeps. After 1.2 s the timer has moved the bar
        // to 33.
        Thread.sleep(1200);
        assertEquals(33, offers.seekBar.getProgress());

        // After the activity is destroyed, showing the last child by hand and waiting again leaves
        // the progress at 33.
        controller.pause().stop().destroy();
        offers.flipper.setDisplayedChild(2);
        Thread.sleep(1200);
        assertEquals(33, offers.seekBar.getProgress());
    }
}
