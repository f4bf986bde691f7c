/*
 * Drives the Talk to us screens under Robolectric the way a user reaches them. openHub starts the
 * app through AppHost, switches to tab index 3 (cast to MoreActivity) and clicks its talk-back
 * row. Each test then clicks panels or buttons and follows AppHost.next to the activity that click
 * started. Star ratings are checked through the shared AppData.talkToUs model via filled, not
 * through the star views. Because that model is shared, a later visit to the rating screen is
 * expected to start from empty stars again.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.app.Activity;
import android.widget.EditText;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.more.MoreActivity;
import com.garlanor.northstar.platinum.full.more.MoreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Talk to us: the hub from the More tab, its quick survey page, rate an exhibit and feedback. */
@RunWith(RobolectricTestRunner.class)
public class TalkToUsTest {

    /**
     * Returns the ids of the filled stars in one exhibit row, in the order getStars lists them.
     * Reading AppData.talkToUs means the assertions see what the rating screen stored in the
     * model, not what its views draw.
     */
    static List<Integer> filled(int row) {
        List<Integer> ids = new ArrayList<>();
        for (StarRating star : ((ExhibitRating) AppData.talkToUs.getExhibits().get(row)).getStars())
            if (star.isFilled()) ids.add(star.getStarId());
        return ids;
    }

    /** Opens the hub from the More tab, as a user does. */
    static SurveyDetailsActivity openHub() {
        // Tab index 3 is the More tab, as the cast shows.
        MoreActivity more = (MoreActivity) AppHost.tab(AppHost.start(), 3);
        more.findViewById(R.id.talkback_layout).performClick();
        // The click only asks for an activity to start; AppHost.next yields the one it started.
        return (SurveyDetailsActivity) AppHost.next(more);
    }

    @Test
    public void moreRowOpensTheHubWhosePanelsOpenTheirScreens() {
        SurveyDetailsActivity hub = openHub();
        // panels and screens are parallel arrays: clicking the i-th panel must start the i-th
        // screen class.
        int[] panels = {R.id.layout_survey, R.id.transparent_panel2, R.id.transparent_panel3};
        Class<?>[] screens = {QuickSurveyActivity.class, RateAnExhibitActivity.class, FeedbackActivity.class};
        for (int i = 0; i < 3; i++) {
            hub.findViewById(panels[i]).performClick();
            Activity screen = AppHost.next(hub);
            assertEquals(screens[i], screen.getClass());
            // Only the quick survey screen loads a page, so only its web view's last URL is
            // checked.
            if (i == 0)
                assertEquals("http://localhost:18080/survey.html", shadowOf(((QuickSurveyActivity) screen).webView).getLastLoadedUrl());
        }
    }

    @Test
    public void starsSetOnARowStayOnThatRowAndDoneThanks() {
        SurveyDetailsActivity hub = openHub();
        hub.findViewById(R.id.transparent_panel2).performClick();
        RateAnExhibitActivity rate = (RateAnExhibitActivity) AppHost.next(hub);
        assertEquals(5, AppData.talkToUs.getExhibits().size());

        // Views with ids 3 and 7 are stars. Row 0's stars start at id 1 and row 1's at 6. A click
        // fills that star and the lower ones of its row: 3 gives [1,2,3] and 7 gives [6,7].
        rate.findViewById(3).performClick();
        rate.findViewById(7).performClick();
        assertEquals(Arrays.asList(1, 2, 3), filled(0));
        assertEquals(Arrays.asList(6, 7), filled(1));
        // Star 2 is already filled, so this click clears star 2 and star 3 and leaves [1]. Row 1
        // must keep [6,7], and row 2 must stay empty.
        rate.findViewById(2).performClick();
        assertEquals(Arrays.asList(1), filled(0));
        assertEquals(Arrays.asList(6, 7), filled(1));
        assertTrue(filled(2).isEmpty());

        // Done must show the thank-you toast and finish the rating screen.
        rate.findViewById(R.id.done).performClick();
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());

        // a second visit rates like the first
        hub = (SurveyDetailsActivity) AppHost.next(rate);
        hub.findViewById(R.id.transparent_panel2).performClick();
        ((RateAnExhibitActivity) AppHost.next(hub)).findViewById(2).performClick();
        // On the new screen, star 2 gives [1,2], not [1]. The first visit's filled stars must not
        // carry over into the toggle.
        assertEquals(Arrays.asList(1, 2), filled(0));
    }

    @Test
    public void feedbackSubmitThanksAndReturnsToHub() {
        // The feedback screen is built on its own, not through the hub, so the hub that
        // AppHost.next finds after submit was started by the submit itself.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("More benches please");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertEquals(SurveyDetailsActivity.class, AppHost.next(feedback).getClass());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void surveyPollReadsTheLoadedPageOnTheMainThread() throws Exception {
        // tick comes from MoreTest. It must return null, and the progress dialog must be hidden
        // once the loaded page has been read.
        QuickSurveyActivity survey = Robolectric.buildActivity(QuickSurveyActivity.class).setup().get();
        survey.webView = MoreTest.loadedPage(survey);
        assertNull(MoreTest.tick(survey));
        assertFalse(survey.progressDialog.isShowing());
    }
}
