package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.exhibit.Exhibit;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Background thread that saves exhibit images into the app files directory when they are neither
 * bundled as drawables nor already saved there.
 */
public final class ExhibitImageDownloader extends Thread {
	
	private AppData app;
	
	public ExhibitImageDownloader(AppData app) {
		super();
		this.app = app;
	}
	
	public final void run() {
		super.run();
		
		if (AppData.exhibitData.exhibits != null) {
			for (Exhibit e : (List<Exhibit>) AppData.exhibitData.exhibits) {
				if (e.getExhibitImageName() != null) {
					
					int imageId = 0;
					
					
					
					// does the R.drawable class contain this image resource?
					if (e.getExhibitImageName().contains(".")) {
						// Drawable names have no extension, so only the part before the first dot
						// is looked up, lowercased; e.g. " Lion.PNG " gives "drawable/lion".
						imageId = app.context.getResources().getIdentifier(app.context.getPackageName() + ":drawable/" + e.getExhibitImageName().trim().toLowerCase().substring(0, e.getExhibitImageName().trim().indexOf(".")), null, null);
					} else {
						imageId = app.context.getResources().getIdentifier(app.context.getPackageName() + ":drawable/" + e.getExhibitImageName().trim(), null, null);
					}
					
					// getIdentifier returns 0 when no matching drawable exists, so only then is
					// the files directory checked.
					if (imageId == 0) {
						
						
						
						// does the files directory contain this image file?
						if (!FileUtils.fileExists(e.getExhibitImageName(), app.context)) {
							
							HttpURLConnection connection = null;
							InputStream is = null;
							FileOutputStream fos = null;
							try {
								
								// the image is not contained in R.drawable and is not already downloaded to our files directory
								// therefore we need to download it from the server
								URL url = new URL(app.context.getString(R.string.exhibit_image_url) + URLEncoder.encode(e.getName(), "UTF-8"));
								connection = (HttpURLConnection) url.openConnection();
								connection.setDoInput(true);
								connection.connect();
								
								// get the image as a bitmap
								is = connection.getInputStream();
								Bitmap b = BitmapFactory.decodeStream(is);
								
								// create an image file in our application directory
								// and write the bitmap into that file; a body that is no image
								// decodes to null and makes no file, so it is fetched again next time
								if (b != null) {
									fos = app.context.openFileOutput(e.getExhibitImageName(), Context.MODE_WORLD_READABLE);
									// The image is saved under the exhibit image name, which later
									// lookups use, although the URL is built from the exhibit name.
									// PNG ignores the quality value 75.
									b.compress(Bitmap.CompressFormat.PNG, 75, fos);
								}
								
							} catch (Exception ee) {
								// Failures are only printed, so one bad image does not stop the
								// remaining exhibits.
								ee.printStackTrace();
							} finally {
								// Each resource has its own null check because an earlier step may
								// have thrown before it was set.
								try {
									if (fos != null) {
										fos.flush();
										fos.close();
									}
									if (is != null) {
										is.close();
									}
									if (connection != null) {
										connection.disconnect();
									}
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}    
}
