/*
 * Builds the tweet screen of TwitterActivity on a background thread started from onCreate. Names
 * in sectionNames for which twitter.e returns false are skipped. For each other name, the task
 * downloads the image at account.a_3 over HTTP and scales it to 50 by 50. It then lays out a
 * header with that thumbnail and the name, and adds one block per status holding its text, its
 * time and a separator. Each finished section is handed to the UI thread by posting an
 * AddLayoutThread to the activity's handler. The loop counter is the activity's tweetIndex field,
 * which AddLayoutThread reads when it is built.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Holds no state beyond the activity. Each run builds every section again and appends it, so
 * running it twice adds the sections twice.
 */
final class LoadTweetsTask implements Runnable {
	/** The {@link TwitterActivity} this task adds the account sections to. */
	private TwitterActivity activity;

	/**
	 * The only constructor for <code>LoadTweetsTask</code>.
	 * 
	 * @param activity The {@link TwitterActivity} this task adds the account sections to.
	 */
	LoadTweetsTask(TwitterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// A null or empty account list builds and posts no sections.
			if (this.activity.sectionNames != null) {
				// The counter lives on the activity so that AddLayoutThread can capture which pass
				// built its section; in this code it is written only from this thread.
				for (this.activity.tweetIndex = 0; this.activity.tweetIndex < this.activity.sectionNames.length; this.activity.tweetIndex++) {
					String twitterAccApiName = this.activity.sectionNames[this.activity.tweetIndex];

					// A name for which twitter.e returns false gets no section at all, not even a
					// header.
					if (this.activity.twitter.e(twitterAccApiName)) {
						// Get the account info.
						a.a.e account = this.activity.twitter.c(twitterAccApiName);
						// The layout containing the tweets will be added to
						// the main layout upon completion.
						LinearLayout tweetSectLayout = new LinearLayout(this.activity);
						tweetSectLayout.setOrientation(LinearLayout.VERTICAL);

						// Create and add in account header.
						LinearLayout accountHeader = new LinearLayout(this.activity);
						accountHeader.setBackgroundResource(R.drawable.brown_header_bg);
						ImageView twitterThumbnail = new ImageView(this.activity);
						// Opens a connection to the URL in account.a_3 and decodes the image from
						// the response stream before disconnecting. Any failure here jumps to the
						// catch below and ends the whole loop.
						HttpURLConnection connection = (HttpURLConnection) new URL(account.a_3.toString()).openConnection();
						connection.setDoInput(true);
						connection.connect();
						// decodeStream returns null for data it cannot decode; the getWidth call
						// then throws, and that exception is also handled by the catch below.
						Bitmap photo = BitmapFactory.decodeStream(connection.getInputStream());
						connection.disconnect();
						int width = photo.getWidth();
						int height = photo.getHeight();
						float thumbWidth = 50;
						float thumbHeight = 50;

						// Calculate the scale that the thumbnail needs to be resized by.
						float scaleWidth = thumbWidth / width;
						// Separate factors per axis stretch any source to exactly 50 by 50.
						// Example: a 73 by 48 image gets 50/73 ≈ 0.685 and 50/48 ≈ 1.042, so it is
						// squeezed horizontally and stretched vertically.
						float scaleHeight = thumbHeight / height;
						Matrix matrix = new Matrix();
						// postScale on a new identity matrix gives a pure scale, which
						// createBitmap applies to the whole source with filtering on.
						matrix.postScale(scaleWidth, scaleHeight);

						// Resize the bitmap.
						Bitmap resizedPhoto = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, true);

						// Add the resized thumbnail to the account header layout.
						twitterThumbnail.setImageBitmap(resizedPhoto);
						// Padding values are raw pixels, so the 10-pixel gap from the header's
						// edge does not scale with screen density.
						twitterThumbnail.setPadding(10, 0, 0, 0);
						LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						accountHeader.addView(twitterThumbnail, thumbParams);

						// Add the account name to the account header.
						TextView twitterAccName = new TextView(this.activity);
						// Shows the name exactly as listed in sectionNames, not a name read from
						// the account object.
						twitterAccName.setText(twitterAccApiName);
						twitterAccName.setTextColor(Color.BLACK);
						twitterAccName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
						// setTextSize with only a float uses scaled pixels, so the 18 follows the
						// user's font size setting.
						twitterAccName.setTextSize(18.0F);
						twitterAccName.setPadding(10, 10, 0, 0);
						LinearLayout.LayoutParams nameParams =  new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						accountHeader.addView(twitterAccName, nameParams);
						// The header is added first, so it sits above every status block that the
						// loop below adds.
						tweetSectLayout.addView(accountHeader,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));

						// Create and add tweet text below the account header.
						List<a.a.n> tweetList = this.activity.twitter.b(twitterAccApiName);

						// Each status becomes its own vertical block of text, time and separator;
						// an empty list leaves a section with only the header.
						for (a.a.n status : tweetList) {
							LinearLayout tweetLayout = new LinearLayout(this.activity);
							tweetLayout.setOrientation(LinearLayout.VERTICAL);
							TextView tweetText = new TextView(this.activity);
							tweetText.setText(status.b());
							tweetText.setTextColor(Color.BLACK);
							tweetText.setTextSize(15.0F);
							tweetText.setPadding(5, 0, 0, 0);
							LinearLayout.LayoutParams tweetParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							tweetLayout.addView(tweetText, tweetParams);
							TextView tweetDateText = new TextView(this.activity);
							// The value of status.a() is shown through its own toString, followed
							// by a fixed suffix.
							tweetDateText.setText(status.a().toString() + " from twitterfeed");
							tweetDateText.setTextColor(Color.BLACK);
							tweetDateText.setTextSize(12.0F);
							tweetDateText.setPadding(5,
									3, 0, 0);
							LinearLayout.LayoutParams tweetDateParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							tweetLayout.addView(tweetDateText, tweetDateParams);
							TextView separatorText = new TextView(this.activity);
							// The separator is a fixed run of dashes, not a drawn divider, so its
							// width follows the 12 text size.
							separatorText.setText("---------------------------------------");
							separatorText.setTextColor(Color.BLACK);
							separatorText.setTextSize(12.0F);
							separatorText.setPadding(5, 7, 0, 0);
							LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							tweetLayout.addView(separatorText, separatorParams);
							LinearLayout.LayoutParams tweetLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							tweetSectLayout.addView(tweetLayout, tweetLayoutParams);
						}

						// The section is fully built before posting, and it joins the visible
						// layout only when the handler runs AddLayoutThread on the UI thread.
						AddLayoutThread addThread = new AddLayoutThread(this.activity, tweetSectLayout);
						// The handler runs posted Runnables one at a time in the order they were
						// posted, so sections appear in the order of sectionNames.
						this.activity.handler.post(addThread);
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the loading: sections already posted stay, later ones are never
			// built, and the loading dialog is closed.
			this.activity.progressDialog.dismiss();
			e.printStackTrace();
		}
	}
}
