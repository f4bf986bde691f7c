package com.garlanor.northstar.platinum.full.main;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitCatalogLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ExhibitUpdateThread is responsible for downloading the exhibit xml file from the web server 
 * and saving it to memory, when the server version is newer than the saved one. It also creates an object of 
 * ExhibitCatalogLoader, which loads the exhibits data in memory so that it can be used by the app.
 * Afterwards it starts the image download threads.
 */
public final class ExhibitUpdateThread extends Thread
{

	/** AppData object*/
    private AppData owner;
    /**
     * Constructor
     * @param owner
     */
	public ExhibitUpdateThread(AppData owner)
    {
		super();
		this.owner = owner;
    }

	@Override
	public final void run() {		
		try{
			// A missing stored version reads as 0, so on the first run any positive server version
			// triggers a download.
			Long lastTimeUpdated = owner.prefs.getLong(AppData.exhibitXmlName, 0);
			URL u = new URL(owner.context.getString(R.string.exhibit_version_url));
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setDoInput(true);
	        conn.connect();
	        InputStream is = conn.getInputStream();
            StringBuffer buffer = new StringBuffer();
            // The buffer is 1048576 bytes (1024 * 1024), and a second one of the same size is
            // allocated for the XML download.
            byte[] bbuf = new byte[1048576];
            int read = 0;
            while((read = is.read(bbuf)) != -1){
            	buffer.append(new String(bbuf, 0, read));
            }
            String str = buffer.toString().trim();
            // The response must parse as a long. Otherwise the catch skips the download, and the
            // catalog below is still built.
            Long newTimeUpdated = Long.parseLong(str);
            is.close();
            // The version connection is closed before the XML request opens a new one on the same
            // variable.
            conn.disconnect();
            if(newTimeUpdated > lastTimeUpdated){
                u = new URL(owner.context.getString(R.string.exhibit_url));
                conn = (HttpURLConnection) u.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                // The bytes are decoded at once, so a character split across two reads stays whole.
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                bbuf = new byte[1048576];
                read = 0;
                while((read = is.read(bbuf)) != -1){
                    //handle the bytes
                	b.write(bbuf, 0, read);
                }
                str = b.toString().trim();
                // Text before the XML declaration is dropped. If there is no declaration,
                // substring(-1) throws and nothing is written.
                if(!str.startsWith("<?xml")){
                	str = str.substring(str.indexOf("<?xml"));
                }
                FileUtils.writeFile(str, AppData.exhibitXmlName, owner.context);                											          
                owner.prefsEditor =owner.prefs.edit();
                // The version is stored only after the file has been written.
                owner.prefsEditor.putLong(AppData.exhibitXmlName, newTimeUpdated);
                owner.prefsEditor.commit();
                is.close();
                conn.disconnect();
            }
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// The catalog is assigned before the image threads start, because
		// ExhibitImageDownloadThread reads AppData.exhibitData.amenities. It is built even when
		// the update failed.
		AppData.exhibitData = new ExhibitCatalogLoader(owner.context);						
		//initiate download of the images
		owner.exhibitImageDownloader=new ExhibitImageDownloader(owner);
		owner.exhibitImageDownloader.start();
		
		//Start new thread that will download the amenity images
		new ExhibitImageDownloadThread(owner).start();
	}
}
