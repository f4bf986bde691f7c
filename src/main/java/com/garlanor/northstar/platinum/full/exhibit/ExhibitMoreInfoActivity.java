/*
 * Builds an exhibit detail screen from code at creation time. It finds the exhibit whose name
 * matches the "exhibitName" intent extra in the shared catalog held by AppData, then adds views
 * one after another to the container from the XML layout. A photo row pairs the exhibit image,
 * taken from a drawable or else read from app-private files, with either the intro text or up to
 * three labelled facts. Below that row comes a headed section for each non-empty text field, and
 * three of those sections split "*"-separated text into bulleted rows. onStart records a start
 * time in a parameter map, and onStop adds the end time and the duration in whole seconds, so
 * onStop depends on onStart having run first.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExhibitMoreInfoActivity extends Activity {
	
	/**
	 * Root view from the inflated layout. Every section is appended to it in the order onCreate
	 * builds them, so the order of the blocks below is the on-screen order.
	 */
	private LinearLayout containerLayout;
	/**
	 * Vertical column that holds either the intro text row or the scientific name, range and size
	 * rows; it is placed to the right of the photo.
	 */
	private LinearLayout factsLayout;
	/**
	 * Row that holds the photo and, when hasDetails is true, the facts column beside it; it uses
	 * LinearLayout's default horizontal orientation.
	 */
	private LinearLayout imageLayout;
	private LinearLayout nameLayout;
	private LinearLayout rangeLayout;
	private LinearLayout sizeLayout;
	private LinearLayout habitatLayout;
	private TextView habitatTextView;
	private ImageView photoView;
	private TextView titleView;
	
	private String exhibitName;
	/**
	 * Set to true once an intro or fact row is built, and checked once to decide whether
	 * factsLayout joins the photo row. The habitat block also sets it, but only after that check
	 * has already run.
	 */
	private boolean hasDetails = false;
	private Exhibit exhibit;
	/**
	 * Set in onStart and read in onStop to compute how long the screen was visible.
	 */
	private Date startTime;
	private Date endTime;
	/**
	 * Time of day on a 24-hour clock with no date part, e.g. a stop at 2:05:09 pm formats as
	 * "14:05:09".
	 */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Raw map rebuilt on every onStart and filled further in onStop; its keys come from string
	 * resources.
	 */
	private Map eventParams;
	
	/**
	 * Builds the whole screen once: it finds the exhibit, fills the title, picks the image, builds
	 * the photo row, then adds each optional section. If no exhibit matches, it only shows a
	 * toast, and in both cases it wires the about and home listeners at the end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// the following line must be before setContentView. It disables or hide
		// the standard Android title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// sets this screen layout and populates the data
		setContentView(R.layout.exhibit_morinfo_layout);
		
		// Null when the extra is absent. The raw string is also shown as the title text below, so
		// what appears is the caller's spelling rather than the catalog's.
		this.exhibitName = this.getIntent().getStringExtra("exhibitName");
		
		// Static catalog shared through AppData. If it is null or its list is null, the exhibit
		// stays null and the error toast path runs.
		ExhibitCatalogLoader data = AppData.exhibitData;
		if (data != null && data.exhibits != null){
			// Unchecked cast, because the catalog's list field is used as a raw type.
			for (Exhibit ex : (List<Exhibit>) data.exhibits){
				// The exhibit is matched by comparing the "exhibitName" extra with
				// getName, ignoring case. The loop never breaks, so when several
				// exhibits match, the last one wins. A missing extra matches nothing and leads to
				// the toast below.
				if (ex.getName().equalsIgnoreCase(this.exhibitName)){
					this.exhibit = ex;
				}
			}
		}

		// Must come after setContentView, since the view only exists once the layout has been
		// inflated.
		containerLayout = (LinearLayout) this.findViewById(R.id.container);
		
		// Everything that builds the sections sits inside one try. An Exception logs its stack
		// trace and keeps whatever sections were already added. An OutOfMemoryError restarts this
		// screen with the same intent and finishes the current instance.
		if (this.exhibit != null){
			try {
				if (exhibit != null) {
					// information facts container
					this.factsLayout = new LinearLayout(this);
					this.factsLayout.setOrientation(LinearLayout.VERTICAL);
				
					this.imageLayout = new LinearLayout(this);

					// The title view comes from the XML layout, unlike the other views, which are
					// created here.
					this.titleView = (TextView) this.findViewById(R.id.exhibitname_textview);
					this.titleView.setText(exhibitName);

					this.photoView = new ImageView(this);

					// Determines if the image is stored as an internal resource
					// or externally
					int resId = 0;

					// The image name is turned into a drawable resource id of the form
					// package:drawable/name, and getIdentifier returns 0 when nothing matches. A
					// name containing a dot is trimmed, lower-cased and cut at its first dot.
					if (exhibit.getExhibitImageName() != null) {
						if (exhibit.getExhibitImageName().contains(".")) {
							// Example: "  Lion.PNG " trims to "Lion.PNG" and lower-cases to
							// "lion.png". indexOf(".") on the trimmed name gives 4, so the lookup
							// is drawable/lion. The index is taken from the trimmed, not the
							// lower-cased, string.
							resId = this.getResources().getIdentifier(
									this.getPackageName()
											+ ":drawable/"
											+ exhibit.getExhibitImageName()
													.trim()
													.toLowerCase()
													.substring(
															0,
															exhibit.getExhibitImageName()
																	.trim()
																	.indexOf(
																			".")),
									null, null);
						} else {
							// A name without a dot is trimmed but not lower-cased, so "Lion" looks
							// up drawable/Lion exactly as written.
							resId = this.getResources()
									.getIdentifier(
											this.getPackageName()
													+ ":drawable/"
													+ exhibit.getExhibitImageName()
															.trim(), null, null);
						}
					}

					// sets the bitmap retrieved from the phone to the layout bitmap variable
					Bitmap bitmap = null;
					// set when the image row is shown: a resource or file image, or any fact below
					boolean imageSet = false;

					// No drawable was found, so the image is read from the app's private files
					// using the untrimmed name. A null image name also ends up here. Any exception
					// is logged and the photo stays blank. A decoded file image turns the image
					// row on, as a resource image does.
					if (resId == 0) {
						// Declared outside the try so that the finally block can close it.
						FileInputStream fisThumbnail = null;
						try {
							// Opens a file from this app's private storage by the raw image name,
							// including any spaces or extension.
							fisThumbnail = openFileInput(
									exhibit.getExhibitImageName());
							if (fisThumbnail != null) {
								// decodeStream returns null when the bytes are not a decodable
								// image. In that case imageSet stays false, and the photo row is
								// hidden unless a text row turns it on.
								bitmap = BitmapFactory
										.decodeStream(fisThumbnail);
							}
							if (bitmap != null) {
								photoView.setImageBitmap(bitmap);
								imageSet = true;
							}
						} catch (OutOfMemoryError e){
							e.printStackTrace();
							this.startActivity(this.getIntent());
							this.finish();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Closes the stream whether decoding succeeded, returned null or threw
							// an exception.
							if (fisThumbnail != null) {
								try {
									fisThumbnail.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						try{
							// A resource id was found, so the drawable is loaded directly and the
							// file path is skipped.
							photoView.setImageResource(resId);
							imageSet = true;
						} catch (OutOfMemoryError e){
							e.printStackTrace();
							this.startActivity(this.getIntent());
							this.finish();
							imageSet = true;
						}
					}

					// The photo is fitted inside a fixed 130 by 130 pixel box with 10 pixels of
					// padding on each side, which leaves 110 by 110 pixels for the image. Aspect
					// ratio is kept.
					photoView.setScaleType(ScaleType.FIT_CENTER);
					photoView.setPadding(10,10,10,10);
					// The photo view is always added to the row, even without an image; whether
					// the row itself is shown depends on imageSet later.
					this.imageLayout.addView(photoView,
							new LinearLayout.LayoutParams(130, 130));
					
					// corporate sponsors replace the title
					if (exhibit.getCorporateSponsors() != null && exhibit.getCorporateSponsors().trim().length() > 0){
						titleView.setText(exhibit.getCorporateSponsors());
					}
					
					// Writes "" back onto the Exhibit object taken from the catalog, so the length
					// check below cannot hit a null.
					if (exhibit.getIntroText() == null){
						exhibit.setIntroText("");
					}

					// The two branches exclude each other. A non-empty intro text hides the
					// scientific name, range and size facts entirely, even when those fields have
					// values.
					if (exhibit.getIntroText().length() <= 0) {
						// scientific name
						if (this.exhibit.getScientificName() != null
								&& this.exhibit.getScientificName().length() > 0) {
							// Each fact row is a padded vertical pair of a bold label from string
							// resources and the value beneath it, all in AppData.fontSize.
							this.hasDetails = true;
							// creates Scientific name row
							nameLayout = new LinearLayout(this);
							nameLayout.setOrientation(LinearLayout.VERTICAL);
							nameLayout.setPadding(10, 10, 5, 0);
							
							TextView nameTextView = new TextView(this);
							nameTextView.setTextColor(Color.BLACK);
							nameTextView.setText(getString(R.string.scientific_name));
							nameTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
							nameTextView.setTextSize(AppData.fontSize);
							nameLayout.addView(nameTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							nameTextView = new TextView(this);
							nameTextView.setTextColor(Color.BLACK);
							nameTextView.setText(this.exhibit
									.getScientificName());
							nameTextView.setTextSize(AppData.fontSize);
							nameLayout.addView(nameTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							this.factsLayout.addView(nameLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							// A fact row alone is enough to show the photo row, even when no
							// picture was loaded.
							imageSet = true;
						}

						// range
						if (this.exhibit.getRange() != null
								&& this.exhibit.getRange().length() > 0) {
							// Same label-and-value row pattern as the scientific name, for the
							// range field.
							this.hasDetails = true;
							rangeLayout = new LinearLayout(this);
							rangeLayout.setOrientation(LinearLayout.VERTICAL);
							rangeLayout.setPadding(10, 10, 5, 0);
							
							TextView nameTextView = new TextView(this);
							nameTextView.setTextColor(Color.BLACK);
							nameTextView.setText(getString(R.string.range));
							nameTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
							nameTextView.setTextSize(AppData.fontSize);
							rangeLayout.addView(nameTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							nameTextView = new TextView(this);
							nameTextView.setTextColor(Color.BLACK);
							nameTextView.setText(this.exhibit.getRange());
							nameTextView.setTextSize(AppData.fontSize);
							rangeLayout.addView(nameTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							this.factsLayout.addView(rangeLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							imageSet = true;
						}

						// size
						if (this.exhibit.getSize() != null
								&& this.exhibit.getSize().length() > 0) {
							// Same pattern again for size. Each fact is tested on its own, so any
							// subset of the three can appear, in this fixed order.
							this.hasDetails = true;
							sizeLayout = new LinearLayout(this);
							sizeLayout.setOrientation(LinearLayout.VERTICAL);
							sizeLayout.setPadding(10, 10, 5, 0);
							
							TextView nameTextView = new TextView(this);
							nameTextView.setTextColor(Color.BLACK);
							nameTextView.setText(getString(R.string.size));
							nameTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
							nameTextView.setTextSize(AppData.fontSize);
							sizeLayout.addView(nameTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							nameTextView = new TextView(this);
							nameTextView.setTextColor(Color.BLACK);
							nameTextView.setText(this.exhibit.getSize());
							nameTextView.setTextSize(AppData.fontSize);
							sizeLayout.addView(nameTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							this.factsLayout.addView(sizeLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							imageSet = true;
						}
					} else {
						// Intro text
						nameLayout = new LinearLayout(this);
						nameLayout.setOrientation(LinearLayout.VERTICAL);
						nameLayout.setPadding(10, 10, 5, 0);
						
						TextView nameTextView = new TextView(this);
						nameTextView.setTextColor(Color.BLACK);
						nameTextView.setText(exhibit.getIntroText());
						nameTextView.setTextSize(AppData.fontSize);
						nameLayout.addView(nameTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						// Unlike the fact rows, the intro row asks to fill its parent in both
						// directions.
						factsLayout.addView(nameLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.FILL_PARENT));
						
						this.hasDetails = true;
						imageSet = true;
					}

					// header
					LinearLayout headLayout = new LinearLayout(this);
					headLayout.setBackgroundResource(R.drawable.brown_header_bg);
					TextView headTextView = new TextView(this);
					headTextView.setText(getString(R.string.fast_facts));
					headTextView.setTextColor(Color.BLACK);
					headTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					headTextView.setTextSize(AppData.fontSize);
					LinearLayout subHeadLayout = new LinearLayout(this);
					subHeadLayout.setPadding(5, 5, 5, 0);

					subHeadLayout.addView(headTextView,
							new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
					
					headLayout.addView(subHeadLayout,
							new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
					// This header spans the full width of the container, while the later section
					// headers use WRAP_CONTENT width.
					this.containerLayout.addView(headLayout,
							new LinearLayout.LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
					
					// At this point hasDetails reflects only the intro and fact rows built above.
					if (this.hasDetails) {
						this.imageLayout.addView(this.factsLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}
					// The photo row is added only when a drawable or a file image was set, or an
					// intro or fact row exists.
					if (imageSet) {
						// The photo row is skipped entirely when there is no image and no text
						// row, and the "fast facts" header above it then stands alone.
						containerLayout.addView(this.imageLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// Habitat
					if (this.exhibit.getHabitat() != null
							&& this.exhibit.getHabitat().length() > 0) {
						// The bold habitat title goes inside habitatLayout, while the habitat text
						// is added as a separate sibling directly to the container right after it.
						this.hasDetails = true;
						habitatLayout = new LinearLayout(this);
						habitatLayout.setOrientation(LinearLayout.VERTICAL);
						// Habitat uses 5-pixel side padding, where the fact rows inside the photo
						// row use 10.
						habitatLayout.setPadding(5, 0, 5, 0);
						TextView habitatTitleView = new TextView(this);
						habitatTitleView.setTextColor(Color.BLACK);
						habitatTitleView
								.setText(getString(R.string.habitat));
						habitatTitleView.setTextSize(AppData.fontSize);
						habitatTitleView.setTypeface(Typeface.DEFAULT,
								Typeface.BOLD);
						habitatLayout.addView(habitatTitleView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						habitatTextView = new TextView(this);
						habitatTextView.setTextColor(Color.BLACK);
						habitatTextView.setText(this.exhibit.getHabitat());
						habitatTextView.setPadding(5, 0, 5, 5);
						habitatTextView.setTextSize(AppData.fontSize);
						containerLayout.addView(habitatLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						containerLayout
								.addView(habitatTextView,
										new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT));
					}

					// exhibit info
					if (this.exhibit.getExhibitInfo() != null
							&& this.exhibit.getExhibitInfo().length() > 0) {
						// Same headed-section pattern as the "fast facts" header: a background
						// drawable, then an inner layout padded 5 on top and sides holding a bold
						// title. A plain text view padded 5, 10, 5, 5 follows, and both are
						// appended to the container.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.info));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						TextView detailTextView = new TextView(this);
						detailTextView.setTextColor(Color.BLACK);
						// Shown as one text block, with no "*" splitting, unlike the fun facts and
						// the two notes sections.
						detailTextView.setText(this.exhibit.getExhibitInfo());
						detailTextView.setPadding(5, 10, 5, 5);
						detailTextView.setTextSize(AppData.fontSize);
						containerLayout.addView(detailTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// exhibit diet
					if (this.exhibit.getDiet() != null
							&& this.exhibit.getDiet().length() > 0) {
						// Same headed-section pattern, for the diet text.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.diet));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						TextView detailTextView = new TextView(this);
						detailTextView.setTextColor(Color.BLACK);
						detailTextView.setText(this.exhibit.getDiet());
						detailTextView.setPadding(5, 10, 5, 5);
						detailTextView.setTextSize(AppData.fontSize);
						containerLayout.addView(detailTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// endangered status
					if (this.exhibit.getEndangeredStatus() != null
							&& this.exhibit.getEndangeredStatus().length() > 0) {
						// Same headed-section pattern, for endangered status.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.endangeredstatus));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						TextView detailTextView = new TextView(this);
						detailTextView.setTextColor(Color.BLACK);
						detailTextView.setText(this.exhibit.getEndangeredStatus());
						detailTextView.setPadding(5, 10, 5, 5);
						detailTextView.setTextSize(AppData.fontSize);
						containerLayout.addView(detailTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// exhibit fun facts
					if (this.exhibit.getFunFacts() != null
							&& this.exhibit.getFunFacts().length() > 0) {
						// Fun facts use the same header, but the body is a vertical list of
						// bulleted rows instead of a single text view.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.fun_facts));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						// one bulleted row per "*"-separated fact
						LinearLayout funFactLayout = new LinearLayout(this);
						funFactLayout.setPadding(5, 10, 5, 5);
						funFactLayout.setOrientation(LinearLayout.VERTICAL);
						String facts = this.exhibit.getFunFacts();

						// A single leading "*" is removed so that the split does not give an empty
						// first entry. Example: "*Fast*Loud" becomes "Fast*Loud" and then ["Fast",
						// "Loud"], which gives two bullets.
						if (facts.startsWith("*")) {
							facts = facts.substring(1, facts.length());
						}

						// The star is escaped because split takes a regex. Trailing empty pieces
						// are dropped, but "A**B" gives ["A", "", "B"], so three rows appear and
						// the middle one has a bullet with no text. The pieces are not trimmed, so
						// "A* B" shows " B".
						String[] factArray = facts.split("\\*");
						for (int i = 0; i < factArray.length; i++) {
							LinearLayout holderLayout = new LinearLayout(this);
							holderLayout.setOrientation(LinearLayout.HORIZONTAL);
							TextView detailTextView = new TextView(this);
							detailTextView.setTextColor(Color.BLACK);
							detailTextView.setText(factArray[i]);
							detailTextView.setPadding(5, 0, 0, 5);
							detailTextView.setTextSize(AppData.fontSize);

							LinearLayout bulletLayout = new LinearLayout(this);
							bulletLayout.setOrientation(LinearLayout.HORIZONTAL);

							// The bullet is a background drawable on an ImageView, and its holder
							// is padded 7 pixels at the top so the bullet sits lower than the top
							// of the text.
							ImageView bulletImageView = new ImageView(this);
							bulletImageView
									.setBackgroundResource(R.drawable.bullets);
							bulletLayout.setPadding(0, 7, 0, 0);
							bulletLayout.addView(
									bulletImageView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							holderLayout.addView(
									bulletLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							// The text fills the width left over after the bullet, so long facts
							// wrap beside the bullet instead of running under it.
							holderLayout.addView(
									detailTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							
							funFactLayout.addView(holderLayout,
											new LinearLayout.LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
						}

						containerLayout.addView(funFactLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// exhibit social structure
					if (this.exhibit.getSocialStructure() != null
							&& this.exhibit.getSocialStructure().length() > 0) {
						// Same headed-section pattern, for social structure, shown as one unsplit
						// text block.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.socialstructure));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						TextView detailTextView = new TextView(this);
						detailTextView.setTextColor(Color.BLACK);
						detailTextView
								.setText(this.exhibit.getSocialStructure());
						detailTextView.setPadding(5, 10, 5, 5);
						detailTextView.setTextSize(AppData.fontSize);
						containerLayout.addView(detailTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// exhibit keeper notes
					if (this.exhibit.getKeeperNotes() != null
							&& this.exhibit.getKeeperNotes().length() > 0) {
						// Keeper notes use the same header and the same bulleted-list body as fun
						// facts.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.keeper_notes));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						// one bulleted row per "*"-separated note
						LinearLayout keeperNotesLayout = new LinearLayout(this);
						keeperNotesLayout.setPadding(5, 10, 5, 5);
						keeperNotesLayout.setOrientation(LinearLayout.VERTICAL);
						String notes = this.exhibit.getKeeperNotes();

						// Strips one leading "*" before splitting, the same rule as for fun facts,
						// e.g. "*Fed daily*Shy" gives two bullets. A value of just "*" becomes "",
						// which splits to one empty entry and so one empty bullet row.
						if (notes.startsWith("*")) {
							notes = notes.substring(1, notes.length());
						}

						String[] notesArray = notes.split("\\*");

						for (int i = 0; i < notesArray.length; i++) {
							LinearLayout holderLayout = new LinearLayout(this);
							holderLayout.setOrientation(LinearLayout.HORIZONTAL);
							TextView detailTextView = new TextView(this);
							detailTextView.setTextColor(Color.BLACK);
							detailTextView.setText(notesArray[i]);
							detailTextView.setPadding(5, 0, 0, 5);
							detailTextView.setTextSize(AppData.fontSize);

							LinearLayout bulletLayout = new LinearLayout(this);
							bulletLayout.setOrientation(LinearLayout.HORIZONTAL);

							ImageView bulletImageView = new ImageView(this);
							bulletImageView
									.setBackgroundResource(R.drawable.bullets);
							bulletLayout.setPadding(0, 7, 0, 0);
							bulletLayout.addView(
									bulletImageView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							holderLayout.addView(
									bulletLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							holderLayout.addView(
									detailTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							
							keeperNotesLayout.addView(holderLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
						}
						
						containerLayout.addView(keeperNotesLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}

					// zone
					if (this.exhibit.getZoneName() != null
							&& this.exhibit.getZoneName().length() > 0) {
						// The zone name is shown under the header from the animal_group string
						// resource, as plain text with no splitting.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.animal_group));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						TextView detailTextView = new TextView(this);
						detailTextView.setTextColor(Color.BLACK);
						detailTextView.setText(this.exhibit.getZoneName());
						detailTextView.setPadding(5, 10, 5, 5);
						detailTextView.setTextSize(AppData.fontSize);
						containerLayout.addView(detailTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}
					
					// exhibit conservation notes
					if (this.exhibit.getConservationNotes() != null
							&& this.exhibit.getConservationNotes().length() > 0) {
						// Conservation notes are the third section that uses the bulleted-list
						// body.
						headLayout = new LinearLayout(this);
						headLayout
								.setBackgroundResource(R.drawable.brown_header_bg);
						headTextView = new TextView(this);
						headTextView.setText(getString(R.string.conservationnotes));
						headTextView.setTextColor(Color.BLACK);
						headTextView
								.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						headTextView.setTextSize(AppData.fontSize);
						subHeadLayout = new LinearLayout(this);
						subHeadLayout.setPadding(5, 5, 5, 0);

						subHeadLayout.addView(
								headTextView,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
						headLayout.addView(subHeadLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						containerLayout.addView(headLayout,
								new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));

						// one bulleted row per "*"-separated note
						LinearLayout conservationNotesLayout = new LinearLayout(this);
						conservationNotesLayout.setPadding(5, 10, 5, 5);
						conservationNotesLayout.setOrientation(LinearLayout.VERTICAL);
						String notes = this.exhibit.getConservationNotes();

						// Same leading-star and split rules as the two other bulleted sections.
						if (notes.startsWith("*")) {
							notes = notes.substring(1, notes.length());
						}

						String[] notesArray = notes.split("\\*");
						for (int i = 0; i < notesArray.length; i++) {
							LinearLayout holderLayout = new LinearLayout(this);
							holderLayout.setOrientation(LinearLayout.HORIZONTAL);
							TextView detailTextView = new TextView(this);
							detailTextView.setTextColor(Color.BLACK);
							detailTextView.setText(notesArray[i]);
							detailTextView.setPadding(5, 0, 0, 5);
							detailTextView.setTextSize(AppData.fontSize);

							LinearLayout bulletLayout = new LinearLayout(this);
							bulletLayout.setOrientation(LinearLayout.HORIZONTAL);

							ImageView bulletImageView = new ImageView(this);
							bulletImageView
									.setBackgroundResource(R.drawable.bullets);
							bulletLayout.setPadding(0, 7, 0, 0);
							bulletLayout.addView(
									bulletImageView,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));

							holderLayout.addView(
									bulletLayout,
									new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
							holderLayout.addView(
									detailTextView,
									new LinearLayout.LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
							
							conservationNotesLayout.addView(holderLayout,
											new LinearLayout.LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
						}
						
						// Added last, so conservation notes are always the bottom section when
						// present.
						containerLayout.addView(conservationNotesLayout,
										new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT));
					}
					
				}
			} catch (OutOfMemoryError e){
				e.printStackTrace();
				this.startActivity(this.getIntent());
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			// Display error message
			Toast.makeText(this, this
					.getString(R.string.exhibit_moreinfo_message),
					Toast.LENGTH_LONG).show();
		}
		
		// Runs on both the found and the not-found paths, so the home and about controls work even
		// when only the toast is shown.
		TextView titleLogo = (TextView) this.findViewById(R.id.zoo_textview);

		// creates listeners for the "About" button
		ImageView aboutButton = (ImageView) this.findViewById(R.id.about_us_id);
		
		// Both listeners receive this activity, which they are given so they can act on the
		// current screen.
		ExhibitMoreAboutListener aboutListener = new ExhibitMoreAboutListener(this);
		aboutButton.setOnClickListener(aboutListener);

		// creates listeners for the title logo, which leads home
		ExhibitMoreHomeListener homeListener = new ExhibitMoreHomeListener(this);
		// The logo text view from the layout is what leads home, not a separate button.
		titleLogo.setOnClickListener(homeListener);
	}
	
	/**
	 * Runs each time the screen becomes visible, so returning to it starts a fresh timing window
	 * and a fresh map. Values from the previous visit are discarded.
	 */
	@Override
	protected void onStart()
	{
	    super.onStart();
	    // Called before the timing state is reset on each start.
	    com.a.a.e.a();
        eventParams = new HashMap();
        this.startTime = new Date();
           
        // Stores the formatted start time, e.g. "09:15:00", under a key read from string
        // resources.
        eventParams.put(this.getString(R.string.start_time_flurry), 
        		this.timeFormat.format(this.startTime));
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Integer division gives whole seconds, rounded down. A start at 10:00:00.400 and a stop
		// at 10:00:01.300 differ by 900 ms, which gives 0, while a difference of 1500 ms gives 1.
		this.endTime = new Date();
		long duration = (this.endTime.getTime() - this.startTime.getTime()) / 1000;
			     
		eventParams.put(this.getString(R.string.end_time_flurry), 
				this.timeFormat.format(this.endTime));
        // Stored as text such as "42 seconds" rather than as a number.
        eventParams.put(this.getString(R.string.durations), duration + " seconds");
        // Visits shorter than one full second give 0 and are not passed on. The end time and
        // duration still stay in the map until the next onStart replaces it.
        if (duration > 0){
        	com.a.a.e.a(this.getString(R.string.exhibit_more_info_event_name), eventParams);
        }
	}
}
