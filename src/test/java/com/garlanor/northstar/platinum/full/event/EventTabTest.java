/*
 * Robolectric tests of the events tab, reached as tab 2 of the host that AppHost.start returns.
 * They drive ZooEventActivity's layouts directly: the pull-down in searchBoxMainLayout switches
 * the event type, and eventsCalendarLayout holds the listed events. Some tests edit
 * AppData.eventData or set the static selectedExhibitName, which the After method clears.
 */
package com.garlanor.northstar.platinum.full.event;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitInfoActivity;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The events tab: types through the pull-down, an expanded event, and the events of one exhibit. */
@RunWith(RobolectricTestRunner.class)
public class EventTabTest {

    @After
    public void forgetSelectedExhibit() {
        // static, as in the app's process: the next events tab would list this exhibit's events only
        ZooEventActivity.selectedExhibitName = null;
    }

    /**
     * Reads only even child indexes and takes the first text of each, since the tests below find
     * the second event at index 2; children at 0 and 2 give two titles.
     */
    static List<String> titles(ZooEventActivity events) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < events.eventsCalendarLayout.getChildCount(); i += 2)
            out.add(AppHost.texts(events.eventsCalendarLayout.getChildAt(i)).get(0));
        return out;
    }

    static void pick(ZooEventActivity events, String type) {
        // The first click opens the pull-down rows; the type row is then found by its exact text
        // and clicked, which also folds the list back to one row.
        events.findViewById(R.id.search_box_Layout).performClick();
        AppHost.find(events.searchBoxMainLayout, type).performClick();
    }

    @Test
    public void pulldownSwitchesBetweenTheFourTypesFreeFirst() {
        ZooEventActivity events = (ZooEventActivity) AppHost.tab(AppHost.start(), 2);
        assertEquals("Free Events", events.searchText.getText().toString());
        assertEquals(Arrays.asList("Keeper Talk", "Sea Lion Training"), titles(events));

        // Opening lists all four types with the selected one first; a second click on the same box
        // closes it to the single selected row.
        events.findViewById(R.id.search_box_Layout).performClick();
        assertEquals(Arrays.asList("Free Events", "Exhibit Events", "Paid Events", "Members Only"),
                AppHost.texts(events.searchBoxMainLayout));
        events.findViewById(R.id.search_box_Layout).performClick();
        assertEquals(1, events.searchBoxMainLayout.getChildCount());

        // from Free the rows read Exhibit, Paid, Members: Paid is row 2
        pick(events, "Paid Events");
        assertEquals(1, events.searchBoxMainLayout.getChildCount());
        assertEquals(Arrays.asList("Behind the Scenes Tour"), titles(events));
        // from Paid the rows read Members, Free, Exhibit: Exhibit is row 3
        pick(events, "Exhibit Events");
        assertEquals(1, events.searchBoxMainLayout.getChildCount());
        assertEquals(Arrays.asList("Gorilla Breakfast"), titles(events));
    }

    @Test
    public void typeStoredWithSpacesAndAOneDayEventOfTodayAreListed() {
        ZooInfoTabActivity host = AppHost.start();
        // Today is formatted in the same pattern as the stored from and to dates, making Members
        // Morning a one-day event on the day the test runs.
        String today = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        for (Object each : AppData.eventData.getEvents()) {
            Event event = (Event) each;
            if (event.getName().equals("Members Morning")) {
                // The trailing space checks that the type filter still matches, since the pick
                // below uses "Members Only" without it.
                event.setType("Members Only ");
                event.setFrom(today);
                event.setTo(today);
            }
        }
        ZooEventActivity events = (ZooEventActivity) AppHost.tab(host, 2);
        pick(events, "Members Only");
        assertEquals(Arrays.asList("Members Morning"), titles(events));

        // Clearing the layout and calling showEvents with the today label lists today's events
        // again, and these must include the edited event.
        events.eventsCalendarLayout.removeAllViews();
        ZooEventActivity.showEvents(events, events.getString(R.string.today_events));
        assertTrue(titles(events).contains("Members Morning"));
    }

    @Test
    public void tapExpandsAnEventWithDatesScheduleNoteAndBanner() {
        ZooEventActivity events = (ZooEventActivity) AppHost.tab(AppHost.start(), 2);
        List<String> first = AppHost.texts(events.eventsCalendarLayout.getChildAt(0));
        // The first event opens expanded, with title, date range, schedule header, one schedule
        // row and note, while the second event at index 2 shows its title alone.
        assertEquals(Arrays.asList("Keeper Talk", "Jan 01, 2026 to Dec 31, 2027", "Day", "Start", "End",
                "All days", "11:00 AM", "11:30 AM", "Meet a keeper and ask your questions."), first);
        assertEquals(1, AppHost.texts(events.eventsCalendarLayout.getChildAt(2)).size());

        // Tapping another title collapses the first event and expands the tapped one.
        AppHost.find(events.eventsCalendarLayout, "Sea Lion Training").performClick();
        assertEquals(1, AppHost.texts(events.eventsCalendarLayout.getChildAt(0)).size());
        assertTrue(AppHost.texts(events.eventsCalendarLayout.getChildAt(2)).containsAll(Arrays.asList("Saturday", "Sunday", "2:00 PM")));

        // After a type switch, the first listed event is expanded again, and the last child of its
        // details group holds the banner image.
        pick(events, "Exhibit Events");
        assertTrue(AppHost.texts(events.eventsCalendarLayout.getChildAt(0)).contains("Tuesday"));
        ViewGroup details = (ViewGroup) ((ViewGroup) events.eventsCalendarLayout.getChildAt(0)).getChildAt(1);
        ViewGroup banner = (ViewGroup) details.getChildAt(details.getChildCount() - 1);
        assertTrue(banner.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void eventsActionListsTheExhibitsEvents() {
        // openExhibit runs start first; the events action then starts a tab host that opens on tab
        // 2 and lists only that exhibit's events.
        ExhibitInfoActivity info = AppHost.openExhibit("Gorilla");
        info.findViewById(R.id.exhibit_event_linear).performClick();
        ZooInfoTabActivity host = (ZooInfoTabActivity) AppHost.next(info);
        assertEquals(2, host.getTabHost().getCurrentTab());
        ZooEventActivity events = (ZooEventActivity) host.getLocalActivityManager().getCurrentActivity();
        assertEquals(Arrays.asList("Gorilla Breakfast"), titles(events));
        assertTrue(AppHost.texts(events.eventsCalendarLayout).contains("Thursday"));
    }

    @Test
    public void exhibitWithoutEventsToasts() {
        // Polar Bear has no events, so the action starts no activity and shows only a toast.
        ExhibitInfoActivity info = AppHost.openExhibit("Polar Bear");
        info.findViewById(R.id.exhibit_event_linear).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("There are no events for this exhibit.", ShadowToast.getTextOfLatestToast());
    }
}
