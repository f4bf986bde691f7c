/*
 * Builds a screen from AppData.hoursAndRates.getConservationTips(): a header row with the tip
 * title, then a vertical block of numbered tip lines. Two clickable views open the about screen
 * and the zoo info screen. onStart records a start time in a fresh map, and onStop adds the end
 * time and the elapsed seconds, passing the map to e.a only when at least one whole second has
 * passed.
 */
package com.garlanor.northstar.platinum.full.more.conservationtips;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.e;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConservationNoteActivity extends Activity {
	private LinearLayout container;
	private Map eventParams;
	private Date startTime;
	private Date endTime;
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conservation_tips);
        container = (LinearLayout)findViewById(R.id.plannings);
        TextView zooTv = (TextView)findViewById(R.id.zoo_name_textview);  
		ImageView aboutIv = (ImageView)findViewById(R.id.about_us_id); 
		aboutIv.setOnClickListener(new ConservationAboutListener(this));
		zooTv.setOnClickListener(new ConservationZooInfoListener(this));

		ConservationTip tips = AppData.hoursAndRates.getConservationTips();
		// When no tips are available, nothing is added to the container and only the layout's own
		// views show.
		if(tips != null) {
			Iterator it = tips.getItems().iterator();
			LinearLayout planningRow = new LinearLayout(this);
			planningRow.setBackgroundResource(R.drawable.brown_header_bg);
			TextView titleTv = new TextView(this);
			titleTv.setPadding(5, 5, 5, 3);
			titleTv.setText(tips.getTitle());
			titleTv.setTextColor(Color.BLACK);
			titleTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			titleTv.setTextSize(AppData.fontSize);
			container.addView(planningRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			planningRow.addView(titleTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The variable is reused for a second, vertical layout that holds the tip lines under
			// the header.
			planningRow = new LinearLayout(this);
			planningRow.setOrientation(LinearLayout.VERTICAL);
			planningRow.setPadding(5, 10, 5, 10);
			
			// Numbering starts at 1, so the first tip reads "1- " followed by its text.
			int idx = 1;
			while( it.hasNext()) {
				// The list is untyped, and the cast holds because ConservationTip.addItem only
				// adds non-null Strings.
				String itemString = idx + "- " + (String)it.next();
				TextView tv = new TextView(this);
				tv.setPadding(5, 5, 5, 5);
				tv.setText(itemString);
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(AppData.fontSize);
				planningRow.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				idx++;
			}
			
			container.addView(planningRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}  
    }
	
	@Override 
	public void onStart() {
		super.onStart();
		e.a();
		// A new map on each start keeps each visit's times separate from the previous visit's.
		eventParams = new HashMap();
		startTime = new Date();
		eventParams.put("START TIME", timeFormat.format(startTime));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		endTime = new Date();
        // Integer division drops partial seconds: 1999 ms gives 1, while 900 ms gives 0 and is not
        // reported below.
        long durations = (endTime.getTime() - startTime.getTime()) / 1000;
        eventParams.put("END TIME", timeFormat.format(endTime));
        eventParams.put("DURATIONS", durations + " seconds");
        if(durations > 0)
                e.a("Conservation Note", eventParams);
	}
}
