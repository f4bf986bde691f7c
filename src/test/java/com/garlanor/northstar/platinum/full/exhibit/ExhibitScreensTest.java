/*
 * Robolectric tests of the exhibit screens reached through AppHost: the exhibits list on tab 1,
 * the info screen a row opens, and the more-info, directions, link and amenity screens it leads
 * to. Tests compare texts gathered by AppHost.texts and intents the activities queue, and some
 * edit AppData.exhibitData, which the list reads when it is built.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;
import com.garlanor.northstar.platinum.full.mapdata.DirectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exhibits tab, the exhibit info screen and its actions, more info, and the amenity screen. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitScreensTest {

    @Test
    public void listSortsAlphabeticallyAndByZoneWithFoldingHeaders() {
        ZooExhibitListActivity list = (ZooExhibitListActivity) AppHost.tab(AppHost.start(), 1);
        // a live update from the content server may add exhibits; these ones are in both files
        List<String> rows = AppHost.texts(list.exhibitsLayout);
        // Alphabetically, each letter is a header, and only the first letter starts unfolded: A
        // shows African Lion, while G, P and S show headers alone.
        assertEquals(Arrays.asList("A", "African Lion", "G"), rows.subList(0, 3));
        assertTrue(rows.containsAll(Arrays.asList("P", "S")) && !rows.contains("Giraffe"));
        // Clicking G unfolds it and folds A, so only one letter section is open at a time.
        AppHost.find(list.exhibitsLayout, "G").performClick();
        rows = AppHost.texts(list.exhibitsLayout);
        assertEquals(Arrays.asList("A", "G", "Giraffe", "Gorilla"), rows.subList(0, 4));
        assertTrue(!rows.contains("African Lion") && !rows.contains("Polar Bear"));

        list.findViewById(R.id.search_box_Layout).performClick();
        // By Zone replaces the rows with zone headers in name order, with Arctic Edge unfolded and
        // the others as headers only.
        AppHost.find(list.searchBarLayout, "By Zone").performClick();
        assertEquals("By Zone", list.searchText.getText().toString());
        assertEquals(1, list.searchBarLayout.getChildCount());
        assertEquals(Arrays.asList("Arctic Edge", "Polar Bear", "Sea Lion", "Rainforest Falls", "Savanna"),
                AppHost.texts(list.exhibitsLayout));
        // Opening Savanna folds Arctic Edge and puts Savanna's exhibits after its header.
        AppHost.find(list.exhibitsLayout, "Savanna").performClick();
        assertEquals(Arrays.asList("Arctic Edge", "Rainforest Falls", "Savanna", "African Lion", "Giraffe"),
                AppHost.texts(list.exhibitsLayout));

        list.findViewById(R.id.search_box_Layout).performClick();
        // Switching back rebuilds the letter sections with the first one unfolded again.
        AppHost.find(list.searchBarLayout, "Alphabetically").performClick();
        assertEquals(Arrays.asList("A", "African Lion", "G"), AppHost.texts(list.exhibitsLayout).subList(0, 3));
    }

    @Test
    public void spacedZoneNamesAndAnEmptyCatalogFoldWithoutACrash() {
        ZooInfoTabActivity host = AppHost.start();
        // Appending a space to every Savanna zone name checks that grouping still works; the
        // header is still found by the exact text "Savanna".
        for (Object each : AppData.exhibitData.exhibits)
            if (((Exhibit) each).getZoneName().equals("Savanna")) ((Exhibit) each).setZoneName("Savanna ");
        ZooExhibitListActivity list = (ZooExhibitListActivity) AppHost.tab(host, 1);
        list.findViewById(R.id.search_box_Layout).performClick();
        AppHost.find(list.searchBarLayout, "By Zone").performClick();
        AppHost.find(list.exhibitsLayout, "Savanna").performClick();
        assertTrue(AppHost.texts(list.exhibitsLayout).containsAll(Arrays.asList("African Lion", "Giraffe")));

        // no exhibits: one section under the zero character, shown blank
        AppData.exhibitData.exhibits.clear();
        list = Robolectric.buildActivity(ZooExhibitListActivity.class).setup().get();
        // The blank header is found by its empty text and clicked, and the texts then hold that
        // single blank entry.
        AppHost.find(list.exhibitsLayout, "").performClick();
        assertEquals(Arrays.asList(""), AppHost.texts(list.exhibitsLayout));
        list.findViewById(R.id.search_box_Layout).performClick();
        AppHost.find(list.searchBarLayout, "By Zone").performClick();
        // By zone, an empty catalog yields no rows at all.
        assertEquals(Arrays.asList(), AppHost.texts(list.exhibitsLayout));
    }

    @Test
    public void rowOpensItsExhibitAndActionsOpenTheirScreens() {
        ExhibitInfoActivity info = AppHost.openExhibit("Gorilla");
        assertEquals("Gorilla", ((TextView) info.findViewById(R.id.exhibitname_textview)).getText().toString());
        assertTrue(AppHost.texts(info.findViewById(R.id.thrd_linear)).contains("Gorilla gorilla gorilla"));

        // Each action click queues an intent on the info activity; next builds the more-info
        // screen from it, and later clicks are read back with getNextStartedActivity.
        info.findViewById(R.id.exhibit_moreinfo_linear).performClick();
        ExhibitMoreInfoActivity more = (ExhibitMoreInfoActivity) AppHost.next(info);
        List<String> details = AppHost.texts(more.findViewById(R.id.container));
        assertTrue(details.contains("Leaves, stems and fruit"));
        assertTrue(details.contains("Rainforest Falls"));

        info.findViewById(R.id.exhibit_direction_linear).performClick();
        Intent directions = shadowOf(info).getNextStartedActivity();
        assertEquals(DirectionActivity.class.getName(), directions.getComponent().getClassName());
        // The exhibit name reaches DirectionActivity through its static selectedExhibit field,
        // which the test reads back.
        assertEquals("Gorilla", DirectionActivity.selectedExhibit);

        info.findViewById(R.id.exhibit_audio_linear).performClick();
        Intent link = shadowOf(info).getNextStartedActivity();
        // The audio action opens an external view intent whose data is the exhibit's link.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost:18080/video/gorilla", link.getDataString());
    }

    @Test
    public void unknownExhibitOrAmenityShowsTheMessageAndOpensNoDirections() {
        AppHost.start();
        // Unicorn is a name absent from the data, so the info screen is built with no exhibit to
        // show.
        Intent intent = new Intent().putExtra("exhibitName", "Unicorn");
        Activity info = Robolectric.buildActivity(ExhibitInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.exhibit_moreinfo_linear).performClick();
        // The more-info click still queues a start, and it is building that screen which shows the
        // toast.
        AppHost.next(info);
        assertEquals("No more information is available for this exhibit.", ShadowToast.getTextOfLatestToast());

        // no exhibit or amenity of that name: directions open nothing
        info.findViewById(R.id.exhibit_direction_linear).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
        intent = new Intent().putExtra("amenitiesName", "Unicorn Stable");
        Activity amenity = Robolectric.buildActivity(AmenitiesInfoActivity.class, intent).setup().get();
        amenity.findViewById(R.id.exhibit_direction_linear).performClick();
        assertNull(shadowOf(amenity).getNextStartedActivity());
    }

    @Test
    public void amenityShowsItsNoteAndDirections() {
        AppHost.start();
        Intent intent = new Intent().putExtra("amenitiesName", "Main Cafe").putExtra("tab", 0);
        Activity amenity = Robolectric.buildActivity(AmenitiesInfoActivity.class, intent).setup().get();
        assertTrue(AppHost.texts(amenity.findViewById(R.id.thrd_linear)).contains("Hot meals, snacks and drinks."));
        // On an amenity the events row is made not clickable.
        assertTrue(!amenity.findViewById(R.id.exhibit_event_linear).isClickable());

        amenity.findViewById(R.id.exhibit_direction_linear).performClick();
        assertEquals(DirectionActivity.class.getName(),
                shadowOf(amenity).getNextStartedActivity().getComponent().getClassName());
        // The amenity's name goes into the same static field an exhibit uses, and markerType is
        // set to routeMode.
        assertEquals("Main Cafe", DirectionActivity.selectedExhibit);
        assertEquals(DirectionActivity.routeMode, DirectionActivity.markerType);
    }
}
