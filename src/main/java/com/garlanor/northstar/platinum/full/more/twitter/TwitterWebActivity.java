/*
 * Shows the Twitter site in a WebView, with a loading dialog while the page loads. onCreate posts
 * InitProgressTask to create the dialog and schedules ProgressPollTask on refreshTimer; the poll
 * later posts DismissProgressTask. TweetWebViewClient keeps followed links in this view. onDestroy
 * cancels the timer, drops pending handler work and clears the shared fields that the poll checks.
 * onStart and onStop time each visible period as TwitterActivity does, but under the
 * facebook_event_name string.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Displays the Twitter website in a WebView. Users can navigate the
 * Twitter website from this WebView.
 *
 */
public class TwitterWebActivity extends Activity {
	/** The WebView through which the user will view the Twitter feed. */
	WebView webView;
	/** Progress dialog to show while WebView is loading. */
	ProgressDialog progressDialog;
	/** Posts the progress dialog tasks to the UI thread. */
	Handler handler = new Handler();
    /** Timer that polls the page load progress. */
    Timer refreshTimer;
	/** Formats the times logged with the analytics event. */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		/** Used to log the analytics event. */
	private Map eventParams;
	/** Start of activity. */
	private Date startTime;
	/** End of activity. */
	private Date endTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.facebook_twitter_layout);

		// Show a progress dialog while the page loads.
        this.handler.post(new InitProgressTask(this));
        // The dialog is created by a posted task, so it first appears after onCreate returns.
        this.refreshTimer = new Timer();
        // First tick after 6000 ms, then one every 1000 ms. Example: a page that finishes at 8.5 s
        // is noticed at the 9 s tick.
        refreshTimer.schedule(new ProgressPollTask(this), 6000, 1000);
		
		this.webView = (WebView) this.findViewById(R.id.webview);
		// JavaScript is on for the starting page and for every page reached from it.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl(this.getString(R.string.twitter_url));
		// From here on, links the user follows stay in this WebView through TweetWebViewClient.
		this.webView.setWebViewClient(new TweetWebViewClient(this));
		
		// Set the page title.
		((TextView) this.findViewById(R.id.textview_ids)).setText(this.getString(R.string.twitter));

		// Initialize bottom bar buttons.
		final TextView zooInfoButton = (TextView) this.findViewById(R.id.zoo_textview);
		final ImageView aboutButton = (ImageView) this.findViewById(R.id.about_us_id);
		aboutButton.setOnClickListener(new WebAboutClickListener(this));
		zooInfoButton.setOnClickListener(new WebZooInfoClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Free up system resources. A dialog still shown closes with the screen,
		// and a dismiss already posted is dropped.
		if (this.refreshTimer != null) {
			// Stopping the timer first means no later tick can queue a check after the fields
			// below are cleared. A check already queued on the UI thread finds webView null and
			// returns.
			this.refreshTimer.cancel();
		}
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		// A null argument removes every pending callback and message, including any
		// InitProgressTask or DismissProgressTask not yet run.
		this.handler.removeCallbacksAndMessages(null);
		// ProgressPollTask reaches handler only after its webView check passes, so a late check
		// stops before touching this null field.
		this.handler = null;
		this.webView = null;
		this.progressDialog = null;
		this.refreshTimer = null;
		System.gc();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Notify the analytics library.
		com.a.a.e.a();
		
		// Initialize time variables.
		this.eventParams = new HashMap<String, String>();
		this.startTime = new Date();
		this.eventParams.put(this.getString(R.string.start_time_flurry),
				this.timeFormat.format(this.startTime));
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		this.endTime = new Date();
		// Whole seconds by integer division, so a visit under one second gives 0 and skips the
		// event below.
		long duration = (this.endTime.getTime() - this.startTime.getTime()) / 1000;
		this.eventParams.put(this.getString(R.string.end_time_flurry),
				this.timeFormat.format(this.endTime));
		this.eventParams.put(this.getString(R.string.durations), duration + " seconds");
		
		if (duration > 0) {
			// Logged under facebook_event_name, while TwitterActivity uses twitter_event_name.
			com.a.a.e.a(this.getString(R.string.facebook_event_name), this.eventParams);
		}
	}
}
