package com.garlanor.northstar.platinum.full.main;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.mapdata.MapDataParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * DirectionUpdateThread  is responsible for downloading the xml file containing the map data from the web server and saving it to 
 * memory, when the server version is newer than the saved one.
 * This thread also creates the MapDataParser which loads the map data in memory.
 */

public final class DirectionUpdateThread extends Thread
{

    /** AppData object*/
    private AppData owner;
    /**
     * Constructor
     * @param owner
     */
	public DirectionUpdateThread(AppData owner)
    {
		super();
		this.owner = owner;
    }

	@Override
	public final void run() {			
		try {				  						
																
				// A missing stored version reads as 0, so on the first run any positive server
				// version triggers a download.
				Long lastTimeUpdated = owner.prefs.getLong(AppData.mapDataXmlName, 0);

				URL u = new URL(owner.context.getString(R.string.direction_version_url));
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				conn.setDoInput(true);						        
		        conn.connect();
		        InputStream is = conn.getInputStream(); 
		        StringBuffer buffer = new StringBuffer();		            	
                byte[] bbuf = new byte[4096];
                int read = 0;
                while((read = is.read(bbuf)) != -1){
                	buffer.append(new String(bbuf, 0, read));
                }
                // The trimmed version response must parse as a long. Otherwise the catch below
                // skips the download.
                Long newTimeUpdated = Long.parseLong(buffer.toString().trim());
		        is.close();
		        
		        // Only a strictly newer server version is fetched. An equal version keeps the
		        // saved map file.
		        if(newTimeUpdated > lastTimeUpdated){
			        u = new URL(owner.context.getString(R.string.direction_url));
					conn = (HttpURLConnection) u.openConnection();
					conn.setDoInput(true);						        
			        conn.connect();
			        is = conn.getInputStream(); 
					// The bytes are decoded at once, so a character split across two reads stays whole.
					ByteArrayOutputStream b = new ByteArrayOutputStream();		            	
		            bbuf = new byte[4096];
		            read = 0;
		            while((read = is.read(bbuf)) != -1){
		                //handle the bytes
		            	b.write(bbuf, 0, read);
		            }
		            String str = b.toString().trim();
		            // Text before the XML declaration is dropped. If there is no declaration,
		            // indexOf gives -1 and substring throws into the catch.
		            if(!str.startsWith("<?xml")){
		            	str = str.substring(str.indexOf("<?xml"));
		            }
		            
		            if(str.length()>0){
		            	FileUtils.writeFile(str, AppData.mapDataXmlName, owner.context);
		            	// The version is stored only after the file has been written, so a failed
		            	// write leads to another download next time.
		            	owner.prefsEditor = owner.prefs.edit();
		            	owner.prefsEditor.putLong(AppData.mapDataXmlName, newTimeUpdated);
		            	owner.prefsEditor.commit();		            	
		            }		            	           
		            is.close();
		        }
		        
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs outside the try, so the map data is always parsed, whether or not the update
		// succeeded.
		AppData.mapData = new MapDataParser(owner.context);
	}
}
