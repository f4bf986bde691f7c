/*
 * Shows the zoo history overview: a note read from the history XML, a button leading to
 * ZooHistoryDetail, descriptive text and a logo, plus header taps that open the about and zoo info
 * screens. onCreate builds this content in code inside the plannings layout, while onStart and
 * onStop time each visible period and pass the result to com.a.a.e.a.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Zoo history overview activity
 */
public class ZooHistoryActivity extends Activity {
    private LinearLayout plannings;
    /**
     * Static, so the XML is parsed only by the first onCreate in the process and later instances
     * reuse it; ZooHistoryDetail parses its own copy.
     */
    private static HistoryLoader historyLoader;
    
    private Date startTime;
    private Date endTime;
    /**
     * Rebuilt in each onStart, so it holds only the current visible period's values.
     */
    private Map analyticsData;
    /**
     * Hours in 24-hour form, minutes and seconds only, so the start and end values carry no date.
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    
    @Override
	public void onCreate (Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        //set the layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.history_activity);
    	
    	if(historyLoader == null){
    		historyLoader = new HistoryLoader(this);
    	}
    	
    	plannings = (LinearLayout) findViewById(R.id.plannings);
    	
    	//initialize views
    	TextView tv = (TextView)findViewById(R.id.title_text_view);
    	tv.setText(getString(R.string.history_zoo_name));
        
        TextView zooName = (TextView)findViewById(R.id.zoo_name_textview);
        
        ImageView aboutClickView = (ImageView)findViewById(R.id.about_us_id);
        aboutClickView.setOnClickListener(new AboutNavClickListener(this));
        
        zooName.setOnClickListener(new ZooInfoNavClickListener(this));
    	
    	
    	plannings.setGravity(Gravity.CENTER);
    	// adding note textview
    	TextView noteTV = new TextView(this);
    	noteTV.setPadding(5, 5, 5, 3);
		// When no XML was parsed, the loader's note stays at its empty default, so this text view
		// shows nothing.
		noteTV.setText(historyLoader.getNote());
		noteTV.setTextColor(Color.BLACK);
		noteTV.setTextSize(AppData.fontSize);

		plannings.addView(noteTV,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//adding a button
    	Button btn = new Button(this);
    	btn.setText(getString(R.string.history_btn_name));
    	btn.setOnClickListener(new HistoryDetailClickListener(this));
    	// A fixed 100 by 50 pixel size.
    	plannings.addView(btn,
    			new LinearLayout.LayoutParams(100,50));
    	
    	plannings.setPadding(5, 0, 5, 0);
    	

		// adding Zoo information text
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(5, 5, 5, 5);
		ll.setBackgroundResource(R.drawable.at_t_bg);
		TextView tv2 = new TextView(this);
		tv2.setPadding(5, 5, 5, 5);
		tv2.setText(getString(R.string.history_zoo_text));
		tv2.setTextColor(Color.BLACK);
		tv2.setTextSize(AppData.fontSize);
		ll.addView(tv2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// adding zoo logo
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.att_t_logo);
		iv.setScaleType(ScaleType.CENTER_INSIDE);
		ll.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		
		// The note, the button and this text-and-logo block are added in that order, which is
		// their order inside plannings.
		plannings.addView(ll,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		
	}
    
    @Override
    public void onStart() {
        super.onStart();
        com.a.a.e.a();

        analyticsData = new HashMap();
        startTime = new Date();
        // onStop subtracts startTime, and in the activity lifecycle onStop follows an onStart, so
        // this value is set before it is needed.
        analyticsData.put("START TIME", timeFormat.format(startTime));
    }

    @Override
    protected void onStop() {
        super.onStop();
        endTime = new Date();
        // Integer division drops the fraction: 1900 ms gives 1 and 800 ms gives 0.
        long diff = (endTime.getTime() - startTime.getTime()) / 1000;
        analyticsData.put("END TIME", timeFormat.format(endTime));
        analyticsData.put("DURATIONS", diff + " seconds");
        // A period shorter than one second is recorded in the map but not passed on.
        if (diff > 0) {
            com.a.a.e.a("History Main", analyticsData);

        }
    }
}
