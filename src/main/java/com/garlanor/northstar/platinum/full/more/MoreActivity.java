/*
 * Builds the More tab menu from the rows in more_layout. Each row is kept or removed according to
 * a YES/NO string resource, and taps on kept rows go through MoreClickListener. onCreate also
 * picks the keeper chat image from SettingsFlags.enabled and adds an AdWhirl banner sized to the
 * display width. onStart and onStop bracket each visible period: onStart puts the start time into
 * eventParams, and onStop adds the end time and whole-second duration, then hands the map to
 * com.a.a.e.a with the More event name. onStop reads startTime and eventParams, so it depends on
 * onStart having run first.
 */
package com.garlanor.northstar.platinum.full.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdManager;
import com.adwhirl.AdWhirlLayout;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.SettingsFlags;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MoreActivity extends Activity {

    private LinearLayout mainContentLayout;
    private LinearLayout zooHoursRateLayout;
    private LinearLayout cafeLayout;
    private LinearLayout facebookLayout;
    private LinearLayout twitterLayout;
    private LinearLayout talkbackLayout;
    private LinearLayout historyLayout;
    private LinearLayout tourLayout;
    private LinearLayout conservationLayout;
    private LinearLayout offerLayout;

    private LinearLayout supportsLayout;
    private LinearLayout websiteLayout;

    private static String yesValue = "YES";
    private static String noValue = "NO";

    private Map eventParams;
    private Date startTime;
    private Date endTime;
    /**
     * Formats only the clock time, so start and end values like 14:05:09 carry no date; the
     * duration stays correct across midnight because it is computed from the Date values, not from
     * these strings.
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * A flag equal to YES ignoring case, such as "yes", keeps the row and makes it clickable. Any
     * other value removes the row from mainContentLayout so it takes no space. A null flag throws
     * here.
     */
    private void applyVisibilityFlag(final String visibilityFlag, final View layout) {
        if (visibilityFlag.equalsIgnoreCase(yesValue)) {
            layout.setOnClickListener(new MoreClickListener(this));
        } else {
            mainContentLayout.removeView(layout);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_layout);
        ZooInfoTabActivity.setHeaderVisibility(View.VISIBLE);

        // Must be looked up before the first applyVisibilityFlag call, which removes hidden rows
        // from this parent.
        mainContentLayout = (LinearLayout) findViewById(R.id.main_content_layout);

        zooHoursRateLayout = (LinearLayout) findViewById(R.id.zoo_hours_rateLayout);
        applyVisibilityFlag(this.getString(R.string.show_zoo_hours_rates), zooHoursRateLayout);
        cafeLayout = (LinearLayout) findViewById(R.id.cafe_Layout);
        applyVisibilityFlag(this.getString(R.string.show_cafe_gift_shop), cafeLayout);
        facebookLayout = (LinearLayout) findViewById(R.id.facebook_layout);
        applyVisibilityFlag(this.getString(R.string.show_facebook), facebookLayout);
        twitterLayout = (LinearLayout) findViewById(R.id.twitter_layout);
        applyVisibilityFlag(this.getString(R.string.show_twitter), twitterLayout);
        talkbackLayout = (LinearLayout) findViewById(R.id.talkback_layout);
        applyVisibilityFlag(this.getString(R.string.show_talk_back), talkbackLayout);
        historyLayout = (LinearLayout) findViewById(R.id.history_layout);
        applyVisibilityFlag(this.getString(R.string.show_history), historyLayout);
        tourLayout = (LinearLayout) findViewById(R.id.tour_layout);
        applyVisibilityFlag(this.getString(R.string.show_keeper_chat), tourLayout);
        conservationLayout = (LinearLayout) findViewById(R.id.conservation_layout);
        applyVisibilityFlag(this.getString(R.string.show_conservation_tips), conservationLayout);
        offerLayout = (LinearLayout) findViewById(R.id.offer_layout);
        applyVisibilityFlag(this.getString(R.string.show_offer), offerLayout);

        supportsLayout = (LinearLayout) findViewById(R.id.supports_layout);
        applyVisibilityFlag(this.getString(R.string.show_support_us), supportsLayout);
        websiteLayout = (LinearLayout) findViewById(R.id.website_layout);
        applyVisibilityFlag(this.getString(R.string.show_zoowebsite), websiteLayout);

        final ImageView keeperChatImage = (ImageView) findViewById(R.id.keeperChatImageView);
        // The keeper chat row is kept or removed by its own string flag; this only chooses which
        // image it shows.
        if (SettingsFlags.enabled) {
            keeperChatImage.setImageResource(R.drawable.keeper_chats);
        } else {
            keeperChatImage.setImageResource(R.drawable.keeper_chats_buy);
        }

        // Any failure while setting up the banner is printed and swallowed, so the menu still
        // appears without an ad.
        try {
            final LinearLayout adContainer = (LinearLayout) findViewById(R.id.more_tab_add);
            final String testDevices[] = {"emulator"};
            AdManager.setTestDevices(testDevices);

            final AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this, this.getString(R.string.ad_whirl_id));
            final Display display = getWindowManager().getDefaultDisplay();

            // The banner spans the full display width at a fixed height of 52 pixels.
            adContainer.addView(adWhirlLayout, new RelativeLayout.LayoutParams(
                display.getWidth(), 52));
            adWhirlLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cafeLayout = null;
        this.zooHoursRateLayout = null;
        this.facebookLayout = null;
        this.twitterLayout = null;
        this.talkbackLayout = null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        com.a.a.e.a();
        // A fresh map on every start means a return to this screen reports only its own period.
        this.eventParams = new HashMap();
        this.startTime = new Date();
        eventParams.put(this.getString(R.string.start_time_flurry), this.timeFormat.format(this.startTime));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calculate session time
        this.endTime = new Date();
        // Integer division truncates to whole seconds: 1999 ms gives 1, and a stop less than one
        // second after the start gives 0.
        final long duration = (this.endTime.getTime() - this.startTime.getTime()) / 1000;
        this.eventParams.put(this.getString(R.string.end_time_flurry), timeFormat.format(this.endTime));
        this.eventParams.put(this.getString(R.string.durations), duration + " seconds");
        // A zero duration skips the report, so visits shorter than one second are not sent.
        if (duration > 0) {
            com.a.a.e.a(this.getString(R.string.more_event_name), this.eventParams);
        }
    }

}
