/*
 * Lets the user change the app-wide text size within 12 to 18, shows a sample line at the applied
 * size, and saves that size when the screen stops. fontSize holds the pending choice and
 * AppData.fontSize the applied one; refreshFontSize reconciles the two and redraws the sample.
 * Start time, end time and duration are gathered in a map and handed to com.a.a.e.a under the
 * settings event name.
 */
package com.garlanor.northstar.platinum.full.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends Activity{
	TextView fontSizeText ;
	/**
	 * Pending size, seeded from AppData.fontSize in onCreate; it can step outside 12..18 until
	 * refreshFontSize pulls it back.
	 */
	int fontSize = 12;
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private Map eventParams;
	private Date startDate;//Need this for Flurry                    
    private Date endDate;//Need this for Flurry 

	/**
	 * Applies the selected font size if it is within 12..18, otherwise clamps the selection,
	 * then refreshes the sample text.
	 */
	static void refreshFontSize(SettingActivity activity){
		// Only an in-range value is copied to the shared setting. An out-of-range value is clamped
		// but not copied, so 19 becomes 18 here while AppData.fontSize keeps whatever it held
		// before.
		if (activity.fontSize >= 12 && activity.fontSize <= 18){
			AppData.fontSize = activity.fontSize;
		}
		else if (activity.fontSize < 12){
			activity.fontSize = 12;
		}
		else if (activity.fontSize > 18){
			activity.fontSize = 18;
		}
		// Label and sample size both read AppData.fontSize, not the pending value, so they show
		// what is actually applied.
		activity.fontSizeText.setText(activity.getString(R.string.current_font)+AppData.fontSize);
		activity.fontSizeText.setTextSize(AppData.fontSize);
	}

	@Override      
	 public void onCreate (Bundle savedInstanceState){
		 
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.settings_layout);
		 TextView zooHome = (TextView)findViewById(R.id.zoo_textview);
		 fontSizeText = (TextView)findViewById(R.id.font_size_text_view);
		 ImageView about = (ImageView)findViewById(R.id.about_us_id);
		 fontSize = AppData.fontSize;
		 fontSizeText.setText(getString(R.string.current_font)+AppData.fontSize);	 
		 fontSizeText.setTextSize(AppData.fontSize);
		 about.setOnClickListener(new SettingAboutListener(this));  
		 zooHome.setOnClickListener(new SettingHomeListener(this));				 		 
		 ImageView setFontPlus = (ImageView)findViewById(R.id.t_plus_id);		
		 setFontPlus.setOnClickListener(new IncrementSettingListener(this));		
		 ImageView setFontMinus = (ImageView)findViewById(R.id.t_minus_id);
		 setFontMinus.setOnClickListener(new DecrementSettingListener(this));							 
	} 	 
	@Override
	public void onStart() {
		super.onStart();		
		//Set up Flurry
		com.a.a.e.a();	    		
		//Get the setting time
		eventParams = new HashMap();
		startDate = new Date();
		eventParams.put(getString(R.string.settings_event_name), timeFormat.format(startDate));
        
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stores the applied size under "fontSize" in "MyPrefsFile"; commit writes synchronously
		// before the duration is worked out.
		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("fontSize", AppData.fontSize);	
		editor.commit();
		//Set Flurry values		
		endDate = new Date();
		// Whole seconds only; any stay under one second gives 0, and no event is sent.
		long duration = (endDate.getTime() - startDate.getTime())/1000;
		eventParams.put(getString(R.string.end_time_flurry), timeFormat.format(endDate));  
		eventParams.put(getString(R.string.durations), duration+" seconds");
		if ( duration > 0){
			com.a.a.e.a(getString(R.string.settings_event_name), eventParams);				
		}
	}
}
