/*
 * Builds and redraws the exhibit list screen from the shared catalog in AppData.exhibitData.
 * onCreate groups exhibit titles three ways (by zone, by first character, and title to Exhibit),
 * sorts the group keys, picks the first letter as selectedCategory and draws the list.
 * populateExhibits and the static populateExhibitsByZone draw every section header but add exhibit
 * rows only under the section matching selectedCategory; SectionToggleListener changes that field,
 * empties exhibitsLayout and redraws. onStart and onStop time each visit and pass the times to
 * com.a.a.e.a.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admob.android.ads.AdManager;
import com.adwhirl.AdWhirlLayout;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZooExhibitListActivity extends Activity{

	/**
	 * searchBarLayout receives the sort pull-down added by toggleSortOptions; exhibitsLayout holds
	 * every drawn section, and both drawing methods draw only while it has no children.
	 */
	LinearLayout searchBarLayout, exhibitsLayout;
	LinearLayout sortToggleLayout;
	/**
	 * Starts true and flips on every letter header tap, whichever header it is;
	 * SectionToggleListener reads it to choose between opening a section and closing or switching
	 * one.
	 */
	boolean sectionsCollapsed = true;
	/**
	 * Reassigned for each section while drawing, so after a draw they refer to the last section
	 * built.
	 */
	LinearLayout sectionLayout, sectionHeaderLayout;
	/**
	 * Sorted distinct first characters of the titles, and sorted zone names; both stay null when
	 * the catalog is null, which the drawing methods treat as nothing to draw.
	 */
	List sectionLetters, categoryNames;
	/**
	 * Maps a first character, as a one-character string, to the titles starting with it in sorted
	 * order.
	 */
	private Map exhibitsByLetter;
	/**
	 * exhibitsByCategory maps a zone name to its titles in catalog order; exhibitsByTitle maps a
	 * title to its Exhibit, so two exhibits sharing a name both get rows but both rows show the
	 * later one's image.
	 */
	Map exhibitsByCategory, exhibitsByTitle;
	TextView searchText;
	private LinearLayout searchBoxLayout;
	/**
	 * selectedCategory names the one section drawn expanded, compared after trimming and ignoring
	 * case; an empty value expands none. fakeLocation is forwarded unchanged as an intent extra
	 * when a row drawn by populateExhibits is opened.
	 */
	String selectedCategory = "", fakeLocation;
	private final int defaultTab = 1;
	/**
	 * Whether the sort pull-down is currently attached to searchBarLayout; toggleSortOptions
	 * relies on this matching the view tree.
	 */
	boolean sortOptionsShown = false;
	  
	/**
	 * Formats the time of day only, on a 24-hour clock, e.g. 14:05:09; the date is dropped.
	 */
	private DateFormat df = new SimpleDateFormat("HH:mm:ss");	 
	/**
	 * Rebuilt in every onStart, so each visit starts with a fresh map; startTime is set there and
	 * endTime in onStop.
	 */
	private Map eventParams; 
	private Date startTime, endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exhibit_layout);
		ZooInfoTabActivity.setHeaderVisibility(0);
		
		// get the Exhibit Data and create the category layout
		exhibitsByLetter = new HashMap();
		exhibitsByCategory = new HashMap();
		exhibitsByTitle = new HashMap();
		
		List titleList = new ArrayList();
		char currentLetter;
		
		// A null catalog leaves all three maps empty and both key lists null, so the screen shows
		// no sections.
		ExhibitCatalogLoader catalog = AppData.exhibitData;
		List<Exhibit> zooExhibits;

		if (catalog != null) {
			zooExhibits = catalog.exhibits;

			// Each title must be non-empty, since the grouping below reads its first character;
			// zone lists keep catalog order while titleList collects every title, duplicates
			// included.
			for (Exhibit nextExhibit : zooExhibits) {
				if (!exhibitsByCategory.containsKey(nextExhibit.getZoneName())) { // new zone
					List zoneExhibits = new ArrayList();
					zoneExhibits.add(nextExhibit.getName());
					exhibitsByCategory.put(nextExhibit.getZoneName(), zoneExhibits);
				} else {
					List zoneExhibits = (List) exhibitsByCategory.get(nextExhibit.getZoneName());
					zoneExhibits.add(nextExhibit.getName());
					exhibitsByCategory.put(nextExhibit.getZoneName(), zoneExhibits);
				}
				
				titleList.add(nextExhibit.getName());
				exhibitsByTitle.put(nextExhibit.getName(), nextExhibit);
			}
			// Sort the list
			Collections.sort(titleList);
	    	// Natural String order compares UTF-16 values, so uppercase titles sort before
	    	// lowercase ones and "a" forms a section separate from "A".
	    	boolean firstTime = true;
	    	// arrange the section letters
	    	List titlesForLetter = new ArrayList();
	    	// Groups runs of equal first characters from the sorted titles: ["Bear", "Bison",
	    	// "Cat"] stores "B" -> [Bear, Bison] when "Cat" arrives, then "C" -> [Cat] after the
	    	// loop. With no exhibits the loop never runs and a single key built from char 0 maps
	    	// to an empty list.
	    	currentLetter = 0;
	    	for (Object nextTitle : titleList) {
	    		if (firstTime) {
	    			currentLetter = ((String) nextTitle).charAt(0);
	    			firstTime = false;
				}
	    		if (currentLetter != ((String) nextTitle).charAt(0)) { 
	    			exhibitsByLetter.put(Character.toString(currentLetter), titlesForLetter);
	    			titlesForLetter = new ArrayList();
	    			currentLetter = ((String) nextTitle).charAt(0);
	    		}
	    		titlesForLetter.add((String)nextTitle);
	    	}
	    	// Stores the last run, which the loop itself never flushes.
	    	exhibitsByLetter.put(Character.toString(currentLetter), titlesForLetter);
	    	
	    	// get the section letters
	    	sectionLetters = new ArrayList(exhibitsByLetter.keySet());
	    	// HashMap key order is unspecified, so both key lists are sorted before drawing.
	    	Collections.sort(sectionLetters);
	    	
	    	// get the category names
	    	categoryNames = new ArrayList(exhibitsByCategory.keySet());
	    	Collections.sort(categoryNames);
	    	
		}

		searchBoxLayout = (LinearLayout)findViewById(R.id.search_box_Layout);
		searchText=(TextView)findViewById(R.id.search_text);
		searchBoxLayout.setOnClickListener(new SortToggleListener(this));
		
		
		//attach the layout of searchbox in exhibit tab
		searchBarLayout = (LinearLayout) findViewById(R.id.searchbox_main_Layout);
		
		// set the sub layout to hold each section of exhibits
		exhibitsLayout = (LinearLayout) findViewById(R.id.exhibits_sub_layout);
		
		// select the first section
		if (sectionLetters != null)
			selectedCategory = (String) sectionLetters.get(0);
		
		// The first sorted letter was chosen above, so the first drawn section opens expanded;
		// because matching ignores case, a selected "A" also expands a separate "a" section.
		populateExhibits();
		
		// Any failure while building the ad banner is printed and the screen carries on without
		// it.
		try
		{
		LinearLayout layout = (LinearLayout)findViewById(R.id.exhibit_tab_add);
	    AdManager.setTestDevices( new String[] {
	    	"emulator"				    	// Android* SDK Emulator
	    });			

		
    	AdWhirlLayout adView = new AdWhirlLayout(this, getString(R.string.ad_whirl_id));
    	Display display = getWindowManager().getDefaultDisplay(); 
		// The banner spans the full display width in pixels at a fixed height of 52 pixels.
		layout.addView(adView, new RelativeLayout.LayoutParams(display.getWidth(), 52));		
		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		
		// A resource value of "NO", in any letter case, removes the sort bar from its parent; any
		// other value keeps it.
		String listFilter = getString(R.string.exhibit_list_filter);
		if(listFilter.equalsIgnoreCase("NO")){
		LinearLayout linLayout= (LinearLayout)findViewById(R.id.lin_sortbar_id);
		RelativeLayout relLayout=(RelativeLayout)findViewById(R.id.rel_sortbar_id);
		linLayout.removeView(relLayout);
		}
		}

	/**
	 * Only draws into an empty exhibitsLayout. Callers that redraw must call removeAllViews first,
	 * or nothing changes. Only the selected letter section is drawn with its exhibits.
	 */
	final void populateExhibits() {
		if ((exhibitsLayout.getChildCount() == 0) && // initial page draw 
			(sectionLetters != null)) {	
		    // Every letter gets a header; exhibit rows are added only under the letter equal to
		    // selectedCategory.
		    for (Object currentLetter : sectionLetters) {
		    	// add the section to the exhibits layout
		    	sectionLayout = new LinearLayout(this);
		    	sectionLayout.setOrientation(LinearLayout.VERTICAL);
		    	
		    	sectionHeaderLayout = new LinearLayout(this);
		    	sectionHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
		    	sectionHeaderLayout.setClickable(true);
		    	sectionHeaderLayout.setPadding(0, 0, 0, 0);
		    	sectionHeaderLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.exhbit_alpha_button));
		    	sectionHeaderLayout.setGravity(Gravity.CENTER_VERTICAL);
		    	// set the arrow icon
		    	ImageView sectionArrowIcon = new ImageView(this);
		    	sectionArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapsed));
		    	sectionArrowIcon.setPadding(15, 3, 0, 0);
		    	sectionHeaderLayout.addView(sectionArrowIcon, 
		    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	
		    	// set the section title
		    	TextView sectionHeaderText = new TextView(this);
		    	// The trimmed letter shown here is what SectionToggleListener reads back into
		    	// selectedCategory, so the header text and the comparison below must stay in the
		    	// same form.
		    	sectionHeaderText.setText(((String)currentLetter).trim());
		    	sectionHeaderText.setTextColor(Color.BLACK);
		    	sectionHeaderText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		    	sectionHeaderText.setPadding(15, 3, 0, 0);
		    	sectionHeaderLayout.addView(sectionHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		    	// divider added after the section
		    	LinearLayout divider = new LinearLayout(this);
		    	sectionLayout.addView(sectionHeaderLayout, 
		    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	
		    	// draw only the selected section
		    	if (selectedCategory.equalsIgnoreCase(((String)currentLetter).trim())) {
			    sectionArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expanded));

			    // add a row for each exhibit under this letter
		    	for (Object nextExhibit : (List)exhibitsByLetter.get(currentLetter)) {

		    		// Rows follow the sorted title order stored for this letter, looked up with
		    		// the untrimmed key.
		    		LinearLayout exhibitLayout = new LinearLayout(this);
		    		exhibitLayout.setOrientation(LinearLayout.HORIZONTAL);
		    		exhibitLayout.setClickable(true);
		    		exhibitLayout.setPadding(0, 0, 0, 0);
		    		exhibitLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.exhibit_button));
		    		exhibitLayout.setGravity(Gravity.CENTER_VERTICAL);
		    		
		    		// set the exhibit image
					int imageRef = 0;
		    		// Every title in exhibitsByLetter came from the same catalog loop that filled
		    		// exhibitsByTitle, so this lookup finds an Exhibit.
		    		Exhibit tempExhibit = (Exhibit)exhibitsByTitle.get((String)nextExhibit);
					ImageView exhibitImageIcon = new ImageView(this);
					// A name with a dot is trimmed, lowercased and cut at the first dot, e.g. "
					// Lion.PNG " becomes "lion"; a name without a dot is only trimmed and keeps
					// its case. getIdentifier returns 0 when no drawable of that name exists.
					if (tempExhibit.getExhibitImageName() != null) {
						// remove suffix, if exists, from image name
						if (tempExhibit.getExhibitImageName().contains(".")) 
							imageRef = getResources().getIdentifier(getPackageName()+":drawable/" + 
									tempExhibit.getExhibitImageName().trim().toLowerCase().substring(0, 
										tempExhibit.getExhibitImageName().trim().indexOf(".")), null, null);
						else
							imageRef = getResources().getIdentifier(getPackageName()+":drawable/" + 
									tempExhibit.getExhibitImageName().trim(), null, null);
					}
					// A non-zero id means a bundled drawable; otherwise the untrimmed image name
					// is tried as a file in this app's private storage.
					if (imageRef != 0) {
						// When memory runs out, the activity restarts itself by relaunching its
						// own intent, finishing this instance and drawing no further rows.
						try {
							exhibitImageIcon.setImageResource(imageRef);
						} catch (OutOfMemoryError e) {
				            e.printStackTrace();
				            startActivity(getIntent());
				            finish();
				            return;
						}
					} else {
			            // try to get the image from the app's local files
			            FileInputStream fis = null;
			            Bitmap localImage = null;
						try {

							// A missing file or a failed decode is only printed, leaving the row
							// with an empty icon.
							fis = openFileInput(tempExhibit.getExhibitImageName());
							// convert to Bitmap
							if (fis != null)
								localImage = BitmapFactory.decodeStream(fis);
							if (localImage != null)
								exhibitImageIcon.setImageBitmap(localImage);
						} catch (OutOfMemoryError e) {
				            e.printStackTrace();
				            startActivity(getIntent());
				            finish();						
				            return;
				        } catch (FileNotFoundException e) {
					        e.printStackTrace();
				        } catch (Exception e) {
					        e.printStackTrace();
				        } finally {
				        	// Runs on every path, including the early return after an
				        	// out-of-memory error, so the stream is closed whenever it was opened.
				        	try {
				        		if (fis != null)
				        			fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
				        }
					}
					exhibitImageIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
					exhibitImageIcon.setPadding(10, 10, 10, 10);
				
			    	// set the arrow icon
			    	ImageView exhibitArrowIcon = new ImageView(this);
			    	exhibitArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapsed));
			    	exhibitArrowIcon.setPadding(15, 3, 0, 0);
		    	
			    	// Icons are fixed at 75 by 75 pixels, matching the 75-pixel row height set
			    	// below.
			    	exhibitLayout.addView(exhibitImageIcon, 
			    			new LinearLayout.LayoutParams(75, 75));

			    	TextView exhibitTextView = new TextView(this);
			    	exhibitTextView.setText((String)nextExhibit);
			    	exhibitTextView.setTextColor(Color.BLACK);
			    	exhibitTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			    	exhibitTextView.setPadding(0, 0, 0, 0);
			    	exhibitLayout.addView(exhibitTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			    	
			    	sectionLayout.addView(exhibitLayout, 
			    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 75));
			    	 
			    	// open the exhibit details on click
			    	exhibitLayout.setOnClickListener(new ExhibitItemClickListener(this, (String)nextExhibit));

		    	}
		    	}

		    	// add the section layout to the exhibits layout and a divider row
		    	exhibitsLayout.addView(sectionLayout, 
		    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	// Sections and 2-pixel dividers alternate in exhibitsLayout.
		    	exhibitsLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
		    	
				// add section toggle listener
				sectionHeaderLayout.setOnClickListener(new SectionToggleListener(this, sectionArrowIcon, sectionHeaderText));
		    	
		    } // end of all sections
		    // add empty space at bottom of list
		    LinearLayout emptySection = new LinearLayout(this);
		    // A 55-pixel blank row ends the list.
		    exhibitsLayout.addView(emptySection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 55));
		} // end of first time check
	}
	
	// show or hide the pull-down that switches between alphabetical and zone order
	static void toggleSortOptions(ZooExhibitListActivity activity) {
		// Each open builds a new pull-down and each close removes the one stored in
		// sortToggleLayout, so opens and closes must alternate through this method to keep
		// sortOptionsShown accurate.
		if (!activity.sortOptionsShown) {
			activity.sortToggleLayout = new LinearLayout(activity);
			activity.sortToggleLayout.setId(1);
			// The pull-down uses a SortToggleListener, the same handler class as the search box.
			activity.sortToggleLayout.setOnClickListener(new SortToggleListener(activity));
			activity.sortToggleLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pulldown_back));
			
			TextView sortOptionText = new TextView(activity);
			sortOptionText.setTextColor(Color.BLACK);
			sortOptionText.setPadding(10, 8, 0, 0);
			sortOptionText.setTextSize(13.0F);
			// offer the order that is not currently shown
			if (activity.searchText.getText().toString().trim().equalsIgnoreCase(activity.getString(R.string.alphabetically)))
				sortOptionText.setText(R.string.by_zone);
			else
				sortOptionText.setText(R.string.alphabetically);
			activity.sortToggleLayout.addView(sortOptionText, 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			// Appended after the existing search bar children at a fixed height of 30 pixels.
			activity.searchBarLayout.addView(activity.sortToggleLayout, 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 30));
			activity.sortOptionsShown = true;
		} else {
			activity.searchBarLayout.removeView(activity.sortToggleLayout);
			activity.sortOptionsShown = false;
		}
	}
	
	// draw the exhibits grouped by zone, expanding only the selected zone
	static void populateExhibitsByZone(ZooExhibitListActivity activity) {
		// Same empty-layout rule as populateExhibits; sectionLetters and categoryNames are set
		// together in onCreate, so the null check on sectionLetters also covers categoryNames.
		if ((activity.exhibitsLayout.getChildCount() == 0) && // initial page draw 
			(activity.sectionLetters != null)) {	
		    // Zones come in sorted order; a selectedCategory still holding a letter from the
		    // alphabetical view expands no zone unless a zone bears that exact name, ignoring
		    // case.
		    for (Object currentZone : activity.categoryNames) {
		    	String zoneName = ((String)currentZone).trim();
		    	// add the zone to the exhibits layout
		    	activity.sectionLayout = new LinearLayout(activity);
		    	activity.sectionLayout.setOrientation(LinearLayout.VERTICAL);
		    	
		    	// Zone headers use their own background and a fixed 30-pixel height, unlike the
		    	// letter headers.
		    	activity.sectionHeaderLayout = new LinearLayout(activity);
		    	activity.sectionHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
		    	activity.sectionHeaderLayout.setClickable(true);
		    	activity.sectionHeaderLayout.setPadding(0, 0, 0, 0);
		    	activity.sectionHeaderLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.event_button));
		    	activity.sectionHeaderLayout.setGravity(Gravity.CENTER_VERTICAL);
		    	// set the arrow icon
		    	ImageView zoneArrowIcon = new ImageView(activity);
		    	zoneArrowIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_collapsed));
		    	zoneArrowIcon.setPadding(15, 3, 0, 0);
		    	activity.sectionHeaderLayout.addView(zoneArrowIcon, 
		    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	
		    	// set the zone name
		    	TextView zoneHeaderText = new TextView(activity);
		    	zoneHeaderText.setText(zoneName);
		    	zoneHeaderText.setTextColor(Color.BLACK);
		    	zoneHeaderText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		    	zoneHeaderText.setPadding(15, 3, 0, 0);
		    	activity.sectionHeaderLayout.addView(zoneHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		    	// divider added after the zone
		    	LinearLayout divider = new LinearLayout(activity);
		    	activity.sectionLayout.addView(activity.sectionHeaderLayout, 
		    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 30));
		    	
		    	// draw only the selected zone
		    	if (activity.selectedCategory.equalsIgnoreCase(zoneName)) {
				    zoneArrowIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_expanded));

				    // add a row for each exhibit in this zone
			    	for (Object nextExhibit : (List)activity.exhibitsByCategory.get(currentZone)) {

			    		// Rows follow catalog order within the zone and are looked up with the
			    		// untrimmed zone name, while the match above used the trimmed one.
			    		LinearLayout exhibitLayout = new LinearLayout(activity);
			    		exhibitLayout.setOrientation(LinearLayout.HORIZONTAL);
			    		exhibitLayout.setClickable(true);
			    		exhibitLayout.setPadding(0, 0, 0, 0);
			    		exhibitLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.exhibit_button));
			    		exhibitLayout.setGravity(Gravity.CENTER_VERTICAL);
			    		
			    		// set the exhibit image
						int imageRef = 0;
			    		Exhibit tempExhibit = (Exhibit)activity.exhibitsByTitle.get((String)nextExhibit);
						ImageView exhibitImageIcon = new ImageView(activity);
						// Image lookup, file fallback and the out-of-memory restart follow the
						// same steps as in populateExhibits.
						if (tempExhibit.getExhibitImageName() != null) {
							// remove suffix, if exists, from image name
							if (tempExhibit.getExhibitImageName().contains(".")) 
								imageRef = activity.getResources().getIdentifier(activity.getPackageName()+":drawable/" + 
										tempExhibit.getExhibitImageName().trim().toLowerCase().substring(0, 
											tempExhibit.getExhibitImageName().trim().indexOf(".")), null, null);
							else
								imageRef = activity.getResources().getIdentifier(activity.getPackageName()+":drawable/" + 
										tempExhibit.getExhibitImageName().trim(), null, null);
						}
						if (imageRef != 0) {
							try {
								exhibitImageIcon.setImageResource(imageRef);
							} catch (OutOfMemoryError e) {
					            e.printStackTrace();
					            activity.startActivity(activity.getIntent());
					            activity.finish();
					            return;
							}
						} else {
				            // try to get the image from the app's local files
				            FileInputStream fis = null;
				            Bitmap localImage = null;
							try {

								fis = activity.openFileInput(tempExhibit.getExhibitImageName());
								// convert to Bitmap
								if (fis != null)
									localImage = BitmapFactory.decodeStream(fis);
								if (localImage != null)
									exhibitImageIcon.setImageBitmap(localImage);
							} catch (OutOfMemoryError e) {
					            e.printStackTrace();
					            activity.startActivity(activity.getIntent());
					            activity.finish();						
					            return;
					        } catch (FileNotFoundException e) {
						        e.printStackTrace();
					        } catch (Exception e) {
						        e.printStackTrace();
					        } finally {
					        	try {
					        		if (fis != null)
					        			fis.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
					        }
						}
						exhibitImageIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
						exhibitImageIcon.setPadding(10, 10, 10, 10);
					
				    	// set the arrow icon
				    	ImageView exhibitArrowIcon = new ImageView(activity);
				    	exhibitArrowIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_collapsed));
				    	exhibitArrowIcon.setPadding(15, 3, 0, 0);
			    	
				    	exhibitLayout.addView(exhibitImageIcon, 
				    			new LinearLayout.LayoutParams(75, 75));

				    	TextView exhibitTextView = new TextView(activity);
				    	exhibitTextView.setText((String)nextExhibit);
				    	exhibitTextView.setTextColor(Color.BLACK);
				    	exhibitTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				    	exhibitTextView.setPadding(0, 0, 0, 0);
				    	exhibitLayout.addView(exhibitTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				    	
				    	activity.sectionLayout.addView(exhibitLayout, 
				    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 75));
				    	 
				    	// open the exhibit details on click
				    	exhibitLayout.setOnClickListener(new ExhibitOpenListener(activity, (String)nextExhibit));
			    	}
		    	}

		    	// add the zone layout to the exhibits layout and a divider row
		    	activity.exhibitsLayout.addView(activity.sectionLayout, 
		    			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    	// Rows get an ExhibitOpenListener and headers a ZoneToggleListener in place of the
		    	// alphabetical listeners; a 2-pixel divider follows each zone.
		    	activity.exhibitsLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
		    	
				// add zone toggle listener
				activity.sectionHeaderLayout.setOnClickListener(new ZoneToggleListener(activity, zoneArrowIcon, zoneHeaderText));
		    	
		    } // end of all zones
		    // add empty space at bottom of list
		    LinearLayout emptySection = new LinearLayout(activity);
		    // A 55-pixel blank row ends the list, as in the alphabetical view.
		    activity.exhibitsLayout.addView(emptySection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 55));
		} // end of first time check
	}

	
	@Override
	protected void onStart()
	{
		super.onStart();
		com.a.a.e.a(); 
		
		
		  // Each visit gets a fresh parameter map holding its start time.
		  eventParams= new HashMap(); 
		  startTime = new Date();
		  eventParams.put(getString(R.string.start_time_flurry), df.format(startTime)); 
	}
	
	
	 @Override
	protected void onStop() {
		 super.onStop(); 

		         endTime = new Date();

		   // Elapsed whole seconds, truncated: a visit of 1,999 ms gives 1 and one of 999 ms gives
		   // 0.
		   long interval =  (endTime.getTime() - startTime.getTime()) / 1000;
		     // Pass the name of the event and any parameters to the logEvent() call.
		     eventParams.put(getString(R.string.end_time_flurry), df.format(endTime)); 
		     // Stored as text, e.g. "42 seconds".
		     eventParams.put(getString(R.string.durations), interval + " seconds"); 
		     
		     
		     // Visits shorter than one second send nothing; the map keeps both times until the
		     // next onStart replaces it.
		     if(interval>0)
		     com.a.a.e.a(getString(R.string.exhibit_list_event_name),eventParams);	
		     
		 }
}
