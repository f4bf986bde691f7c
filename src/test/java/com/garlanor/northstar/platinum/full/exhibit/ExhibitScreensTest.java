package com.garlanor.northstar.platinum.full.exhibit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.mapdata.DirectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exhibits tab, the exhibit info screen and its actions, more info, and the amenity screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class, AppHost.RealTabActivity.class,
        AppHost.TabActivities.class})
public class ExhibitScreensTest {

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static View find(View view, String text) {
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView && ((TextView) child).getText().toString().equals(text)) return view;
                View found = find(child, text);
                if (found != null) return found;
            }
        return null;
    }

    static ExhibitInfoActivity openExhibit(String name) {
        ZooExhibitListActivity list = (ZooExhibitListActivity) AppHost.tab(AppHost.start(), 1);
        if (find(list.exhibitsLayout, name) == null) find(list.exhibitsLayout, name.substring(0, 1)).performClick();
        find(list.exhibitsLayout, name).performClick();
        return (ExhibitInfoActivity) AppHost.next(list);
    }

    @Test
    public void listSortsAlphabeticallyAndByZoneWithFoldingHeaders() {
        ZooExhibitListActivity list = (ZooExhibitListActivity) AppHost.tab(AppHost.start(), 1);
        // a live update from the content server may add exhibits; these ones are in both files
        List<String> rows = texts(list.exhibitsLayout);
        assertEquals(Arrays.asList("A", "African Lion", "G"), rows.subList(0, 3));
        assertTrue(rows.containsAll(Arrays.asList("P", "S")) && !rows.contains("Giraffe"));
        find(list.exhibitsLayout, "G").performClick();
        rows = texts(list.exhibitsLayout);
        assertEquals(Arrays.asList("A", "G", "Giraffe", "Gorilla"), rows.subList(0, 4));
        assertTrue(!rows.contains("African Lion") && !rows.contains("Polar Bear"));

        list.findViewById(R.id.search_box_Layout).performClick();
        find(list.searchBarLayout, "By Zone").performClick();
        assertEquals("By Zone", list.searchText.getText().toString());
        assertEquals(1, list.searchBarLayout.getChildCount());
        assertEquals(Arrays.asList("Arctic Edge", "Polar Bear", "Sea Lion", "Rainforest Falls", "Savanna"),
                texts(list.exhibitsLayout));
        find(list.exhibitsLayout, "Savanna").performClick();
        assertEquals(Arrays.asList("Arctic Edge", "Rainforest Falls", "Savanna", "African Lion", "Giraffe"),
                texts(list.exhibitsLayout));

        list.findViewById(R.id.search_box_Layout).performClick();
        find(list.searchBarLayout, "Alphabetically").performClick();
        assertEquals(Arrays.asList("A", "African Lion", "G"), texts(list.exhibitsLayout).subList(0, 3));
    }

    @Test
    public void rowOpensItsExhibitAndActionsOpenTheirScreens() {
        ExhibitInfoActivity info = openExhibit("Gorilla");
        assertEquals("Gorilla", ((TextView) info.findViewById(R.id.exhibitname_textview)).getText().toString());
        assertTrue(texts(info.findViewById(R.id.thrd_linear)).contains("Gorilla gorilla gorilla"));

        info.findViewById(R.id.exhibit_moreinfo_linear).performClick();
        ExhibitMoreInfoActivity more = (ExhibitMoreInfoActivity) AppHost.next(info);
        List<String> details = texts(more.findViewById(R.id.container));
        assertTrue(details.contains("Leaves, stems and fruit"));
        assertTrue(details.contains("Rainforest Falls"));

        info.findViewById(R.id.exhibit_direction_linear).performClick();
        Intent directions = shadowOf(info).getNextStartedActivity();
        assertEquals(DirectionActivity.class.getName(), directions.getComponent().getClassName());
        assertEquals("Gorilla", DirectionActivity.selectedExhibit);

        info.findViewById(R.id.exhibit_audio_linear).performClick();
        Intent link = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost:18080/video/gorilla", link.getDataString());
    }

    @Test
    public void unknownExhibitShowsTheMoreInfoMessage() {
        AppHost.start();
        Intent intent = new Intent().putExtra("exhibitName", "Unicorn");
        Activity info = Robolectric.buildActivity(ExhibitInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.exhibit_moreinfo_linear).performClick();
        AppHost.next(info);
        assertEquals("No more information is available for this exhibit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amenityShowsItsNoteAndDirections() {
        AppHost.start();
        Intent intent = new Intent().putExtra("amenitiesName", "Main Cafe").putExtra("tab", 0);
        Activity amenity = Robolectric.buildActivity(AmenitiesInfoActivity.class, intent).setup().get();
        assertTrue(texts(amenity.findViewById(R.id.thrd_linear)).contains("Hot meals, snacks and drinks."));
        assertTrue(!amenity.findViewById(R.id.exhibit_event_linear).isClickable());

        amenity.findViewById(R.id.exhibit_direction_linear).performClick();
        assertEquals(DirectionActivity.class.getName(),
                shadowOf(amenity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Main Cafe", DirectionActivity.selectedExhibit);
        assertEquals(DirectionActivity.routeMode, DirectionActivity.markerType);
    }
}