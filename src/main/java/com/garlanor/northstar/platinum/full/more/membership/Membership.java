/*
 * Activity that builds the membership screen in code from AppData.hoursAndRates. It appends, in
 * order, a title, a subtitle strip, a bullet list cut from the info footer, a section of
 * heading/body notes, a four-column rate table and two closing text blocks to the
 * membership_Linear layout. Two header views get click listeners that open the about screen and
 * the zoo info screen. onStart stamps a start time into a fresh event map, and onStop adds the end
 * time and duration, passing the map on only when at least one whole second has elapsed.
 */
package com.garlanor.northstar.platinum.full.more.membership;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Membership extends Activity
{
    /**
     * Created anew in each onStart and filled with START TIME. onStop adds END TIME and DURATIONS
     * to the same map, so it relies on onStart having run first.
     */
    private Map eventParams;
    /**
     * Set in onStart and read by onStop to work out the elapsed seconds.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Formats only the time of day, on a 24-hour clock; the date part does not appear in the event
     * values.
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.membership_layout);
        // Every part of the screen is read from this object, so getMembership() and each part
        // below must be non-null for onCreate to finish.
        HoursAndRatesData hoursAndRates = AppData.hoursAndRates;
        LinearLayout main = (LinearLayout) findViewById(R.id.membership_Linear);
        TextView zooNameTextView = (TextView) findViewById(R.id.zoo_name_textview);
        ((ImageView) findViewById(R.id.about_us_id)).setOnClickListener(new MembershipAboutListener(this));
        // Tapping the zoo name opens zoo info on its first tab.
        zooNameTextView.setOnClickListener(new MembershipZooInfoListener(this));
        TextView title = new TextView(this);
        title.setTextSize(14.0f);
        title.setTextColor(Color.BLACK);
        // The same gravity is used on every TextView here.
        title.setGravity(Gravity.LEFT);
        title.setText(hoursAndRates.getMembership().getInfo().getTitle());
        title.setPadding(5, 0, 0, 5);
        title.setTextSize(AppData.fontSize);
        // FILL_PARENT width lets each block span the container, while WRAP_CONTENT height fits it
        // to its text.
        main.addView(title, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout brownStrip = new LinearLayout(this);
        // The same brown_header_bg drawable backs this subtitle strip, every note heading and the
        // rate table heading.
        brownStrip.setBackgroundResource(R.drawable.brown_header_bg);
        TextView subTitle = new TextView(this);
        subTitle.setTextSize(AppData.fontSize + 1);
        subTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        subTitle.setTextColor(Color.BLACK);
        subTitle.setGravity(Gravity.LEFT);
        subTitle.setTextSize(AppData.fontSize);
        subTitle.setText(hoursAndRates.getMembership().getInfo().getSubtitle());
        subTitle.setPadding(5, 5, 5, 0);
        brownStrip.addView(subTitle, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        main.addView(brownStrip, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bulletSection = new LinearLayout(this);
        bulletSection.setPadding(5, 10, 5, 5);
        // Vertical, so the bullets stack.
        bulletSection.setOrientation(LinearLayout.VERTICAL);
        String footer = hoursAndRates.getMembership().getInfo().getFooter();
        // Dropping one leading asterisk stops split from yielding an empty first element and so an
        // empty bullet. Example: "*A*B" becomes "A*B", which splits into "A" and "B".
        if (footer.startsWith("*")) {
            footer = footer.substring(1, footer.length());
        }
        // split drops trailing empty strings, so "A*B*" still gives two bullets. Two asterisks in
        // a row such as "A**B" give an empty middle bullet, and an empty footer gives one empty
        // bullet.
        String[] notes = footer.split("\\*");
        // Each note becomes one row: a bullet image in its own padded wrapper, followed by the
        // note text filling the rest of the width.
        for (int i = 0; i < notes.length; i++) {
            LinearLayout bulletTextHolder = new LinearLayout(this);
            // Horizontal, placing the bullet image left of its text.
            bulletTextHolder.setOrientation(LinearLayout.HORIZONTAL);
            TextView noteText = new TextView(this);
            noteText.setTextColor(Color.BLACK);
            noteText.setText(notes[i]);
            noteText.setPadding(5, 0, 5, 5);
            noteText.setTextSize(AppData.fontSize);
            LinearLayout bLayout = new LinearLayout(this);
            bLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView bullets = new ImageView(this);
            bullets.setBackgroundResource(R.drawable.bullets);
            // The 7-pixel top padding lowers the bullet image inside its wrapper relative to the
            // text beside it.
            bLayout.setPadding(0, 7, 0, 0);
            bLayout.addView(bullets, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            bulletTextHolder.addView(bLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            bulletTextHolder.addView(noteText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            bulletSection.addView(bulletTextHolder, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Unlike the other blocks, the bullet section wraps its width to its widest row.
        main.addView(bulletSection, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView tName = new TextView(this);
        tName.setTextSize(AppData.fontSize + 1);
        tName.setTextColor(Color.BLACK);
        tName.setGravity(Gravity.LEFT);
        tName.setText(hoursAndRates.getMembership().getSection().getName());
        tName.setPadding(5, 20, 5, 0);
        tName.setTextSize(AppData.fontSize);
        main.addView(tName, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // Raw iterator: each element is cast to MembershipNote, so any other element type throws
        // ClassCastException.
        Iterator iterator = hoursAndRates.getMembership().getSection().getItems().iterator();
        while (iterator.hasNext()) {
            LinearLayout gray = new LinearLayout(this);
            gray.setBackgroundResource(R.drawable.brown_header_bg);
            MembershipNote note = (MembershipNote) iterator.next();
            TextView tempHeader = new TextView(this);
            tempHeader.setTextSize(AppData.fontSize + 1);
            tempHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tempHeader.setTextColor(Color.BLACK);
            tempHeader.setGravity(Gravity.LEFT);
            tempHeader.setText(note.getHeading());
            tempHeader.setPadding(5, 5, 5, 0);
            tempHeader.setTextSize(AppData.fontSize);
            // Each note adds a bold heading on a brown strip, then its body as plain text beneath.
            main.addView(gray, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            gray.addView(tempHeader, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            TextView tempResult = new TextView(this);
            tempResult.setTextSize(AppData.fontSize + 1);
            tempResult.setTextColor(Color.BLACK);
            tempResult.setGravity(Gravity.LEFT);
            tempResult.setText(note.getBody());
            tempResult.setPadding(5, 3, 5, 5);
            tempResult.setTextSize(AppData.fontSize);
            main.addView(tempResult, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout header = new LinearLayout(this);
        header.setBackgroundResource(R.drawable.brown_header_bg);
        TextView heading = new TextView(this);
        heading.setTextSize(AppData.fontSize + 3);
        heading.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        heading.setTextColor(Color.BLACK);
        heading.setGravity(Gravity.LEFT);
        // The rate table heading sits on a brown strip above the column headers.
        heading.setText(hoursAndRates.getMembership().getRateTable().getHeading());
        heading.setPadding(5, 0, 0, 0);
        heading.setTextSize(AppData.fontSize);
        header.addView(heading, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        main.addView(header, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout tableHeader = new LinearLayout(this);
        tableHeader.setOrientation(LinearLayout.HORIZONTAL);
        TextView membershipCatHeader = new TextView(this);
        membershipCatHeader.setTextSize(13.0f);
        membershipCatHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        membershipCatHeader.setTextColor(Color.BLACK);
        membershipCatHeader.setGravity(Gravity.LEFT);
        membershipCatHeader.setText("Membership Category");
        membershipCatHeader.setPadding(5, 0, 0, 0);
        membershipCatHeader.setTextSize(AppData.fontSize);
        // Column widths are fixed at 170, 50, 50 and 50 pixels. The data rows below use the same
        // widths, so the cells line up under these headers.
        tableHeader.addView(membershipCatHeader, new LayoutParams(170, LayoutParams.WRAP_CONTENT));
        TextView oneYrHeader = new TextView(this);
        oneYrHeader.setTextSize(13.0f);
        oneYrHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        oneYrHeader.setTextColor(Color.BLACK);
        oneYrHeader.setGravity(Gravity.LEFT);
        oneYrHeader.setText("1 Year");
        oneYrHeader.setTextSize(AppData.fontSize);
        tableHeader.addView(oneYrHeader, new LayoutParams(50, LayoutParams.WRAP_CONTENT));
        TextView twoYrHeader = new TextView(this);
        twoYrHeader.setTextSize(AppData.fontSize);
        twoYrHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        twoYrHeader.setTextColor(Color.BLACK);
        twoYrHeader.setGravity(Gravity.LEFT);
        twoYrHeader.setText("2 Year");
        tableHeader.addView(twoYrHeader, new LayoutParams(50, LayoutParams.WRAP_CONTENT));
        TextView threeYrHeader = new TextView(this);
        threeYrHeader.setTextSize(AppData.fontSize);
        threeYrHeader.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        threeYrHeader.setTextColor(Color.BLACK);
        threeYrHeader.setGravity(Gravity.LEFT);
        threeYrHeader.setText("3 Year");
        tableHeader.addView(threeYrHeader, new LayoutParams(50, LayoutParams.WRAP_CONTENT));
        main.addView(tableHeader, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // The iterator variable is reused for the rate rows, and each element is cast to
        // MembershipRateRow.
        iterator = hoursAndRates.getMembership().getRateTable().getRows().iterator();
        while (iterator.hasNext()) {
            // One horizontal row per rate entry: category, then the one-, two- and three-year
            // values, each shown as stored.
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            MembershipRateRow rRow = (MembershipRateRow) iterator.next();
            TextView category = new TextView(this);
            category.setTextSize(AppData.fontSize);
            category.setPadding(5, 0, 0, 0);
            category.setTextColor(Color.BLACK);
            category.setGravity(Gravity.LEFT);
            category.setText(rRow.getCategory());
            row.addView(category, new LayoutParams(170, LayoutParams.WRAP_CONTENT));
            TextView oneYearRate = new TextView(this);
            oneYearRate.setTextSize(AppData.fontSize);
            oneYearRate.setTextColor(Color.BLACK);
            oneYearRate.setGravity(Gravity.LEFT);
            oneYearRate.setText(rRow.getOneYear());
            row.addView(oneYearRate, new LayoutParams(50, LayoutParams.WRAP_CONTENT));
            TextView twoYearRate = new TextView(this);
            twoYearRate.setTextSize(AppData.fontSize);
            twoYearRate.setTextColor(Color.BLACK);
            twoYearRate.setGravity(Gravity.LEFT);
            twoYearRate.setText(rRow.getTwoYear());
            row.addView(twoYearRate, new LayoutParams(50, LayoutParams.WRAP_CONTENT));
            TextView threeYearRate = new TextView(this);
            threeYearRate.setTextSize(AppData.fontSize);
            threeYearRate.setTextColor(Color.BLACK);
            threeYearRate.setGravity(Gravity.LEFT);
            threeYearRate.setText(rRow.getThreeYear());
            row.addView(threeYearRate, new LayoutParams(50, LayoutParams.WRAP_CONTENT));
            main.addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }
        TextView footNote = new TextView(this);
        footNote.setTextSize(AppData.fontSize);
        footNote.setTextColor(Color.BLACK);
        footNote.setGravity(Gravity.LEFT);
        // The footnote follows the last rate row after 10 pixels of top padding.
        footNote.setText(hoursAndRates.getMembership().getRateTable().getFootnote());
        footNote.setPadding(5, 10, 0, 0);
        main.addView(footNote, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        TextView membershipFooter = new TextView(this);
        membershipFooter.setTextSize(AppData.fontSize);
        membershipFooter.setTextColor(Color.BLACK);
        membershipFooter.setGravity(Gravity.LEFT);
        // The rate table description comes last, separated from the footnote by 20 pixels of top
        // padding.
        membershipFooter.setText(hoursAndRates.getMembership().getRateTable().getDescription());
        membershipFooter.setPadding(5, 20, 0, 5);
        main.addView(membershipFooter, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStart() {
        super.onStart();
        com.a.a.e.a();
        // A new map on each start means each visible session reports only its own times.
        this.eventParams = new HashMap();
        this.startDate = new Date();
        this.eventParams.put("START TIME", this.timeFormat.format(this.startDate));
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.endDate = new Date();
        // Whole seconds, truncated toward zero. A start at 10:00:00.400 and a stop at 10:00:01.300
        // differ by 900 ms, which divides to 0.
        long duration = (this.endDate.getTime() - this.startDate.getTime()) / 1000;
        this.eventParams.put("END TIME", this.timeFormat.format(this.endDate));
        this.eventParams.put("DURATIONS", duration + " seconds");
        // Sessions under one second are not passed on, although the map still receives END TIME
        // and DURATIONS.
        if (duration > 0) {
            com.a.a.e.a("Member Ship", this.eventParams);
        }
    }
}
