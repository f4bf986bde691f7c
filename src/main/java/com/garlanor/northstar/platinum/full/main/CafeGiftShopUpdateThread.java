package com.garlanor.northstar.platinum.full.main;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * CafeGiftShopUpdateThread is responsible for downloading the xml file of the cafe and gift shop from the web server and saving it to 
 * memory, when the server version is newer than the saved one. Afterwards the hours and rates data is loaded.
 * 
 */
public final class CafeGiftShopUpdateThread extends Thread
{

    /** Application data*/
    private AppData owner;
    /**
     * Constructor
     * @param owner
     */
	public CafeGiftShopUpdateThread(AppData owner)
    {
		super();
		this.owner = owner;
    }

	@Override
	public final void run() {			
		try {				  						
																
				// A missing stored version reads as 0, so on the first run any positive server
				// version triggers a download.
				Long lastTimeUpdated = owner.prefs.getLong(AppData.hoursRateXmlName, 0);

				URL u = new URL(owner.context.getString(R.string.cafegiftshopXMLVersionURL));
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
                // The trimmed version response must parse as a long. Otherwise
                // NumberFormatException jumps to the catch and no download happens.
                Long newTimeUpdated = Long.parseLong(buffer.toString().trim());
		        is.close();
		        
		        // Only a strictly newer server version is fetched. An equal version keeps the
		        // saved file.
		        if(newTimeUpdated > lastTimeUpdated){
			        u = new URL(owner.context.getString(R.string.cafegiftshopXMLURL));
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
		            System.out.println("str=="+str);
		            // Text before the XML declaration is dropped. If there is no declaration,
		            // indexOf gives -1 and substring throws, so neither the file nor the version
		            // is written.
		            if(!str.startsWith("<?xml")){
		            	str = str.substring(str.indexOf("<?xml"));
		            }				            
		            FileUtils.writeFile(str, AppData.hoursRateXmlName, owner.context);				            
		            
		            // The version is stored only after the file has been written. A failed write
		            // leaves the old version, so the download is tried again next time.
		            owner.prefsEditor = owner.prefs.edit();
		            owner.prefsEditor.putLong(AppData.hoursRateXmlName, newTimeUpdated);
		            owner.prefsEditor.commit();
		            is.close();
		        }
		        
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs outside the try, so hours and rates data is always built, even when the update
		// failed or was skipped.
		AppData.hoursAndRates = new HoursAndRatesData(owner.context);
	}
}
