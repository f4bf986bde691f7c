/*
 * Runs as a background thread that refreshes the stored event XML and then hands off to the event
 * loaders. It compares the version saved in preferences against a number fetched from the version
 * URL, and downloads and saves the event document only when the fetched number is larger. The file
 * is written before the new version is stored, so a failed write leaves the old version in place
 * and the next run tries again. Any failure in the update is only printed, and the thread still
 * builds EventList and starts EventImageDownloadThread from whatever file exists.
 */
package com.garlanor.northstar.platinum.full.main;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.event.EventList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class EventUpdateChecker extends Thread {
	
	private AppData app;

	public EventUpdateChecker(AppData app) {
		super();
		this.app = app;
	}
	
	public final void run() {
		
		try {
			// The default of 0 means the first run downloads whenever the server reports a
			// positive version.
			final Long savedVersion = app.prefs.getLong(AppData.eventXmlName, 0L);
			
			URL url = new URL(app.context.getString(R.string.event_version_url));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			
			InputStream is = connection.getInputStream();
			
			StringBuffer contents = new StringBuffer();
		    byte[] data = new byte[4096];
		    int nr;
		    while ((nr = is.read(data)) != -1) {
		    	contents.append(new String(data, 0, nr));
		    }
			
			// Trimming lets a body such as "12\n" parse to 12; text that is not a number throws
			// NumberFormatException, which the catch below handles, so no update happens.
			final Long latestVersion = Long.parseLong(contents.toString().trim());
			is.close();
				
			/*
			 * Check to see if there is an update
			 * If so, get the updated XML document and save it
			 */
			
			if (latestVersion > savedVersion) {
				url = new URL(app.context.getString(R.string.event_url));
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				
				is = connection.getInputStream();
				
				// The bytes are decoded at once, so a character split across two reads stays whole.
				ByteArrayOutputStream feed = new ByteArrayOutputStream();
			    data = new byte[4096];
			    while ((nr = is.read(data)) != -1) {
			    	feed.write(data, 0, nr);
			    }
				
				String output = feed.toString().trim();
				
				// Any text before the XML declaration is dropped; if "<?xml" is absent, indexOf
				// gives -1, substring throws, and nothing is written.
				if (!output.startsWith("<?xml")) {
					output = output.substring(output.indexOf("<?xml"));
				}
				
				FileUtils.writeFile(output, AppData.eventXmlName, app.context);
				
				// Reached only after writeFile returns, since writeFile throws on failure.
				app.prefsEditor = app.prefs.edit();
				app.prefsEditor.putLong(AppData.eventXmlName, latestVersion);
				app.prefsEditor.commit();
				
				is.close();
			}
			
		} catch (Exception e) {
			// Execution falls through to build the list, so a network failure still yields events
			// from the saved file.
			e.printStackTrace();
		}
		
		/*
		 * Create the event list
		 */
		AppData.eventData = new EventList(app.context);
		
		/*
		 * Start the event image downloader
		 */
		new EventImageDownloadThread(app).start();
	}
}
