/*
 * For each event with a non-blank banner name, the thread looks for a bundled drawable of that
 * name; if there is none and no saved file has that name, it fetches the image by blob id, decodes
 * it and saves it as a PNG in private app files under the banner name. It reads the shared event
 * list in AppData.eventData, so that data must be loaded before run starts. A failed download is
 * printed and the loop goes on to the next event.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.event.Event;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * EventImageDownloadThread is responsible for downloading the event images from the server 
 * and saving them to the app's files
 * 
 */
public final class EventImageDownloadThread extends Thread {
	
	/** AppData object*/
		private AppData owner;
		/**
		 * Constructor
		 * @param owner
		 */
		public EventImageDownloadThread(AppData owner){
			super();
			this.owner = owner;
		}
		
		@Override
			public final void run() {
			super.run();											
			// A null event list means there is nothing to fetch, and the thread ends at once.
			if(AppData.eventData.getEvents()!=null ){
				InputStream is =null;
				FileOutputStream fos =null;
				HttpURLConnection conn =null;
				for(Event event : (List<Event>) AppData.eventData.getEvents()){
					if(event.getBannerName()!=null && event.getBannerName().trim().length()> 0 ){
						int imgId = 0;						
						if(event.getBannerName().contains(".")){
							// With a dot, the name is lowercased and cut at the first dot, so "
							// Lion.png" becomes "lion" and the lookup is for
							// "<package>:drawable/lion".
							imgId = owner.context.getResources().getIdentifier((owner.context.getPackageName()) +":drawable/"+ event.getBannerName().trim().toLowerCase().substring(0,event.getBannerName().trim().indexOf(".")) , null, null);
						}else{
							imgId = owner.context.getResources().getIdentifier((owner.context.getPackageName()) +":drawable/"+ event.getBannerName().trim(), null, null);
						}
						// An id of 0 means no bundled drawable matched, so the image has to come
						// from the saved file or the server.
						if(imgId==0){
							if(!FileUtils.fileExists(event.getBannerName(), owner.context)){
								try {									
									System.out.println("STARTED Downloading");
									// The blob id is appended straight onto the URL prefix from
									// the string resource.
									URL u = new URL(owner.context.getString(R.string.event_image_url) + event.getImageBlobId());
									conn = (HttpURLConnection) u.openConnection();
									conn.setDoInput(true);									        
									conn.connect();
									is = conn.getInputStream();
									Bitmap yourImg=BitmapFactory.decodeStream(is);										        							        
									// A body that is no image decodes to null; no file is made, so the
									// image is fetched again next time.
									if(yourImg!=null){
										fos =  owner.context.openFileOutput(event.getBannerName(), Context.MODE_PRIVATE);								        
										// PNG is lossless, so the quality value 75 has no effect.
										yourImg.compress(Bitmap.CompressFormat.PNG, 75, fos);										
									}
									System.out.println("STARTED Downloading");
								} catch (Exception e) {
									e.printStackTrace();
								}finally{
									// The three handles are declared outside the loop and shared
									// by every event; setting each one to null after closing it
									// keeps a later event's finally block from closing it a second
									// time.
									try{
										if(fos!=null){
											fos.flush();
											fos.close();
											fos=null;
										}
										if(is!=null){
											is.close();
											is=null;
										}
										if(conn!=null){
											conn.disconnect();
											conn =null;
										}
									}catch(Exception ex){
										ex.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		}
}
