/*
 * Shows the detail screen for one amenity, picked by name from AppData.exhibitData.amenities.
 * onCreate reads the name from the launching Intent and finds the matching amenity. It disables
 * the info, audio and event buttons so only direction stays active. When a match exists, it builds
 * a scrollable column with the amenity image and note. onStart and onStop time each visit into
 * analyticsData and hand it to com.a.a.e.a.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class AmenitiesInfoActivity extends Activity {
	private String amenitiesName;
	Amenity amenity;
	String fakeLocation;
	/**
	 * Default only. onCreate replaces it with the display height, which sizes the scroll view.
	 */
	private int screenHeight = 480;
	private LinearLayout contentLayout, infoLayout, audioLayout, directionLayout, eventLayout;
	/**
	 * Recreated on every onStart, so each visit reports only its own start, end and duration
	 * entries.
	 */
	private Map analyticsData;
	private Date startTime, endTime;
	private int tabIndex = 0;
	/**
	 * 24-hour clock text such as 14:05:09, used for the start and end entries.
	 */
	private DateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss");
	
	private TextView nameText;
	private LinearLayout bodyLayout;
	private LinearLayout imageContainer;
	private LinearLayout detailLayout;
	private ImageView amenityImage;

	/**
	 * Called when the activity is first created.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.exhibit_info_layout);

		// Get the passed info from the Intent
		Intent dataIntent = getIntent();
		// A missing extra gives null, which matches no amenity.
		amenitiesName = dataIntent.getStringExtra("amenitiesName");
		fakeLocation = dataIntent.getStringExtra("fakeLocation");
		tabIndex = dataIntent.getIntExtra("tab", 0);

		this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		TextView zooName = (TextView) findViewById(R.id.zoo_textview);
		ImageView aboutimageview = (ImageView) findViewById(R.id.about_us_id);	
		aboutimageview.setOnClickListener(new AmenitiesAboutListener(this));
		
		zooName.setOnClickListener(new AmenitiesHomeListener(this));

		// Find the amenity with the given name
		if (AppData.exhibitData.amenities != null) 
		{
			// Matching ignores case; with duplicate names the last one wins. A null or unknown
			// name leaves amenity null and the screen without details.
			for (Amenity e : (List<Amenity>) AppData.exhibitData.amenities)
			{
				if (e.getName().equalsIgnoreCase(amenitiesName)) 
				{
					amenity = e;
				}
			}
		}

	
		contentLayout = (LinearLayout) this.findViewById(R.id.thrd_linear);

		//Display the amenity name
		nameText = (TextView) this.findViewById(R.id.exhibitname_textview);
		// The requested name is shown even when no amenity matched.
		nameText.setText(amenitiesName);
	
		/* ----------------------------------- */
		// Set up the bottom buttons

		// Disable info button
		infoLayout = (LinearLayout) this
				.findViewById(R.id.exhibit_moreinfo_linear);
		infoLayout.setEnabled(false);
		infoLayout.setClickable(false);

		// Disable audio content button
		audioLayout = (LinearLayout) this
				.findViewById(R.id.exhibit_audio_linear);
		audioLayout.setClickable(false);
		audioLayout.setEnabled(false);

		// Direction button listener
		directionLayout = (LinearLayout) this
				.findViewById(R.id.exhibit_direction_linear);
		directionLayout.setOnClickListener(new AmenitiesDirectionListener(this));

			
		// Disable event button
		eventLayout = (LinearLayout) this
				.findViewById(R.id.exhibit_event_linear);
		eventLayout.setClickable(false);
		eventLayout.setEnabled(false);

		
		//Show the disabled button images
		ImageView infoBtb = (ImageView) this.findViewById(R.id.info_btb_id);
		infoBtb.setImageResource(R.drawable.dis_more);
		
		ImageView audioBtb = (ImageView) this.findViewById(R.id.audio_btb_id);
		audioBtb.setImageResource(R.drawable.dis_video);
		
		ImageView eventBtb = (ImageView) this.findViewById(R.id.event_btb_id);
		eventBtb.setImageResource(R.drawable.dis_event);
		
	/*----------------------------------------------------------------------------*/	

	
	//Amenities information
				
		if (amenity != null) {
			

			// Reached only when an amenity matched. Otherwise nothing is added to contentLayout.
			detailLayout = new LinearLayout(this);
			detailLayout.setOrientation(LinearLayout.VERTICAL);
			bodyLayout = new LinearLayout(this);
			bodyLayout.setOrientation(LinearLayout.VERTICAL);

			imageContainer = new LinearLayout(this);
			
			// Add the exhibit image
			if (amenity != null)
			{
				amenityImage = new ImageView(this);

				// Zero means no drawable was found. getIdentifier also returns zero for an unknown
				// name, which sends the lookup to internal storage.
				int imageResourceID = 0;
				if (amenity.getImageName() != null) 
				{
					// A name with a dot is trimmed, lowercased and cut at the dot, so Cafe.PNG
					// looks up drawable/cafe. A name without a dot is only trimmed and keeps its
					// case.
					if (amenity.getImageName().contains(".")) 
					{
						imageResourceID = getResources()
									.getIdentifier(
											getPackageName()
													+ ":drawable/"
													+ amenity.getImageName().trim().toLowerCase().substring(0,amenity.getImageName().trim().indexOf(".")),
											null, null);
					} 
					else 
					{
						imageResourceID = getResources().getIdentifier(
									getPackageName() + ":drawable/"
											+ amenity.getImageName().trim(), null,
									null);
					}
				}
				if (imageResourceID != 0) 
				{
					try 
					{
						// Get the local image
						amenityImage.setImageResource(imageResourceID);
					} catch (OutOfMemoryError e) 
					{
						// If loading runs out of memory, the activity restarts itself with its own
						// Intent and finishes this instance.
						e.printStackTrace();
						// restart it
						this.startActivity(this.getIntent());
						this.finish();
					}
				} 
				else
				{
					// try to get the image from the internal storage
					FileInputStream fin = null;

					try 
					{
						// The fallback reads a file named by the untrimmed image name from the
						// app's private storage.
						fin = this.openFileInput(amenity.getImageName());

						Bitmap bitmap = null;

						if (fin != null) 
						{
							bitmap = BitmapFactory.decodeStream(fin);
						}

						// A stream that BitmapFactory cannot decode yields null and leaves the
						// ImageView blank.
						if (bitmap != null) 
						{
							amenityImage.setImageBitmap(bitmap);
						}

					} 
					catch (OutOfMemoryError e) 
					{
						e.printStackTrace();
						// restart it
						this.startActivity(this.getIntent());
						this.finish();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					} 
					finally
					{
						// Close the stream anyway
						try 
						{
							// The stream is closed on every path, including after a decode
							// failure.
							if (fin != null) 
							{
								fin.close();
							}
						} catch (IOException e) 
						{
							e.printStackTrace();
						}
					}
				}


				amenityImage.setPadding(10, 10, 10, 10);

				imageContainer.setGravity(Gravity.CENTER);

				amenityImage.setScaleType(ScaleType.FIT_CENTER);
				// Fixed 230 by 230 pixel box. FIT_CENTER scales the image to fit inside it,
				// keeping its aspect ratio.
				LinearLayout.LayoutParams lp = new  LinearLayout.LayoutParams(230,230);
				imageContainer.addView(amenityImage, lp);				

				detailLayout.addView(imageContainer, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				
			}

			// The note is added only when one exists.
			if (amenity.getNote() != null && amenity.getNote().length() > 0) 
			{
				TextView text = new TextView(this);
				text.setTextColor(Color.BLACK);
				text.setTextSize(AppData.fontSize);
				text.setText(amenity.getNote().trim());
				text.setPadding(5, 0, 0, 5);
				detailLayout.addView(text, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			ScrollView sv = new ScrollView(this);
			sv.addView(detailLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// The scroll view takes the screen height minus 150 pixels, so an 800-pixel display
			// gives 650.
			contentLayout.addView(sv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, screenHeight - 150));
		
		}
		
	}
	
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// Called before timing starts. The map and start time are set again on each onStart.
		com.a.a.e.a();
		this.analyticsData = new  HashMap();
		this.startTime = new  Date();
		this.analyticsData.put("START TIME", this.timeFormat
				.format(this.startTime));
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		this.endTime = new  Date();
		// Whole seconds by integer division: a 2500 ms visit gives 2.
		long duration = (this.endTime.getTime() - this.startTime.getTime()) / 1000L;

		this.analyticsData.put("END TIME", this.timeFormat
				.format(this.endTime));
		this.analyticsData.put("DURATIONS", duration + " seconds");

		// Visits under one second round to zero and are not reported. Their entries stay in the
		// map until the next onStart replaces it.
		if (duration > 0L) {
			com.a.a.e.a("Amenities Info", this.analyticsData);
		}
	}

}
