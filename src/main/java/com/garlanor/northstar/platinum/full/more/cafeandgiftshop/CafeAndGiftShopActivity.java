/*
 * Builds the cafe and gift shop screen at run time from AppData.hoursAndRates. For each CafeItem
 * in its cafe gift shop list, it appends a bold title header and a description block. When the
 * item names an image, it also adds a button whose CafeMenuClickListener carries that item. The
 * text view and logo in the static layout get ZooInfoClickListener and AboutClickListener. When
 * hoursAndRates is null, only the static cafe_layout content is shown. onStart and onStop time
 * each visible period the same way MoreActivity does and report it under the cafe gift event name.
 */
package com.garlanor.northstar.platinum.full.more.cafeandgiftshop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CafeAndGiftShopActivity extends Activity {

    private LinearLayout menuLayout;
    private Map eventParams;
    private Date startTime;
    private Date endTime;
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.cafe_layout);

        // Rows are appended to this container in list order, with at most three views per item.
        this.menuLayout = (LinearLayout) findViewById(R.id.cafe_Linear);

        final TextView myZooText = (TextView) findViewById(R.id.zoo_textview);
        final ImageView appImage = (ImageView) findViewById(R.id.about_us_id);
        appImage.setOnClickListener(new AboutClickListener(this));
        myZooText.setOnClickListener(new ZooInfoClickListener(this));

        final HoursAndRatesData hoursAndRates = AppData.hoursAndRates;
        if (hoursAndRates != null) {

            for (final Iterator iter = hoursAndRates.getCafeGiftshops().iterator(); iter
                .hasNext(); ) {
                // The raw iterator is cast per element, so the list must hold only CafeItem
                // objects.
                final CafeItem item = (CafeItem) iter.next();
                final LinearLayout titleLayout = new LinearLayout(this);
                titleLayout.setBackgroundResource(R.drawable.brown_header_bg);
                final TextView titleTextView = new TextView(this);
                titleTextView.setPadding(10, 5, 0, 0);
                titleTextView.setText(item.getTitle());
                titleTextView.setTextColor(Color.BLACK);
                titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                // AppData.fontSize sizes both the title and the description, so one setting scales
                // every row.
                titleTextView.setTextSize(AppData.fontSize);
                titleLayout.addView(titleTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
                this.menuLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

                final LinearLayout descLayout = new LinearLayout(this);
                final TextView descTextView = new TextView(this);
                descTextView.setPadding(5, 5, 5, 3);
                descTextView.setText(item.getDescription());
                descTextView.setTextColor(Color.BLACK);
                descTextView.setTextSize(AppData.fontSize);
                descLayout.addView(descTextView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
                this.menuLayout.addView(descLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

                // A null or empty image name means the item gets no menu button.
                if (item.getImage() != null && item.getImage().length() > 0) {
                    final Button button = new Button(this);
                    final LinearLayout buttonLayout = new LinearLayout(this);
                    // These 10 by 10 params are replaced when addView passes 100 by 40. The button
                    // ends up 100 wide and 40 high, shifted 100 pixels right by the layout's left
                    // padding.
                    button.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
                    buttonLayout.setPadding(100, 0, 0, 10);
                    button.setText(this.getString(R.string.cafe_menu_button_string));
                    buttonLayout.addView(button, new LinearLayout.LayoutParams(100, 40));
                    this.menuLayout.addView(buttonLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Each listener holds its own item, so a tap opens the menu for the row the
                    // button sits under.
                    button.setOnClickListener(new CafeMenuClickListener(this, item));
                }

            }
        }
    }

    protected void onStart() {
        super.onStart();

        com.a.a.e.a();
        this.eventParams = new HashMap();
        this.startTime = new Date();
        eventParams.put(this.getString(R.string.start_time_flurry), this.timeFormat.format(this.startTime));
    }

    protected void onStop() {
        super.onStop();

        // Calculate session time
        this.endTime = new Date();
        // Same whole-second truncation as the More screen: 2500 ms gives 2.
        final long duration = (this.endTime.getTime() - this.startTime.getTime()) / 1000;
        this.eventParams.put(this.getString(R.string.end_time_flurry), timeFormat.format(this.endTime));
        this.eventParams.put(this.getString(R.string.durations), duration + " seconds");
        // Visits shorter than one second are not reported.
        if (duration > 0) {
            com.a.a.e.a(this.getString(R.string.cafe_gift_event_name), this.eventParams);
        }
    }

}
