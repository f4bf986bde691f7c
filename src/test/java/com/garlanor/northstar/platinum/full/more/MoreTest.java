/*
 * Tests the More tab, tab 3 of the tab host, and the screens its menu rows start. Robolectric
 * records each row's click, and open builds the started activity through AppHost.next so its views
 * can be read. Text checks flatten a view tree with texts into lines and compare them with content
 * from the bundled data files. The last test uses the public helpers loadedPage and tick to run a
 * screen's ProgressPollTask on a thread of its own and return what it threw, both while the screen
 * is shown and after it is destroyed.
 */
package com.garlanor.northstar.platinum.full.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;
import com.garlanor.northstar.platinum.full.more.cafeandgiftshop.CafeAndGiftShopActivity;
import com.garlanor.northstar.platinum.full.more.conservationtips.ConservationNoteActivity;
import com.garlanor.northstar.platinum.full.more.facebook.FacebookActivity;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesActivity;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesData;
import com.garlanor.northstar.platinum.full.more.keeperchat.KeeperChatMainActivity;
import com.garlanor.northstar.platinum.full.more.membership.Membership;
import com.garlanor.northstar.platinum.full.more.offers.OfferActivity;
import com.garlanor.northstar.platinum.full.more.talktous.SurveyDetailsActivity;
import com.garlanor.northstar.platinum.full.more.twitter.TwitterWebActivity;
import com.garlanor.northstar.platinum.full.more.zoohistory.ZooHistoryActivity;
import com.garlanor.northstar.platinum.full.more.zoohistory.ZooHistoryDetail;
import com.garlanor.northstar.platinum.full.more.zoowebsite.WebsiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab as the app starts it: its menu rows and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private MoreActivity more;

    @Before
    public void openMoreTab() {
        // Tab 3 is the More tab.
        more = (MoreActivity) AppHost.tab(AppHost.start(), 3);
    }

    /** Clicks the menu row and builds the screen it starts. */
    private Activity open(int row) {
        more.findViewById(row).performClick();
        return AppHost.next(more);
    }

    /** All the texts shown under the view, one a line. */
    private static String texts(View view) {
        // A TextView ends the descent with its text and a newline; a Button is a TextView, so
        // button labels appear too.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Children are visited in order and depth first; a view that is neither a TextView nor a
        // ViewGroup adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void rowsFollowFlagsAndOpenTheirScreens() {
        int[] flags = {R.string.show_zoo_hours_rates, R.string.show_cafe_gift_shop, R.string.show_facebook,
                R.string.show_twitter, R.string.show_talk_back, R.string.show_history, R.string.show_keeper_chat,
                R.string.show_conservation_tips, R.string.show_offer, R.string.show_support_us,
                R.string.show_zoowebsite};
        int shown = 0;
        for (int flag : flags) {
            // A flag counts only when its string resource equals "YES", ignoring case.
            shown += more.getString(flag).equalsIgnoreCase("YES") ? 1 : 0;
        }
        // Only the rows whose flag is set are children of the menu layout.
        assertEquals(shown, ((LinearLayout) more.findViewById(R.id.main_content_layout)).getChildCount());

        int[] rows = {R.id.zoo_hours_rateLayout, R.id.cafe_Layout, R.id.facebook_layout, R.id.twitter_layout,
                R.id.talkback_layout, R.id.history_layout, R.id.tour_layout, R.id.conservation_layout,
                R.id.offer_layout, R.id.supports_layout, R.id.website_layout};
        Class<?>[] screens = {HoursAndRatesActivity.class, CafeAndGiftShopActivity.class, FacebookActivity.class,
                TwitterWebActivity.class, SurveyDetailsActivity.class, ZooHistoryActivity.class,
                KeeperChatMainActivity.class, ConservationNoteActivity.class, OfferActivity.class, Membership.class,
                WebsiteActivity.class};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked on
            // its own.
            assertEquals(screens[i].getName(),
                    shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hoursAndRatesShowSeasonsAdmissionAndRates() {
        String shown = texts(open(R.id.zoo_hours_rateLayout).findViewById(R.id.hourLinear));
        // Passing shown as the message prints the whole flattened text when the assertion fails.
        assertTrue(shown, shown.contains("Summer Hours\n(May 1 - Sep 30)\n9:00 AM to 6:00 PM, Daily\n"
                + "Grounds close one hour after the last admission\n"));
        assertTrue(shown, shown.contains("Winter Hours\n(Oct 1 - Apr 30)\n10:00 AM to 4:00 PM, Daily\n"));
        assertTrue(shown, shown.contains("Admission\nLast admission is one hour before closing."));
        assertTrue(shown, shown.contains("Children (2-14) $8.00\nChildren under 2 are admitted free.\n"));
    }

    @Test
    public void hoursAndRatesOpenFromATruncatedFile() {
        // The file is cut off in the middle of a tag, so the parser must keep what it read before
        // the break.
        FileUtils.writeFile("<hours_ratesdata mainNote=\"Open every day.\"><seasons name=\"Summer Hours\" "
                + "from-to=\"May 1 - Sep 30\"><time from=\"9:00 AM\" to=\"6:00 PM\" day=\"Daily\" /></seasons><admiss",
                AppData.hoursRateXmlName, more);
        // Rebuilds the static hours data from the file just written.
        AppData.hoursAndRates = new HoursAndRatesData(more);
        String shown = texts(open(R.id.zoo_hours_rateLayout).findViewById(R.id.hourLinear));
        // The main note comes first, followed by the one complete season.
        assertTrue(shown, shown.startsWith("Open every day.\nSummer Hours\n(May 1 - Sep 30)\n9:00 AM to 6:00 PM, Daily\n"));
    }

    @Test
    public void conservationTipsAreNumbered() {
        String shown = texts(open(R.id.conservation_layout).findViewById(R.id.plannings));
        // Entries are numbered "1- ", "2- " and so on after the heading.
        assertEquals("Ten minutes a day for wildlife\n1- Recycle your bottles and cans.\n"
                + "2- Turn off lights when you leave a room.\n3- Choose sustainable seafood.\n", shown);
    }

    @Test
    public void membershipShowsBenefitsWaysToJoinAndRates() {
        String shown = texts(open(R.id.supports_layout).findViewById(R.id.membership_Linear));
        assertTrue(shown, shown.contains("Member Benefits\nFree admission for a full year\n"
                + "10% off at the Main Cafe and Gift Shop\nInvitations to members-only events\nWays to join\n"));
        assertTrue(shown, shown.contains("By Phone\nCall the membership office at 555-0100.\n"));
        assertTrue(shown, shown.contains("Family\n$85\n$160\n$230\n"));
    }

    @Test
    public void historyPagesStepWithPreviousAndNext() {
        Activity history = open(R.id.history_layout);
        assertTrue(texts(history.findViewById(R.id.plannings)).startsWith("City Zoo has grown"));
        ViewGroup plannings = (ViewGroup) history.findViewById(R.id.plannings);
        // Child 1 opens the first year page, 1875, where Previous is hidden.
        plannings.getChildAt(1).performClick();
        ZooHistoryDetail detail = (ZooHistoryDetail) AppHost.next(history);
        TextView title = (TextView) detail.findViewById(R.id.title_text_view);
        View prev = detail.findViewById(R.id.Button_prev);
        View next = detail.findViewById(R.id.Button_next);
        assertEquals("1875", title.getText().toString());
        assertEquals(View.INVISIBLE, prev.getVisibility());

        next.performClick();
        // Two steps go from 1875 to 1935 to 1998, the last page, so Next hides and Previous shows.
        next.performClick();
        assertEquals("1998", title.getText().toString());
        assertTrue(texts(detail.findViewById(R.id.history_info_layout)).contains("Gorilla troop"));
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());

        prev.performClick();
        // One step back returns to 1935, and Next shows again.
        assertEquals("1935", title.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void facebookAndWebsiteLoadTheirPages() {
        Activity facebook = open(R.id.facebook_layout);
        assertEquals(more.getString(R.string.facebook_url),
                shadowOf((WebView) facebook.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity website = open(R.id.website_layout);
        assertEquals(more.getString(R.string.zoo_website),
                shadowOf((WebView) website.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A page that has loaded and, as on current platforms, throws when read off the main thread. */
    public static WebView loadedPage(Context context) {
        // Taken as the main thread, since the test calls this helper from it.
        final Thread main = Thread.currentThread();
        return new WebView(context) {
            @Override
            public int getProgress() {
                // Reading the page from any other thread throws, as the platform does.
                if (Thread.currentThread() != main) throw new IllegalStateException("WebView read off the main thread");
                // 100 means the page has fully loaded.
                return 100;
            }
        };
    }

    /** Runs the screen's page poll once on a thread of its own, as its timer does; returns what that thread threw. */
    @SuppressWarnings("unchecked")
    public static Throwable tick(Activity screen) throws Exception {
        Class<Activity> type = (Class<Activity>) screen.getClass();
        // The poll task is found by name in the screen's own package and built with the screen as
        // its one constructor argument.
        Runnable poll = (Runnable) ReflectionHelpers.callConstructor(
                Class.forName(type.getPackage().getName() + ".ProgressPollTask"), ClassParameter.from(type, screen));
        final Throwable[] thrown = new Throwable[1];
        Thread timer = new Thread(poll);
        // An exception on another thread does not fail the test by itself, so it is stored for the
        // caller.
        timer.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        timer.start();
        // Waits for the poll to end before its result is read.
        timer.join();
        // Runs whatever the poll posted to the main looper, such as hiding the progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the poll threw nothing.
        return thrown[0];
    }

    @Test
    public void facebookAndWebsitePollTheirPageOnTheMainThreadWhileShown() throws Exception {
        for (Class<? extends Activity> type : new Class[] {FacebookActivity.class, WebsiteActivity.class}) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            // Swaps in a page that reports 100 and throws when read off the main thread.
            ReflectionHelpers.setField(screen.get(), "webView", loadedPage(screen.get()));
            // No exception means the poll handed the read to the main thread.
            assertNull(tick(screen.get()));
            // The progress dialog is hidden once the page reports 100.
            assertFalse(((ProgressDialog) ReflectionHelpers.getField(screen.get(), "progressDialog")).isShowing());
            screen.destroy();
            // After destroy, a late tick still must not throw.
            assertNull(tick(screen.get()));
        }
    }
}
