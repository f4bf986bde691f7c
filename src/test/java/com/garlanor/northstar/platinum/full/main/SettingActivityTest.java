/*
 * Drives Settings and About the way a visitor reaches them: start the tab host through AppHost, go
 * to tab 0, click a header link, and build the next screen from the intent the host recorded. The
 * font test checks both the label on screen and the "fontSize" preference. The preference is read
 * only after controller.pause().stop(), so each check follows the screen's stop.
 */
package com.garlanor.northstar.platinum.full.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings and About, opened from the header links of the tab host. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Repeats the same click; eight clicks are more than either bound needs, so the assertions
     * check that the size stops at the bound.
     */
    private static void click(SettingActivity settings, int id, int times) {
        for (int i = 0; i < times; i++) {
            settings.findViewById(id).performClick();
        }
    }

    @Test
    public void fontSizeStaysWithin12To18AndIsKept() {
        ZooInfoTabActivity host = AppHost.start();
        AppHost.tab(host, 0);
        host.findViewById(R.id.settings_id).performClick();
        // Robolectric only records started activities, so the settings screen is built from the
        // intent the host's click recorded.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                shadowOf((Activity) host).getNextStartedActivity()).setup();
        SettingActivity settings = controller.get();
        TextView size = (TextView) settings.findViewById(R.id.font_size_text_view);

        click(settings, R.id.t_plus_id, 8);
        assertEquals(settings.getString(R.string.current_font) + 18, size.getText().toString());
        controller.pause().stop();
        assertEquals(18, settings.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("fontSize", 0));

        // The same instance is restarted, so the size view fetched earlier stays the one on
        // screen.
        controller.restart().resume();
        click(settings, R.id.t_minus_id, 8);
        // The static AppData.fontSize follows the screen's value, not only the stored preference.
        assertEquals(12, AppData.fontSize);
        assertEquals(12f, size.getTextSize(), 0f);
        controller.pause().stop();
        assertEquals(12, settings.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getInt("fontSize", 0));
    }

    @Test
    public void headerLinksOpenAboutAndSettingsAndLeadBackToTheTabHost() {
        ZooInfoTabActivity host = AppHost.start();
        AppHost.tab(host, 0);
        host.findViewById(R.id.about_us_id).performClick();
        // AppHost.next builds the activity from the host's last started intent.
        AboutNorthStar about = (AboutNorthStar) AppHost.next(host);
        about.findViewById(R.id.zoo_textview).performClick();
        Intent back = shadowOf(about).getNextStartedActivity();
        assertEquals(ZooInfoTabActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        host.findViewById(R.id.settings_id).performClick();
        SettingActivity settings = (SettingActivity) AppHost.next(host);
        settings.findViewById(R.id.about_us_id).performClick();
        assertEquals(AboutNorthStar.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.zoo_textview).performClick();
        back = shadowOf(settings).getNextStartedActivity();
        assertEquals(ZooInfoTabActivity.class.getName(), back.getComponent().getClassName());
        // Returning from Settings leaves the tab host's static defaultTab at 0, the tab it was on.
        assertEquals(0, ZooInfoTabActivity.defaultTab);
    }
}
