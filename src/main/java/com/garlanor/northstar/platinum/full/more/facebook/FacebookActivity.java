/*
 * Shows a web page in a WebView with a loading dialog. The dialog is posted to the handler and
 * shown on the main thread, while a Timer starts ProgressPollTask, which closes the dialog and
 * stops polling once the page reports 100 percent. onDestroy tears this down in order, and onStart
 * and onStop record visit times under resource-string keys, passing them to com.a.a.e.a when the
 * visit lasted at least one whole second.
 */
package com.garlanor.northstar.platinum.full.more.facebook;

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

public class FacebookActivity extends Activity {
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	WebView webView;
	Timer timer;
	private Map eventParams;
	private Date startTime;
	private Date endTime;
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_twitter_layout);
        // Posting defers creating and showing the dialog until after onCreate returns on the main
        // thread.
        handler.post(new ShowProgressRunnable(this));
        timer = new Timer();
        ProgressPollTask task  = new ProgressPollTask(this);
        // The first check runs 6000 ms after creation and then every 1000 ms until the page is
        // loaded or the timer is cancelled.
        timer.schedule(task, 6000, 1000);
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getString(R.string.facebook_url));
        // The client keeps followed links inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new FacebookWebViewClient(this));
        TextView nameTv = (TextView)findViewById(R.id.textview_ids);
        nameTv.setText(getString(R.string.facebook));
        TextView zooTv = (TextView)findViewById(R.id.zoo_textview);
        ImageView aboutIv = (ImageView)findViewById(R.id.about_us_id); 
		aboutIv.setOnClickListener(new FacebookAboutListener(this));
		zooTv.setOnClickListener(new FacebookZooInfoListener(this));
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Polling stops first because the poll task reads webView and handler, which are set to
		// null just below; a tick already handed to the main thread finds webView null. A dialog
		// still shown closes with the screen, and a dismiss already posted is dropped.
		timer.cancel();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		handler.removeCallbacksAndMessages(null);
		handler = null;
		webView = null;
		progressDialog = null;
		timer = null;
		System.gc();
	}
	
	@Override 
	protected void onStart() {
		super.onStart();
		com.a.a.e.a();
		// A fresh map on each start keeps each visit's times separate.
		eventParams = new HashMap();
		startTime = new Date();
		eventParams.put(getString(R.string.start_time_flurry), timeFormat.format(startTime));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		endTime = new Date();
        // Whole seconds only: 1500 ms gives 1, and anything under 1000 ms gives 0, which skips the
        // report below.
        long durations = (endTime.getTime() - startTime.getTime()) / 1000;
        eventParams.put(getString(R.string.end_time_flurry), timeFormat.format(endTime));
        eventParams.put(getString(R.string.durations), durations + " seconds");
        if(durations > 0)
        	com.a.a.e.a(getString(R.string.facebook_event_name), eventParams);
	}
}
