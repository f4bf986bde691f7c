/*
 * Tests keeper chat's purchase gate and the tours behind it. SettingsFlags.enabled is a static
 * flag that unlocks the tours, and BillingService keeps static queues, so both are reset around
 * each test. openKeeperChat opens chat from one MoreActivity per test instance. Opening sends
 * CHECK_BILLING_SUPPORTED and RESTORE_TRANSACTIONS, and the buy button adds REQUEST_PURCHASE;
 * methods() reads these names from AppHost.market in the order they arrived. Purchases land in the
 * chat's purchaseDatabase, and owned() lists its ids. The later tests drive the tour list and
 * PlayBack against media info registered with the shadow media player.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.SettingsFlags;
import com.garlanor.northstar.platinum.full.more.MoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keeper chat: the purchase gate with the Market stand-in, and the tours and playback behind it. */
@RunWith(RobolectricTestRunner.class)
public class KeeperChatTest {

    /**
     * The item id the purchase request must carry, and the _id of an owned row.
     */
    private static final String PRODUCT = "keeper_chat_audio_tours";
    /**
     * Null in each new test instance; openKeeperChat creates it on first use and reuses it, so a
     * second open comes from the same tab activity.
     */
    private MoreActivity more;

    @Before
    public void resetBilling() {
        SettingsFlags.enabled = false;
        // Requests waiting or indexed by id from an earlier test would otherwise carry over into
        // this test's billing calls.
        BillingService.clearMarketBillingService();
        BillingService.pendingRequests.clear();
        BillingService.requestsById.clear();
    }

    /** The purchase flag is static: a purchase recorded by a test's own call must not outlive the test. */
    @After
    public void relock() {
        SettingsFlags.enabled = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens keeper chat from the More tab, as a user does. */
    private KeeperChatMainActivity openKeeperChat() {
        if (more == null) {
            more = (MoreActivity) AppHost.tab(AppHost.start(), 3);
        }
        more.findViewById(R.id.tour_layout).performClick();
        KeeperChatMainActivity chat = (KeeperChatMainActivity) AppHost.next(more);
        // Idling lets the billing requests sent on open be handled before the test reads them.
        idle();
        return chat;
    }

    private List<String> methods() {
        List<String> methods = new ArrayList<String>();
        // Each request is a Bundle whose method name is under BILLING_REQUEST.
        for (Bundle request : AppHost.market.requests) {
            methods.add(request.getString("BILLING_REQUEST"));
        }
        return methods;
    }

    @Test
    public void buyButtonRequestsThePurchaseAndToursStayLocked() {
        KeeperChatMainActivity chat = openKeeperChat();
        // The button is enabled before any purchase; what a click does depends on the flag.
        assertTrue(chat.audioButton.isEnabled());

        chat.audioButton.performClick();
        idle();

        // The first two requests come from opening chat and the third from the click, which is why
        // ITEM_ID is read at index 2.
        assertEquals(List.of("CHECK_BILLING_SUPPORTED", "RESTORE_TRANSACTIONS", "REQUEST_PURCHASE"), methods());
        assertEquals(PRODUCT, AppHost.market.requests.get(2).getString("ITEM_ID"));
        assertFalse(SettingsFlags.enabled);
        // Without a recorded purchase the label stays "Buy Audio Tours", and a second click starts
        // no activity.
        assertEquals("Buy Audio Tours", chat.audioButton.getText().toString());
        chat.audioButton.performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void notificationWithBadSignatureRecordsNothing() {
        KeeperChatMainActivity chat = openKeeperChat();
        // The nonce is taken from the restore request sent on open, and the JSON holds a purchased
        // order for PRODUCT. The signature is only Base64 of a fixed word.
        long nonce = AppHost.market.requests.get(1).getLong("NONCE");
        String signedData = "{\"nonce\":" + nonce + ",\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\","
                + "\"productId\":\"" + PRODUCT + "\",\"purchaseTime\":1000,\"purchaseState\":0}]}";
        Intent notification = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                .putExtra("inapp_signed_data", signedData)
                .putExtra("inapp_signature", Base64.encodeToString("forged".getBytes(), Base64.DEFAULT));

        // The notification goes straight to onStart with start id 1.
        chat.billingService.onStart(notification, 1);
        idle();

        // A rejected notification sends no confirmation, writes no row and leaves the tours
        // locked.
        assertFalse(methods().contains("CONFIRM_NOTIFICATIONS"));
        assertEquals(0, owned(chat).size());
        assertFalse(SettingsFlags.enabled);
    }

    /**
     * Collects the _id column of every purchase row and closes the cursor before returning.
     */
    private static List<String> owned(KeeperChatMainActivity chat) {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = chat.purchaseDatabase.getPurchases();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        }
        cursor.close();
        return ids;
    }

    @Test
    public void restoreRunsUntilTheMarketConfirmsIt() {
        // Opening sends the restore request, and the Market's answer is started as a service
        // intent.
        openKeeperChat();

        // The Market's answer reaches BillingReceiver, which starts BillingService with it (the host runs the start).
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService hands back started intents in order, so those before the
        // RESPONSE_CODE one are passed over.
        while (!"com.android.vending.billing.RESPONSE_CODE".equals(answer.getAction())) {
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The answer is run through a freshly built BillingService with flags 0 and start id 2.
        Robolectric.buildService(BillingService.class, answer).create().startCommand(0, 2);
        openKeeperChat();

        // Once the restore is answered, the second open sends only CHECK_BILLING_SUPPORTED and no
        // second RESTORE_TRANSACTIONS.
        assertEquals(List.of("CHECK_BILLING_SUPPORTED", "RESTORE_TRANSACTIONS", "CHECK_BILLING_SUPPORTED"), methods());
    }

    @Test
    public void recordedPurchaseIsListedAndUnlocksTheTours() throws InterruptedException {
        KeeperChatMainActivity chat = openKeeperChat();

        // The test's own call stands for a verified notification.
        new RecordPurchaseTask(chat.billingService, "o1", PRODUCT, PurchaseStatus.PURCHASED, 1000L, null).run();
        // Idling lets the recorded purchase reach the button label on the main thread.
        idle();

        // The owned row's id is the product id. The label turns to "Audio Tours", and a click
        // starts Keeper.
        assertEquals(List.of(PRODUCT), owned(chat));
        assertEquals("Audio Tours", chat.audioButton.getText().toString());
        chat.audioButton.performClick();
        assertEquals(Keeper.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // A new start, the flag unset as in a new process: the owned items loaded in the background unlock the tours.
        SettingsFlags.enabled = false;
        // The flag was cleared just before, so only the background load of owned items can set it
        // again.
        KeeperChatMainActivity restarted = openKeeperChat();
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each pass so the
        // load's result is delivered. It stops as soon as the flag is set.
        for (int i = 0; i < 500 && !SettingsFlags.enabled; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Audio Tours", restarted.audioButton.getText().toString());

        // A refund takes the item off the owned list.
        assertEquals(0, chat.purchaseDatabase.recordPurchase("o1", PRODUCT, PurchaseStatus.REFUNDED, 2000L, null));
        assertEquals(0, owned(chat).size());
    }

    /** The tour list, started as the unlocked buy button starts it. */
    private Keeper openTours() {
        // AppHost.start() runs first, as in the other tests, then the tour list is built directly.
        AppHost.start();
        return Robolectric.buildActivity(Keeper.class).setup().get();
    }

    @Test
    public void tourListShowsTheTours() {
        LinearLayout list = (LinearLayout) openTours().findViewById(R.id.container_layout);

        assertEquals(3, list.getChildCount());
        String[] names = {"African Lion", "Giraffe", "Polar Bear"};
        for (int i = 0; i < names.length; i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            // Each row's name is its last child, so the check holds whatever comes before it.
            assertEquals(names[i], ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());
        }
    }

    /**
     * Idles after the click so the player's state is settled before it is read.
     */
    private static void click(PlayBack playBack, int id) {
        playBack.findViewById(id).performClick();
        idle();
    }

    /** The giraffe tour's audio, a minute long, as the media player finds it. */
    private static void giraffeAudio() {
        // Registers the raw keeper_giraffe resource as 60000 ms long with no preparation delay, so
        // play starts at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.keeper_giraffe),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void playbackPlaysPausesAndSeeks() {
        giraffeAudio();
        Keeper tours = openTours();
        ((LinearLayout) tours.findViewById(R.id.container_layout)).getChildAt(1).performClick();
        // Row 1 is the giraffe.
        PlayBack playBack = (PlayBack) AppHost.next(tours);
        assertEquals("Giraffe - Keeper Chat",
                ((TextView) playBack.findViewById(R.id.keeperChat_textview)).getText().toString());

        // Play, then 15 s of looper time, puts the position at 15000. The audio button takes it to
        // 25000, so it skips ahead 10 s. Two rv clicks bring it to 5000, so each goes back 10 s.
        click(playBack, R.id.play);
        assertTrue(playBack.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        click(playBack, R.id.audio);
        assertEquals(25000, playBack.mediaPlayer.getCurrentPosition());
        click(playBack, R.id.rv);
        click(playBack, R.id.rv);
        assertEquals(5000, playBack.mediaPlayer.getCurrentPosition());

        // A second click on play pauses, and the skip-ahead button then leaves the position at
        // 5000.
        click(playBack, R.id.play);
        assertFalse(playBack.mediaPlayer.isPlaying());
        click(playBack, R.id.audio);
        assertEquals(5000, playBack.mediaPlayer.getCurrentPosition());

        ((SeekBar) playBack.findViewById(R.id.seekbar)).setProgress(4);
        // Seek bar progress 4 sets the music stream volume to 4.
        assertEquals(4, playBack.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** A tour without a small image is listed and played, and its playback outlives a rotation. */
    @Test
    public void tourWithoutSmallImagePlaysAndOutlivesARotation() {
        // The media info is registered before the activities are built.
        giraffeAudio();
        AppHost.start();
        ((KeeperChatItem) AppData.keeperChat.items.get(1)).smallImageName = null;
        // The tour list is built after the giraffe's small image name is set to null, so the row
        // is laid out without one.
        Keeper tours = Robolectric.buildActivity(Keeper.class).setup().get();
        ((LinearLayout) tours.findViewById(R.id.container_layout)).getChildAt(1).performClick();

        // recreate rebuilds PlayBack from the same intent, as a rotation would; the title must
        // survive it.
        PlayBack playBack = Robolectric.buildActivity(PlayBack.class, shadowOf(tours).getNextStartedActivity())
                .setup().recreate().get();
        assertEquals("Giraffe - Keeper Chat",
                ((TextView) playBack.findViewById(R.id.keeperChat_textview)).getText().toString());
    }
}
