/*
 * Shows the hub screen, with three panels that open the quick survey, the exhibit rating screen
 * and the feedback screen, plus about and zoo links. Like the other screens here, it times each
 * visible stretch between onStart and onStop. It then reports the start time, end time and
 * duration in whole seconds through e.a under the survey event name.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.e;
import com.garlanor.northstar.platinum.buffalo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for showing the main screen in Feedback
 * tab. It includes application options which are to fill up another
 * survey, rate an exhibit and complete an feedback.
 */
public class SurveyDetailsActivity extends Activity {

    private Map eventParams;
    private Date startTime;
    private Date endTime;
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.survey_details);
        
        // Each panel gets a listener that holds this activity, and the screen it opens goes on top
        // of this one.
        LinearLayout layout1 = (LinearLayout)findViewById(R.id.layout_survey);
        LinearLayout layout2 = (LinearLayout)findViewById(R.id.transparent_panel2);
        LinearLayout layout3 = (LinearLayout)findViewById(R.id.transparent_panel3);
        layout1.setOnClickListener(new OpenQuickSurveyListener(this));
        layout2.setOnClickListener(new OpenRateExhibitListener(this));
        layout3.setOnClickListener(new OpenFeedbackListener(this));
        TextView zooTextView = (TextView)findViewById(R.id.zoo_textview);
        ImageView aboutZoo = (ImageView)findViewById(R.id.about_us_id);
        aboutZoo.setOnClickListener(new SurveyDetailsAboutListener(this));
        zooTextView.setOnClickListener(new SurveyDetailsZooInfoListener(this));
    }   
    
    @Override 
    protected void onStart() {
        super.onStart();
        e.a();
        // A new map on each onStart keeps values from earlier stretches out of the next report.
        eventParams = new HashMap();
        startTime = new Date();
        eventParams.put(this.getString(R.string.start_time_flurry), timeFormat.format(startTime));
    }
    
    @Override 
    protected void onStop() {
        super.onStop(); 
        endTime = new Date();
        // Duration is in whole seconds by integer division: 2500 ms reports 2, while 800 ms gives
        // 0, so nothing is sent.
        long duration = (endTime.getTime() - startTime.getTime()) / 1000;
        eventParams.put(this.getString(R.string.end_time_flurry), timeFormat.format(endTime));
        eventParams.put(this.getString(R.string.durations), duration + " seconds");
        if(duration > 0) {
            e.a(this.getString(R.string.survey_event_name), eventParams);
        }        
    }
}
