/*
 * Builds the exhibit rating screen at run time from the shared survey config. Each exhibit gets a
 * block with a numbered name label and a row of star buttons, and each block is followed by a
 * 10-pixel spacer in the table. Star buttons get consecutive view ids starting at 1 across all
 * exhibits, and each id is also stored in a StarRating added to that exhibit. After the build,
 * bindStarListeners walks the same exhibits in the same order to find each button by id and attach
 * a click listener. Visible time is reported in onStart and onStop, as on the other screens.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.a.a.e;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is responsible for letting the user rate each specific
 * exhibit with stars.
 */
public class RateAnExhibitActivity extends Activity {

    /**
     * Id for the next star button; it starts at 1 and only grows inside the build loop, so ids
     * follow creation order.
     */
    private int nextStarId = 1;
    /**
     * Stays null when no config is loaded, and then no stars are built or bound.
     */
    private ArrayList exhibits;
    private Map eventParams;
    private Date startTime;
    private Date endTime;
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    /**
     * Relies on onCreate having handed out ids 1, 2, 3 and so on in this same iteration order. For
     * example, exhibits with 3 and 5 stars get ids 1 to 3 and 4 to 8, and the counter here
     * retraces exactly those.
     */
    private void bindStarListeners() {
        if(exhibits != null) {
            int starId = 1;
            Iterator iterator = exhibits.iterator();
            while(iterator.hasNext()) {
                ExhibitRating exhibit = (ExhibitRating)iterator.next();
                for(int i = 0; i < exhibit.getStarCount(); i++) {
                    // An int id can be looked up here only because each star button was given that
                    // id with setId during the build.
                    Button starButton = (Button)findViewById(starId);
                    starButton.setOnClickListener(new StarClickListener(this, exhibit, starButton));
                    starId++;
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_an_exhibit);
            
            // Read from a static field that is set elsewhere; a null value leaves the table empty.
            SurveyConfig config = AppData.talkToUs;
            
            if(config != null) {
                // These are the config's own objects, not copies; each visit replaces their stars.
                exhibits = config.getExhibits();
                Iterator iterator = exhibits.iterator();
                
               TableLayout table = (TableLayout) findViewById(R.id.rate_table);
               int tableRow = 1;
               while (iterator.hasNext()) {
                final ExhibitRating exhibit = (ExhibitRating)iterator.next();
                final LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setBackgroundResource(R.drawable.separator);
                linearLayout.setPadding(35, 10, 0, 0);
                
                LinearLayout labelLayout = new LinearLayout(this);
                           labelLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); 
                   TextView questionNumber = new TextView(this);
                   questionNumber.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                   // The label is the row number, a period and a space, then the name; for
                   // example, the second exhibit shows "2. " followed by its name.
                   questionNumber.setText(tableRow + "\u002E " + exhibit.getName());
                   questionNumber.setTextSize(17);
                   questionNumber.setTextColor(Color.BLACK);
               labelLayout.addView(questionNumber, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
               linearLayout.addView(labelLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
               
               LinearLayout starLayout = new LinearLayout(this);
                starLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                           starLayout.setOrientation(LinearLayout.HORIZONTAL);
                           
                           // create stars
                           exhibit.getStars().clear();
                           // Makes exactly getStarCount stars, so a count of 0 (which is the
                           // result when noStars is absent) gives an empty row.
                           for(int i = 1; i <= exhibit.getStarCount(); i++) {
                       final Button star = new Button(this);
                               StarRating starRating = new StarRating();
                       // These 10x10 params are replaced by the 50x40 params passed to addView
                       // below.
                       star.setLayoutParams(new LinearLayout.LayoutParams(10, 10)); 
                       star.setText("");
                       // The same number becomes the view id and, further down, the StarRating id,
                       // which ties each model star to its button. Every star starts unfilled,
                       // with the white star image.
                       star.setId(nextStarId);
                       star.setBackgroundResource(R.drawable.whitestar);
                       starLayout.addView(star, new LinearLayout.LayoutParams(50, 40));
                       starRating.setStarId(nextStarId);
                       starRating.setFilled(false);
                       exhibit.addStar(starRating);
                       nextStarId++;
                   }
                linearLayout.addView(starLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));                   
            
                
                   table.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                   LinearLayout spaceLayout = new LinearLayout(this);
                   spaceLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
                   table.addView(spaceLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
                   tableRow++;
               }
            }        
        // Must run after the build loop, because the buttons it looks up by id only exist once
        // that loop has run.
        bindStarListeners();
        Button submit = (Button)findViewById(R.id.done);
        // The done button, about icon and zoo label each get a listener that holds this activity.
        submit.setOnClickListener(new SubmitFeedbackListener(this));
        TextView zooTextView = (TextView)findViewById(R.id.zoo_textview);
        ImageView aboutZoo = (ImageView)findViewById(R.id.about_us_id);
        aboutZoo.setOnClickListener(new AboutClickListener(this));
        zooTextView.setOnClickListener(new ZooInfoClickListener(this));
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
        // Duration is counted in whole seconds by integer division, so a stay under one second
        // gives 0 and sends no report.
        long duration = (endTime.getTime() - startTime.getTime()) / 1000;
        eventParams.put(this.getString(R.string.end_time_flurry), timeFormat.format(endTime));
        eventParams.put(this.getString(R.string.durations), duration + " seconds");
        if(duration > 0) {
            e.a(this.getString(R.string.rate_event_name), eventParams);
        }        
    }    
}
