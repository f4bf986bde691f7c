/*
 * Shows an about screen whose body is an HTML string resource rendered in a WebView, and hands the
 * zoo label to a click listener. onStart puts a start time into a fresh map. onStop adds the end
 * time and the whole-second duration, then passes the map to com.a.a.e.a with the about-us event
 * name.
 */
package com.garlanor.northstar.platinum.full.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AboutNorthStar extends Activity{
	
	
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private Map eventParams;
	private Date startDate;//Need this for Flurry                    
    private Date endDate;//Need this for Flurry 
    private String note = "";
	
	@Override
	public void onCreate (Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_northstar_layout);
		
		note = getString(R.string.about_northstar_note);
		
		LinearLayout northStarLayout = (LinearLayout)findViewById(R.id.northStar_info);
		WebView wv = new WebView(this);
		// The resource is loaded as text/html in UTF-8, so any markup in it is rendered rather
		// than shown as plain text.
		wv.loadData(note, "text/html", "utf-8");
		
		northStarLayout.addView(wv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		
		
		TextView zooHome = (TextView)findViewById(R.id.zoo_textview);
		zooHome.setOnClickListener(new ZooInfoClickListener(this));
			
	}
	
	@Override
	public void onStart() {
		super.onStart();		
		//Set up Flurry
		com.a.a.e.a();	    		
		//Record the start time
		eventParams = new HashMap();
		// eventParams is replaced on every start, so values from an earlier visit never carry into
		// this one.
		startDate = new Date();
		eventParams.put(getString(R.string.start_time_flurry), timeFormat.format(startDate));
        
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		//Set Flurry values
		
		endDate = new Date();
		// Integer division truncates to whole seconds, so a 900 ms visit gives 0 and the event
		// call below is skipped.
		long duration = (endDate.getTime() - startDate.getTime())/1000;
		eventParams.put(getString(R.string.end_time_flurry), timeFormat.format(endDate));  
		eventParams.put(getString(R.string.durations), duration+" seconds");
		if ( duration > 0){
			com.a.a.e.a(getString(R.string.about_us_event_name), eventParams);				
		}
	}

}
