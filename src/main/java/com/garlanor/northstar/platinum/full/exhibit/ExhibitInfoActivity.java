/*
 * Shows one exhibit's details screen. onCreate finds the exhibit in AppData.exhibitData by the
 * name passed in the intent, wires the four button rows and the title bar links, then does one of
 * two things. For a language other than "en" with a non-empty Wikipedia address, it loads that
 * address into a WebView; otherwise buildExhibitInfo builds a scrolling native view from the
 * exhibit's fields. The static helpers take the activity as an argument and read or set its
 * package-visible fields exhibit and progressDialog, while onStart and onStop time the visit into
 * eventParams and onDestroy cancels the poll timer started for the web page.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.event.EventList;
import com.garlanor.northstar.platinum.full.event.Event;
import com.garlanor.northstar.platinum.full.event.ZooEventActivity;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * This class shows the information for a specific Animal in an Exhibit.
 * The events button leads back to the ZooInfoTabActivity with
 * 		the event tab active, when the exhibit has an event.
 */
public class ExhibitInfoActivity extends Activity {
	
	private LinearLayout contentLayout;
	private LinearLayout scrollContainer;
	private LinearLayout directionLayout;
	private LinearLayout audioLayout;
	private LinearLayout eventLayout;
	private LinearLayout moreInfoLayout;
	private LinearLayout scientificNameLayout;
	private LinearLayout rangeLayout;
	private LinearLayout sizeLayout;
	private LinearLayout funFactsLayout;
	private LinearLayout funFactsListLayout;
	private LinearLayout imageContainer;
	private LinearLayout infoContainer;
	
	private TextView titleView;
	private ImageView imageView;
	
	/**
	 * Set by buildExhibitInfo when intro text, scientific name, range or size is shown; only then
	 * is the text column placed beside the image.
	 */
	private boolean hasDetails = false;
	Handler handler = new Handler();
	String exhibitName;
	ProgressDialog progressDialog;
	/**
	 * Created only on the web page path and null otherwise, which is why onDestroy checks it
	 * before cancelling.
	 */
	Timer pollTimer;
	
	/**
	 * 24-hour clock time without a date, e.g. 14:05:09, used for both the start and end values.
	 */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	private Date startTime;
	private Date endTime;
	/**
	 * Rebuilt in each onStart, so a stop and restart begins with a fresh set of values.
	 */
	private Map eventParams;
	
	WebView webView;
	Exhibit exhibit;
	/**
	 * Defaults used until onCreate reads the display; displayHeight minus 150 sets the height of
	 * the scroll or web area.
	 */
	private int displayHeight = 480;
	private int directionHeight = 150;

	
	/**
	 * we check if we are in english, if not, we check if the selected exhibit
	 * has a wikipedia link. if it has we load it, if not then we use the metadata
	 * as well. if we are in english, then we use the metadata to 
	 * build the exhibit info page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exhibit_info_layout);
		
		try {
			exhibitName = this.getIntent().getStringExtra("exhibitName");
			// The name goes into shared static state even when no exhibit matches it.
			AppData.selectedName = exhibitName;
			if(AppData.exhibitData != null) {
				if(AppData.exhibitData.exhibits != null) {
					// The exhibit is matched by its name, ignoring case,
					// against the name passed in the intent. The loop does not stop early, so if
					// several exhibits match, the last one wins. If none match, exhibit stays null
					// and only the title is shown.
					Iterator it = AppData.exhibitData.exhibits.iterator();
					while(it.hasNext()) {
						Exhibit temp = (Exhibit)it.next();
						if(temp.getName().equalsIgnoreCase(exhibitName)) {
							exhibit = temp;
						}
					}
				}
			}
			
			//linearlayout for adding scrollview and web view later
			scrollContainer = (LinearLayout)findViewById(R.id.thrd_linear);
			
			//titleview for exhibit name
			titleView = (TextView)findViewById(R.id.exhibitname_textview);
			// The title first shows the intent's name; buildExhibitInfo may replace it with the
			// corporate sponsors text.
			titleView.setText(exhibitName);

			
			//button for audio
			audioLayout = (LinearLayout)findViewById(R.id.exhibit_audio_linear);
			//button for more info
			moreInfoLayout = (LinearLayout)findViewById(R.id.exhibit_moreinfo_linear);
			//button for events
			eventLayout = (LinearLayout)findViewById(R.id.exhibit_event_linear);
			//button for direction
			directionLayout = (LinearLayout)findViewById(R.id.exhibit_direction_linear);
			
			directionHeight = directionLayout.getHeight();
			
			directionLayout.setOnClickListener(new ExhibitInfoClickListener(this));
			
			//button for events
			eventLayout.setOnClickListener(new ExhibitInfoClickListener(this));
			//button for audio
			audioLayout.setOnClickListener(new ExhibitInfoClickListener(this));
			//button for more info
			moreInfoLayout.setOnClickListener(new ExhibitInfoClickListener(this));
						
			// Display height in pixels; the content area below subtracts 150 from it, so an
			// 800-pixel screen gives a 650-pixel area.
			displayHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	
			try {
				if(exhibit != null) {
					// Only the exact code "en" takes the native layout directly; every other
					// language tries the web page first and falls back to the native layout when
					// the address is null or empty.
					if(AppData.language.equals("en")) {
						buildExhibitInfo();
					} else {
						// Disabling the click must come after setOnClickListener above, because
						// setting a listener makes a view clickable again; the icon swap shows the
						// row as unavailable.
						moreInfoLayout.setClickable(false);
						((ImageView)findViewById(R.id.info_btb_id)).setImageResource(R.drawable.dis_more);
						if(exhibit.getWikipediaUrl() != null) {
							if(exhibit.getWikipediaUrl().length() > 0) {
									// The refresh task is queued on the handler created with this
									// activity, so it runs on the main thread after onCreate
									// returns.
									handler.post(new ExhibitInfoRefreshTask(this));
									webView = new WebView(this);
									String url = exhibit.getWikipediaUrl();
									
									webView.loadUrl(url);
									
									pollTimer = new Timer();
									ExhibitProgressTask task = new ExhibitProgressTask(this);
									// The timer first fires 5000 ms after scheduling and then
									// every 100 ms on the timer's own thread until cancelled in
									// onDestroy.
									pollTimer.schedule(task, 5000, 100);
									// The web view takes the full width and the display height
									// minus 150 pixels, the same size as the native scroll view.
									scrollContainer.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (displayHeight-150)));
								
							} else {
								buildExhibitInfo();
							}
						} else {
							buildExhibitInfo();
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			TextView myZooTextView = (TextView)findViewById(R.id.zoo_textview);
			ImageView logoImageView = (ImageView)findViewById(R.id.about_us_id);
			
			logoImageView.setOnClickListener(new AboutClickListener(this));
			myZooTextView.setOnClickListener(new BackToTabsListener(this));
		} catch(OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
			this.startActivity(this.getIntent());
			this.finish();
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		com.a.a.e.a();
		
		// The start time is stored under the key read from the start-time string resource.
		eventParams = new HashMap();
		startTime = new Date();
		
		eventParams.put(
					this.getString(R.string.start_time_flurry),
					timeFormat.format(startTime)
		);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		endTime = new Date();
		// Whole seconds by integer division, e.g. 2500 ms gives 2 and 900 ms gives 0. This relies
		// on onStart having set startTime and eventParams, which the activity lifecycle orders
		// before onStop.
		long diff = (endTime.getTime()-startTime.getTime())/1000;
		
		eventParams.put(
					this.getString(R.string.end_time_flurry),
					timeFormat.format(endTime)
		);
		
		eventParams.put(
					this.getString(R.string.durations),
					diff + " seconds"
		);
		
		//only post the event if they stayed on for at least a second
		if(diff > 0) {
			// The map then holds start, end and duration and is passed along with the exhibit info
			// event name string.
			com.a.a.e.a(this.getString(R.string.exhibit_info_event_name), eventParams);
		}
	}
	
	
	/**
	 * stops the page load poll; a check it already posted finds the web view cleared
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(pollTimer != null) {
			pollTimer.cancel();
		}
		webView = null;
	}
	
	
	/**
	 * opens the exhibit's link in the browser if it is an http address
	 */
	static void openExhibitLink(ExhibitInfoActivity activity) {
		if(activity.exhibit.getVideo().trim().startsWith("http://")) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.exhibit.getVideo())));
		}
	}
	
	
	/**
	 * goes to the event tab if one of the events belongs to this exhibit,
	 * otherwise shows a message
	 */
	static void showExhibitEvents(ExhibitInfoActivity activity) {
		// With no event data loaded nothing happens at all, not even the message.
		EventList eventData = AppData.eventData;
		if(eventData != null) {
			String eventName = null;
			// The loop visits every event, so eventName ends as the last match; it serves only as
			// a found flag.
			for(Event event : (List<Event>)eventData.getEvents()) {
				// The names are compared ignoring case, but the exhibit's own spelling is what
				// gets stored in selectedExhibitName below.
				if(event.getExhibitName().equalsIgnoreCase(activity.exhibit.getName())) {
					eventName = event.getName();
				}
			}
			
			if(eventName != null) {
				// These static fields are set before the tab screen starts, so they are already in
				// place when it is created.
				ZooInfoTabActivity.defaultTab = 2;
				ZooEventActivity.selectedExhibitName = activity.exhibit.getName();
				activity.startActivity(new Intent(activity, ZooInfoTabActivity.class));
			} else {
				Toast.makeText(activity, activity.getString(R.string.exhibit_event_message), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * The dialog is kept in the activity's progressDialog field so it can be reached later; it
	 * spins indefinitely and the user can cancel it.
	 */
	static void showProgressDialog(ExhibitInfoActivity activity) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.getString(R.string.loadingString));
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}
	
	
	/**
	 * we check if any of the metadata is available, if it is we use it and add it to the
	 * exhibit info screen
	 */
	private void buildExhibitInfo() {
		// contentLayout stacks everything vertically, imageContainer is a horizontal row (the
		// LinearLayout default) holding the image and then infoContainer, and infoContainer stacks
		// the text details.
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		infoContainer = new LinearLayout(this);
		infoContainer.setOrientation(LinearLayout.VERTICAL);
		
		imageContainer = new LinearLayout(this);
		
		// The title view is fetched again and reset to the intent's name before the sponsor check
		// below may change it.
		titleView = (TextView)findViewById(R.id.exhibitname_textview);
		titleView.setText(exhibitName);
		
		imageView = new ImageView(this);
		
		// drawablesSet starts true, turns false when no drawable resource is found, and turns true
		// again when a bitmap is loaded from a file or as soon as any text detail is added. The
		// image row is therefore shown when there is an image or at least one detail.
		boolean drawablesSet = true;
		int drawable = 0;
		if(exhibit.getExhibitImageName() != null) {
			if(exhibit.getExhibitImageName().contains(".")) {
				// The resource name is the lowercased file name up to the first dot, e.g. "
				// Lion.PNG " trims to "Lion.PNG" and becomes drawable/lion; getIdentifier returns
				// 0 when no such drawable exists.
				drawable = getResources().getIdentifier(getPackageName()+":drawable/"+exhibit.getExhibitImageName().trim().toLowerCase().substring(0, exhibit.getExhibitImageName().trim().indexOf(".")), null, null);
			} else {
				// Without a dot the trimmed name is used as it is, without lowercasing.
				drawable = getResources().getIdentifier(getPackageName()+":drawable/"+exhibit.getExhibitImageName().trim(), null, null);				
			}
	        
		}

		Bitmap bitmap = null;
		FileInputStream input = null;
		if(drawable != 0) {
			drawablesSet = true;
			
			try {
				imageView.setImageResource(drawable);
			} catch(OutOfMemoryError e) {
				e.printStackTrace();
				this.startActivity(this.getIntent());
				this.finish();
			}
		} else {
			drawablesSet = false;
			try {
				// With no drawable, the name is opened as a file in the app's private storage; a
				// missing file throws, is caught below, and leaves the image empty and
				// drawablesSet false.
				input = this.openFileInput(exhibit.getExhibitImageName());
				if(input!=null) {
					bitmap = BitmapFactory.decodeStream(input);
				}
				
				if(bitmap != null) {
					imageView.setImageBitmap(bitmap);
					drawablesSet = true;
				}
			} catch(OutOfMemoryError e) {
				e.printStackTrace();
				this.startActivity(this.getIntent());
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed on every path, including after a decode failure.
				try {
					if(input != null) {
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		imageView.setScaleType(ScaleType.FIT_CENTER);
		imageView.setPadding(10, 10, 10, 10);
		// The image box is fixed at 130 by 130 pixels with 10 pixels of padding and the picture
		// fitted inside; it is added even when empty.
		imageContainer.addView(imageView, new LinearLayout.LayoutParams(130, 130));
		
		// A non-blank sponsors string replaces the exhibit name in the title.
		if(exhibit.getCorporateSponsors()!=null && exhibit.getCorporateSponsors().trim().length()>0) {
			titleView.setText(exhibit.getCorporateSponsors());
		}
		
		// Intro text, when present, is shown alone, and scientific name, range and size are then
		// skipped.
		if(exhibit.getIntroText().length() > 0) {
			scientificNameLayout = new LinearLayout(this);
			scientificNameLayout.setOrientation(LinearLayout.VERTICAL);
			scientificNameLayout.setPadding(10, 10, 5, 0);
			
			TextView introText = new TextView(this);
			introText.setTextColor(Color.BLACK);
			introText.setText(exhibit.getIntroText());
			introText.setTextSize(AppData.fontSize);
			
			scientificNameLayout.addView(introText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			infoContainer.addView(scientificNameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			
			hasDetails = true;
			drawablesSet = true;
		} else {
			// Each of the three details is added only when non-null and non-empty, each as a bold
			// label above its value.
			if(exhibit.getScientificName() != null) {
				if(exhibit.getScientificName().length() > 0) {
					hasDetails = true;
					scientificNameLayout = new LinearLayout(this);
					scientificNameLayout.setOrientation(LinearLayout.VERTICAL);
					scientificNameLayout.setPadding(10, 10, 5, 0);
					
					TextView scientificNameTitle = new TextView(this);
					scientificNameTitle.setTextColor(Color.BLACK);
					scientificNameTitle.setText(this.getString(R.string.scientific_name));
					scientificNameTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					scientificNameTitle.setTextSize(AppData.fontSize);
					scientificNameLayout.addView(scientificNameTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					TextView scientificName = new TextView(this);
					scientificName.setTextColor(Color.BLACK);
					scientificName.setText(exhibit.getScientificName());
					scientificName.setTextSize(AppData.fontSize);
					scientificNameLayout.addView(scientificName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					infoContainer.addView(scientificNameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					drawablesSet = true;
				}
			}
			
			if(exhibit.getRange() != null) {
				if(exhibit.getRange().length() > 0) {
					hasDetails = true;
					rangeLayout = new LinearLayout(this);
					rangeLayout.setOrientation(LinearLayout.VERTICAL);
					rangeLayout.setPadding(10, 10, 5, 0);
					
					TextView rangeTitle = new TextView(this);
					rangeTitle.setTextColor(Color.BLACK);
					rangeTitle.setText(this.getString(R.string.range));
					rangeTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					rangeTitle.setTextSize(AppData.fontSize);
					rangeLayout.addView(rangeTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					TextView range = new TextView(this);
					range.setTextColor(Color.BLACK);
					range.setText(exhibit.getRange());
					range.setTextSize(AppData.fontSize);
					rangeLayout.addView(range, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					infoContainer.addView(rangeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					drawablesSet = true;
				}
			}
			
			if(exhibit.getSize() != null) {
				if(exhibit.getSize().length() > 0) {
					hasDetails = true;
					sizeLayout = new LinearLayout(this);
					sizeLayout.setOrientation(LinearLayout.VERTICAL);
					sizeLayout.setPadding(10, 100, 5, 0);
					
					TextView sizeTitle = new TextView(this);
					sizeTitle.setTextColor(Color.BLACK);
					sizeTitle.setText(this.getString(R.string.size));
					sizeTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					sizeTitle.setTextSize(AppData.fontSize);
					sizeLayout.addView(sizeTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					TextView size = new TextView(this);
					size.setTextColor(Color.BLACK);
					size.setText(exhibit.getSize());
					size.setTextSize(AppData.fontSize);
					sizeLayout.addView(size, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					infoContainer.addView(sizeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					drawablesSet = true;
				}
			}
		}
		
		// The Fast Facts header is always added, even when no detail or image follows it.
		LinearLayout headerLayout = new LinearLayout(this);
		headerLayout.setBackgroundResource(R.drawable.brown_header_bg);
		
		TextView headerText = new TextView(this);
		headerText.setText(this.getString(R.string.fast_facts));
		headerText.setTextColor(Color.BLACK);
		headerText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		headerText.setTextSize(AppData.fontSize);
		
		LinearLayout textLayout = new LinearLayout(this);
		textLayout.setPadding(5, 5, 5, 0);
		textLayout.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerLayout.addView(textLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		contentLayout.addView(headerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// The text column joins the image row only when some detail exists.
		if(hasDetails) {
			imageContainer.addView(infoContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		if(drawablesSet == true) {
			contentLayout.addView(imageContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The scroll view is attached before the fun facts are built; they still appear because
		// they are added to contentLayout, which is already inside it.
		scrollContainer.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (displayHeight-150)));
		
		// With no fun facts the content ends here.
		if(exhibit.getFunFacts() == null || !(exhibit.getFunFacts().length() > 0)) {
			return;
		}
		
		funFactsLayout = new LinearLayout(this);
		funFactsLayout.setOrientation(LinearLayout.VERTICAL);
		funFactsLayout.setPadding(10, 10, 5, 0);
		
		TextView funFactsTitle = new TextView(this);
		funFactsTitle.setTextColor(Color.BLACK);
		funFactsTitle.setText(this.getString(R.string.fun_facts));
		funFactsTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		funFactsTitle.setTextSize(AppData.fontSize);
		funFactsLayout.addView(funFactsTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		funFactsListLayout = new LinearLayout(this);
		funFactsListLayout.setPadding(5, 10, 5, 5);
		funFactsListLayout.setOrientation(LinearLayout.VERTICAL);
		
		String factsString = exhibit.getFunFacts();
		// A leading asterisk is dropped so the split below does not yield an empty first fact;
		// e.g. "*Fast*Loud" becomes "Fast*Loud" and then two facts.
		if(factsString.startsWith("*")) {
			factsString = factsString.substring(1, factsString.length());			
		}
        
        // split removes trailing empty strings, so "A*B*" gives two facts, but "A**B" gives three
        // with an empty middle one.
        String[] facts = factsString.split("\\*");
        for(int j=0; j<facts.length; j++) {
        	LinearLayout rootHListLayout = new LinearLayout(this);
        	rootHListLayout.setOrientation(LinearLayout.HORIZONTAL);
        	
        	TextView factView = new TextView(this);
        	factView.setTextColor(Color.BLACK);
        	factView.setText(facts[j]);
        	factView.setPadding(5, 0, 0, 5);
        	factView.setTextSize(AppData.fontSize);
        	
        	LinearLayout bulletLayout = new LinearLayout(this);
			bulletLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView bullet = new ImageView(this);
			// Each fact is a horizontal row: the bullet image, pushed down 7 pixels, then the fact
			// text filling the rest of the width.
			bullet.setBackgroundResource(R.drawable.bullets);
			
			bulletLayout.setPadding(0, 7, 0, 0);
        	bulletLayout.addView(bullet, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        	
        	rootHListLayout.addView(bulletLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        	rootHListLayout.addView(factView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        	
        	funFactsListLayout.addView(rootHListLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
		
        // The fun facts title and list come after the image row as the last two children of
        // contentLayout.
        contentLayout.addView(funFactsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(funFactsListLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
