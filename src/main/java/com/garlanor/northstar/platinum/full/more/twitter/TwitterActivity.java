/*
 * Shows recent tweets for the accounts in AppData.socialAccounts. onCreate sets up the layout, the
 * twitter client and the bottom bar, shows a progress dialog, and starts LoadTweetsTask on a
 * background thread. That task builds one section per account and posts each one to handler as an
 * AddLayoutThread; the first section closes the dialog and offers a login. The package-private
 * fields are the state those helpers share. onStart and onStop time each visible period and pass
 * the times to com.a.a.e.a.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays recent tweets for the configured Twitter accounts.
 *
 */
public class TwitterActivity extends Activity {
	/** Twitter API user object. */
	a.a.f twitter;
	/** Displays a given twitter account. */
	LinearLayout tweetLayout;
	/** Used to keep track of which section we're in in the loop generating tweets. */
	int tweetIndex;
	/** Progress dialog */
	ProgressDialog progressDialog;
	/** Will be used to display Twitter login dialog. */
	static TwitterLoginDialog loginDialog;
	/** Array of Twitter account names. */
	String[] sectionNames = null;
	/** Used to post layout updates to the UI thread. */
	final Handler handler = new Handler();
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
		this.setContentView(R.layout.twitter);

		// Shares the array reference with AppData, so LoadTweetsTask reads the list as it stands
		// when the task runs.
		this.sectionNames = AppData.socialAccounts;
		this.tweetLayout = (LinearLayout) this.findViewById(R.id.tweet_layout);

		// Initialize the Twitter client.
		this.twitter = new a.a.f();
		
		// Initialize bottom bar buttons.
		final TextView zooInfoButton = (TextView) this.findViewById(R.id.zoo_textview);
		final ImageView aboutButton = (ImageView) this.findViewById(R.id.about_us_id);
		aboutButton.setOnClickListener(new TwitterAboutClickListener(this));
		zooInfoButton.setOnClickListener(new TwitterZooInfoClickListener(this));

		// Construct the progress dialog.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getString(R.string.loadingString));
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(true);
		this.progressDialog.show();

		(new Thread(new LoadTweetsTask(this))).start();
	}
	
	/**
	 * Creates the text entry dialog for id 1; any other id gives no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than 1, which tells the framework that no dialog exists for
		// that id.
		Dialog dialog = null;
		
		switch (id) {
		case 1:
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with no parent, so the view is attached only when the dialog sets it as
			// content; SubmitUsernameListener later finds username_edit in this same view.
			View statusView = inflater.inflate(R.layout.name, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(this.getString(R.string.twitter))
					.setMessage(this.getString(R.string.what_doing))
					.setView(statusView)
					.setPositiveButton(R.string.submit, new SubmitUsernameListener(this, statusView))
					.setNegativeButton(this.getString(R.string.cancel), new CancelDialogListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Notify the analytics library.
		com.a.a.e.a();
		
		// Initialize time variables.
		this.eventParams = new HashMap<String, String>();
		// Each onStart begins a fresh parameter map, so a period's start, end and duration never
		// mix with an earlier visit's values.
		this.startTime = new Date();
		this.eventParams.put(this.getString(R.string.start_time_flurry),
				this.timeFormat.format(this.startTime));
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		this.endTime = new Date();
		// Whole seconds by integer division. Example: 1999 ms gives 1 and 999 ms gives 0.
		long duration = (this.endTime.getTime() - this.startTime.getTime()) / 1000;
		this.eventParams.put(this.getString(R.string.end_time_flurry),
				this.timeFormat.format(this.endTime));
		this.eventParams.put(this.getString(R.string.durations), duration + " seconds");
		
		// Periods under one second are written to the map but not passed on, so very short visits
		// produce no event.
		if (duration > 0) {
			com.a.a.e.a(this.getString(R.string.twitter_event_name), this.eventParams);
		}
	}
}
