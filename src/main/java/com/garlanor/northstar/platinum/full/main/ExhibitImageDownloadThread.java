package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.exhibit.Amenity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * ExhibitImageDownloadThread is responsible for downloading the amenity images from the server 
 * and saving them to the app's files. Images that are bundled as drawables or already saved are skipped.
 * 
 * 	NB This thread is started from {@link ExhibitUpdateThread} once the exhibit data has been loaded.
 */
public final class ExhibitImageDownloadThread extends Thread {
	
	/** AppData object*/
		private AppData owner;
	//Constructor
		public ExhibitImageDownloadThread(AppData owner){
			super();
			this.owner = owner;
		}
		
		@Override
			public final void run() {
			super.run();
			
			
			// This reads the static catalog that ExhibitUpdateThread assigns before it starts this
			// thread.
			if(AppData.exhibitData.amenities!= null){
				InputStream is = null;
				FileOutputStream fos = null;
				HttpURLConnection conn = null;
				for(Amenity amenity : (List<Amenity>) AppData.exhibitData.amenities){
					if(amenity.getImageName()!=null && amenity.getImageName().trim().length()> 0 ){						
						// Drawable names are lowercase and have no extension. A name with a dot is
						// trimmed, lowercased and cut at the first dot, so "Lion.PNG" looks up
						// "lion". Names without a dot are only trimmed.
						int imgId =0;
						if(amenity.getImageName().contains(".")){
							imgId = owner.context.getResources().getIdentifier((owner.context.getPackageName()) +":drawable/"+ amenity.getImageName().trim().toLowerCase().substring(0,amenity.getImageName().trim().indexOf(".")) , null, null);
						}else{
							imgId = owner.context.getResources().getIdentifier((owner.context.getPackageName()) +":drawable/"+ amenity.getImageName().trim(), null, null);
						}						
						// A download happens only when neither a bundled drawable nor a saved file
						// exists. The file is saved under the untrimmed image name.
						if(imgId==0){
							if(!FileUtils.fileExists(amenity.getImageName(), owner.context)){
								try {									
									System.out.println("STARTED Downloading");
									// The blob id and the amenity type are appended directly to
									// the aminity_image_url string resource.
									URL u = new URL(owner.context.getString(R.string.aminity_image_url) + amenity.getBlobId() + "&amenityType="+amenity.getType());
									conn = (HttpURLConnection) u.openConnection();
									conn.setDoInput(true);										        
									conn.connect();
									is = conn.getInputStream();
									Bitmap yourImg = BitmapFactory.decodeStream(is);											        							       
									// A body that is no image decodes to null; no file is made, so the
									// image is fetched again next time.
									if(yourImg!=null){
										fos =  owner.context.openFileOutput(amenity.getImageName(), Context.MODE_PRIVATE);							        
										// PNG is lossless, so Android ignores the quality value 75.
										yourImg.compress(Bitmap.CompressFormat.PNG, 75, fos);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}finally{
									// The stream and connection variables are shared across the
									// loop. Each is closed and reset to null here, so a failure on
									// one amenity is logged and the next amenity starts fresh.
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
											conn= null;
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
