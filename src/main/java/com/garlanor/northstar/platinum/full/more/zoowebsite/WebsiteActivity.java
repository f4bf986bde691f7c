package com.garlanor.northstar.platinum.full.more.zoowebsite;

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
 * Το Activity το οποίο φορτώνει την ιστοσελίδα του 
 * ζωολογικού κήπου
 *
 */
public class WebsiteActivity extends Activity {
	
	WebView webView;
	
	ProgressDialog progressDialog;
	
	Timer pollTimer;
	
	private Date startTime;
	private Date endTime;

	private Map flurryParams;
	
	/**
	 * Time of day only, 24-hour, with no date, e.g. "14:05:09".
	 */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebook_twitter_layout);
		
		
		// Posted rather than run here, so the dialog is built on the main thread once onCreate
		// returns. DismissProgressTask later uses the progressDialog field this sets.
		handler.post(new ShowProgressTask(this));
		
		pollTimer = new Timer();
		
		ProgressPollTask task = new ProgressPollTask(this);
		
		// The first check comes after 1000 ms, then one every 100 ms on the Timer's own thread,
		// until the page reports 100.
		pollTimer.schedule(task, 1000, 100);
		
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.loadUrl(getString(R.string.zoo_website));
		webView.setWebViewClient(new WebsiteViewClient(this));
		
		((TextView)findViewById(R.id.textview_ids)).setText(getString(R.string.website));
		
		TextView text = (TextView) findViewById(R.id.zoo_textview);
		ImageView about_us = (ImageView) findViewById(R.id.about_us_id);
		about_us.setOnClickListener(new OpenAboutListener(this));
		text.setOnClickListener(new OpenZooInfoListener(this));
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Σταματά τον έλεγχο φόρτωσης πριν μηδενιστούν τα πεδία
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		// The timer was cancelled above, so no new poll tick starts after these fields are
		// cleared; a tick already handed to the main thread finds webView null. A dialog still
		// shown closes with the screen, and a dismiss already posted is dropped.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		handler.removeCallbacksAndMessages(null);
		handler = null;
		webView = null;
		progressDialog = null;
		pollTimer = null;
		System.gc();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		com.a.a.e.a();
    	// A new map on each start, so times from an earlier visit are not carried into this one.
    	flurryParams = new HashMap();
    	startTime = new Date();
    	flurryParams.put(getString(R.string.start_time_flurry), timeFormat.format(startTime));
	}

	@Override
	protected void onStop() {
		super.onStop();
		endTime = new Date();
		// Whole seconds, truncated: a visit of 2500 ms gives 2. startTime is always set, because
		// onStart runs before onStop.
		long times = (endTime.getTime() - startTime.getTime())/1000;
		flurryParams.put(getString(R.string.end_time_flurry), timeFormat.format(endTime));
    	flurryParams.put(getString(R.string.durations), times+" seconds");
    	// Visits shorter than one second give 0 and are not reported.
    	if(times>0)
    		com.a.a.e.a(getString(R.string.website), flurryParams);
	}
}
