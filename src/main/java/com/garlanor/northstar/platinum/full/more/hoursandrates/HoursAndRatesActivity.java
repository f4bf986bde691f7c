/*
 * Builds the hours and rates screen from the shared AppData.hoursAndRates object as stacked tables
 * inside the hourLinear layout: the main note, one block per season with its time slots, the
 * admission block, then the rate lines and rate note, with 10-pixel empty tables as spacers
 * between blocks. onStart puts a start time into a fresh parameter map, and onStop adds the end
 * time and a whole-second duration before making the event call, so the two calls work as a pair.
 * The about icon and the park label get click listeners that open other screens.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HoursAndRatesActivity extends Activity {
	
	/** Flurry */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Both are set in the lifecycle callbacks; onStop reads startTime, so it relies on onStart
	 * having run earlier.
	 */
	private Date startTime, endTime;
	/**
	 * Rebuilt on each onStart, so every visible session gets its own start, end and duration
	 * entries.
	 */
	private Map params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hours_rates_layout);
        
        HoursAndRatesData hr;
    	TextView tv;
    	TableLayout tabLayout;
    	LayoutParams lp;
        // The data comes from the static AppData field; when it is null no content is built, but
        // the click listeners at the end are still attached.
        hr = AppData.hoursAndRates;
        
        if (hr != null) {
        	
        	LinearLayout rl = (LinearLayout)findViewById(R.id.hourLinear);
        	
        	// Main note block: a single left-aligned text row spanning the full width.
        	tabLayout = new TableLayout(this);
        	tv = new TextView(this);
        	tv.setText(hr.getNote());
        	tv.setGravity(Gravity.LEFT);
        	tv.setPadding(10, 0, 0, 0);
        	tv.setTextColor(Color.BLACK);
        	tv.setTextSize(AppData.fontSize);
        	tabLayout.addView(tv, new LinearLayout.LayoutParams(
    						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        	rl.addView(tabLayout, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        	
        	
        	// An empty table 10 pixels high serves only as vertical space between blocks.
        	tabLayout = new TableLayout(this);
        	rl.addView(tabLayout, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 10));
            
            Iterator<Season> seasons = hr.getSeasons().iterator();
        	while (seasons.hasNext()) {
        		// Each season gets its own table: a brown header bar with the bold name, an
        		// optional range row, then one row per time slot.
        		tabLayout = new TableLayout(this);
        		LinearLayout rls;
        		rls = new LinearLayout(this);
        		rls.setBackgroundResource(R.drawable.brown_header_bg);
        		// The header text is centred vertically in the brown bar.
        		rls.setGravity(Gravity.CENTER_VERTICAL);
        		tabLayout.addView(rls, new LinearLayout.LayoutParams(
        				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        		
        		tv = new TextView(this);
        		tv.setTextSize(AppData.fontSize);
        		tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        		tv.setTextColor(Color.BLACK);
        		tv.setGravity(Gravity.CENTER_VERTICAL);

    			Season s = seasons.next();
    			
    			tv.setText(s.getName());
    			tv.setPadding(5, 0, 0, 0);
        		rls.addView(tv, new LinearLayout.LayoutParams(
    				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    			
                // The range row is added only when the range is non-empty, and it is shown in
                // parentheses; for example, "Apr-Oct" becomes "(Apr-Oct)".
                if (s.getRange().length() > 0) {
                	tv = new TextView(this);
    	        	tv.setTextSize(AppData.fontSize + 1.0f);
    	        	tv.setTextColor(Color.BLACK);
    	        	if (s.getRange().length() > 0)
    	        		tv.setText("("+s.getRange()+")");
    	        	tv.setPadding(5, 0, 0, 0);
    	        	lp = new LinearLayout.LayoutParams(
    						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	    			tv.setPadding(5, 0, 0, 0);
	        		tabLayout.addView(tv, lp);
                }

    			Iterator<TimeSlot> times = s.getTimes().iterator();
                while (times.hasNext()) {
                	tv = new TextView(this);
        			tv.setTextSize(AppData.fontSize + 1.0f);
        			tv.setTextColor(Color.BLACK);
        			lp = new LinearLayout.LayoutParams(
    						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        			tv.setPadding(10, 0, 0, 0);
        			
        			// A slot whose from and to are both non-blank after trimming reads, for
        			// example, "9:00 to 17:00, Mon-Fri"; if either is blank, only the day text is
        			// shown.
        			TimeSlot ts = times.next();
        			if (!ts.getFrom().trim().equals("") && !ts.getTo().trim().equals(""))
        				tv.setText(ts.getFrom() + " to " + ts.getTo() + ", " + ts.getDay());
        			else
        				tv.setText(ts.getDay());
                	
        			tabLayout.addView(tv, lp);    			
                }
        		
                // The season's table is attached only after all its rows are added, and is
                // followed by another 10-pixel spacer.
                rl.addView(tabLayout, new LinearLayout.LayoutParams(
    					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                
                tabLayout = new TableLayout(this);
                rl.addView(tabLayout, new LinearLayout.LayoutParams(
    					LayoutParams.FILL_PARENT, 10));
        	}
            
            // Admission block: a header bar with the admission name in bold at a fixed size of 16
            // rather than the app font size, with the admission note in a row below it.
            TableLayout tl = new TableLayout(this);
        	LinearLayout rls;
    		rls = new LinearLayout(this);
    		rls.setBackgroundResource(R.drawable.brown_header_bg);
        	tl.addView(rls, new LinearLayout.LayoutParams(
    				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        	tv = new TextView(this);
        	tv.setTextSize(16.0f);
        	tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        	tv.setTextColor(Color.BLACK);
        	tv.setPadding(5, 0, 0, 0);
        	
            // Admission and the rate section are set only when the root element closes; a file
            // that fails to parse leaves the data's empty defaults.
            AdmissionInfo admission = hr.getAdmission();
  			tv.setText(admission.getName());
  			
  			rls.addView(tv, new LinearLayout.LayoutParams(
  	         		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
  			
        	tv = new TextView(this);
        	tv.setTextSize(AppData.fontSize);
        	tv.setTextColor(Color.BLACK);
        	tv.setText(admission.getNote());
        	lp = new LinearLayout.LayoutParams(
    				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        	tv.setPadding(10, 0, 0, 0);
        	tl.addView(tv, lp);
        	rl.addView(tl, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        	tl = new TableLayout(this);
        	rl.addView(tl, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 10));
        	
        	// Rate block: one row per rate, with name and charge joined by a space (for example
        	// "Adult 10.00"), followed by the rate note as the last row of the same table.
        	RateSection rateSection = hr.getRateSection();
            tl = new TableLayout(this);
            ArrayList<RateType> rt = rateSection.getItems();
            Iterator<RateType> rate = rt.iterator();
            while(rate.hasNext()) {
            	tv = new TextView(this);
            	tv.setTextSize(AppData.fontSize + 1.0f);
            	tv.setPadding(10, 0, 0, 0);
            	tv.setTextColor(Color.BLACK);
            	RateType r = rate.next();
            	tv.setText(r.getName() + " " + r.getCharge());
            	lp = new LinearLayout.LayoutParams(
    						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            	tl.addView(tv, lp);
            }

        	tv = new TextView(this);
        	tv.setTextSize(AppData.fontSize);
        	tv.setTextColor(Color.BLACK);
        	tv.setPadding(10, 0, 0, 0);
        	tv.setText(rateSection.getNote());
        	lp = new LinearLayout.LayoutParams(
    						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        	tl.addView(tv, lp);
      		rl.addView(tl, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      		
        }
        
    	// These views come from the inflated layout and are wired whether or not any data was
    	// present.
    	TextView hours_rates_central_park_label = (TextView) findViewById(R.id.central_park_textview);
        ImageView about_us_info = (ImageView) findViewById(R.id.about_us_id);
        about_us_info.setOnClickListener(new AboutClickListener(this));
        hours_rates_central_park_label.setOnClickListener(new ZooInfoClickListener(this));
    }
    
    /** Flurry */    
    @Override
	protected void onStart() {
		super.onStart();
		com.a.a.e.a();
		params = new HashMap();
		startTime = new Date();
		// The start time is stored as a 24-hour HH:mm:ss string under the key read from the
		// start_time_flurry string resource.
		params.put(getString(R.string.start_time_flurry),timeFormat.format(startTime));
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        endTime = new Date();
        // Integer division truncates the duration to whole seconds: 1999 ms gives 1, and 999 ms
        // gives 0.
        long duration = (endTime.getTime() - startTime.getTime())/1000L;
        params.put(getString(R.string.end_time_flurry),timeFormat.format(endTime));
        params.put(getString(R.string.durations), duration + " seconds");
        // The event call is skipped for sessions under one second, although params has still
        // gained the end time and duration entries.
        if (duration > 0) {
			com.a.a.e.a(getString(R.string.hours_rate_event_name), params);
		}
    }
    
}
