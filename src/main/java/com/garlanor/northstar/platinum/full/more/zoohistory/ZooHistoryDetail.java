/*
 * Shows the history entries one at a time, each as a year title, an image looked up by name among
 * the drawables and a note. onCreate loads the entries through a new HistoryLoader, builds the
 * views and shows currentIndex; the next and previous listeners change currentIndex and call
 * showEntry. If memory runs out, the activity relaunches itself from its own intent.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the history entries one by one
 */
public class ZooHistoryDetail extends Activity {
    private LinearLayout infoLayout;
    private ImageView imageView; 
    private TextView noteView,titleView;
    private Button prevButton,nextButton;
    private HistoryEntry currentEntry;
    /**
     * Package-private, like currentIndex, so the click listeners in this package can read and
     * change them.
     */
    List entries;
    /**
     * The listeners move it by one and never past the first or last index; a relaunched activity
     * begins again at 0.
     */
    int currentIndex = 0;
    
    private Date startTime;
    private Date endTime;
    private Map analyticsData;
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
	/**
	 * Shows entry index but sets arrow visibility from currentIndex, so callers pass currentIndex.
	 * The list must not be empty, or get throws IndexOutOfBoundsException, which is not caught
	 * here.
	 */
	final void showEntry(int index) {
		try{
			// With 3 entries, index 0 hides the previous arrow, index 2 hides the next arrow and
			// index 1 shows both; a single entry hides both.
			if (currentIndex <= 0) {
				prevButton.setVisibility(View.INVISIBLE);
			} else { 
				prevButton.setVisibility(View.VISIBLE);
			}

			if (currentIndex == entries.size() - 1) {
				nextButton.setVisibility(View.INVISIBLE);
			} else { 
				nextButton.setVisibility(View.VISIBLE);
			}

			if (currentEntry != null) {
				currentEntry = null;
			}

			//loading entry 
			currentEntry = (HistoryEntry) entries.get(index);

			titleView.setText(currentEntry.getTitle());

			int imageID = 0;
			if(currentEntry.getImageName() != null){
				// A name with a dot is trimmed, lowercased and cut at the first dot, so "Lion.PNG"
				// finds drawable "lion"; a name without a dot is only trimmed and keeps its case.
				if(currentEntry.getImageName().contains(".")){
					imageID = getResources().
					getIdentifier(getPackageName()+":drawable/"
							+ currentEntry.getImageName().trim().toLowerCase()
							.substring(0,currentEntry.getImageName().trim()
									.indexOf(".")), 
									null, null);
				} else
					imageID = getResources().
					getIdentifier(getPackageName()+":drawable/"
							+ currentEntry.getImageName().trim(), 
							null, null);
			}

			//set image
			if (imageID != 0) {
				// When no drawable matches, this block is skipped and the view keeps the previous
				// entry's image.
				System.gc();
				imageView.setBackgroundResource(0);
				try{
					imageView.setImageResource(imageID);
				}
				catch(java.lang.OutOfMemoryError error)
				{
					error.printStackTrace();
					// On OutOfMemoryError the activity starts a fresh copy of itself with the same
					// intent and finishes; the copy begins again at the first entry.
					startActivity(getIntent());
					this.finish();
					System.gc();
					System.runFinalization();
				}
				finally{
					System.gc();
				}
			} 
			noteView.setText(currentEntry.getNote()); 
		} 
		catch(java.lang.OutOfMemoryError error)
		{
			// This outer catch covers OutOfMemoryError raised anywhere in the method and recovers
			// the same way as the inner one.
			error.printStackTrace();
			startActivity(getIntent());
			this.finish();
			System.gc();
			System.runFinalization();
		}
	}
    
    @Override
	public void onCreate (Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
      //initiate layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.history_layout);
    	
    	//get the info layout
    	infoLayout = (LinearLayout) findViewById(R.id.history_info_layout);
    	
    	titleView = (TextView)findViewById(R.id.title_text_view);

    	//load entries
    	HistoryLoader loader = new HistoryLoader(this);
    	// Each creation parses the XML again through a new loader instead of sharing the
    	// overview's static one.
    	entries = loader.getEntries();

    	//initialize views: zoo name
        TextView zooName = (TextView)findViewById(R.id.zoo_name_textview);
        ImageView aboutClickView = (ImageView)findViewById(R.id.about_us_id);
        aboutClickView.setOnClickListener(new DetailAboutClickListener(this));
        zooName.setOnClickListener(new DetailZooInfoClickListener(this));

        ViewFlipper flipper = (ViewFlipper) findViewById(R.id.details);
        flipper.setAnimation(AnimationUtils.loadAnimation(this,
        		R.anim.push_left_out));
                
        prevButton = (Button) findViewById(R.id.Button_prev);
        prevButton.setOnClickListener(new PreviousEntryClickListener(this, flipper));  
               
        nextButton = (Button) findViewById(R.id.Button_next);
        nextButton.setOnClickListener(new NextEntryClickListener(this, flipper));

        //create the imageview and scale its bounds
        imageView = new ImageView(this); 

        imageView.setScaleType(ScaleType.FIT_CENTER);
        imageView.setPadding(10,10,10,10);
        imageView.setDrawingCacheEnabled(false);
        infoLayout.addView(imageView, 
        		new LinearLayout.LayoutParams(320, 230));

        //create the textview 
        noteView = new TextView(this);
        noteView.setPadding(5, 5, 5, 3);
        noteView.setTextColor(Color.BLACK);
        noteView.setTextSize(AppData.fontSize);

        //add the note view
        infoLayout.addView(noteView,	 
        		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        				LinearLayout.LayoutParams.WRAP_CONTENT));

        // Must come last: showEntry uses the arrow buttons, image view and note view assigned
        // above and would fail on null ones.
        showEntry(currentIndex);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	noteView = null;
        infoLayout = null;
        imageView = null;
        nextButton = null;
        prevButton = null;
    	currentEntry = null;
		System.gc();
		System.runFinalization();
    }
    
    @Override
	public void onLowMemory() {
    	super.onLowMemory();
		System.gc();
		System.runFinalization();
    }

    @Override
    public void onStart() {
        super.onStart();
        com.a.a.e.a();

        // As in ZooHistoryActivity, the map is rebuilt per visible period and startTime is set
        // before onStop needs it.
        analyticsData = new HashMap();
        startTime = new Date();
        analyticsData.put("START TIME", timeFormat.format(startTime));
    }

    @Override
    protected void onStop() {
        super.onStop();
        endTime = new Date();
        // Whole seconds by integer division; under one second gives 0, and the map is then filled
        // but not passed on.
        long diff = (endTime.getTime() - startTime.getTime()) / 1000;
        analyticsData.put("END TIME", timeFormat.format(endTime));
        analyticsData.put("DURATIONS", diff + " seconds");
        if (diff > 0) {
            com.a.a.e.a("Buffalo History", analyticsData);

        }
    }

}
