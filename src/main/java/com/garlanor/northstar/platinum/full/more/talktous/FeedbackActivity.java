/*
 * Shows the feedback screen and wires its submit button, about icon and zoo label to listeners
 * that hold this activity. Each visible stretch is timed: onStart records a start time, and onStop
 * adds an end time and the duration in whole seconds, then reports them through e.a under an event
 * name taken from resources.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.e;
import com.garlanor.northstar.platinum.buffalo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for showing the feedback screen.
 */
public class FeedbackActivity extends Activity {

    /**
     * Rebuilt on each onStart, so every report holds only the latest visible stretch.
     */
    private Map eventParams;
    private Date startTime;
    private Date endTime;
    /**
     * Holds a time of day only, with no date, so a stretch that crosses midnight shows an end time
     * earlier than its start.
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back);

        findViewById(R.id.feedback_text);
        Button sendFeedbackButton = (Button)findViewById(R.id.submit);
        sendFeedbackButton.setOnClickListener(new FeedbackSubmitListener(this));
        TextView zooTextView = (TextView)findViewById(R.id.zoo_textview);
        ImageView aboutZoo = (ImageView)findViewById(R.id.about_us_id);
        aboutZoo.setOnClickListener(new FeedbackAboutListener(this));
        zooTextView.setOnClickListener(new FeedbackZooInfoListener(this));
    }

    @Override 
    protected void onStart() {
        super.onStart();
        e.a();
        eventParams = new HashMap();
        startTime = new Date();
        eventParams.put(this.getString(R.string.start_time_flurry), timeFormat.format(startTime));
    }
    
    @Override 
    protected void onStop() {
        super.onStop(); 
        endTime = new Date();
        // Integer division drops the remainder, so 1999 ms gives 1 and any stay under 1000 ms
        // gives 0, which skips the report below.
        long duration = (endTime.getTime() - startTime.getTime()) / 1000;
        eventParams.put(this.getString(R.string.end_time_flurry), timeFormat.format(endTime));
        eventParams.put(this.getString(R.string.durations), duration + " seconds");
        if(duration > 0) {
            e.a(this.getString(R.string.feedback_event_name), eventParams);
        }        
    }
}
