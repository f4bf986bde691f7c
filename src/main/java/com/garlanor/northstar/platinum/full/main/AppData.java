package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.event.EventList;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitCatalogLoader;
import com.garlanor.northstar.platinum.full.mapdata.MapDataParser;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesData;
import com.garlanor.northstar.platinum.full.more.keeperchat.KeeperChatCatalog;
import com.garlanor.northstar.platinum.full.more.talktous.SurveyConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * AppData class stores all the parsed data and XML file names
 * currently using.
 * 
 * TODO - Clean up all the unnecessary stuff not being used.
 */
public final class AppData {	
	
	/**
	 * Used for resources, preferences and the update URL; DataLoaderThread reads it through its
	 * AppData reference.
	 */
	Context context;
	private final Handler handler = new Handler();
	
	/**
	 * The language of data to load. This variable can be changed for desired selection of
	 * languages in all data objects (exhibits, events, etc).
	 */
	public static String language = "en";
	
	// Exhibit XML name
	public static String exhibitXmlName = "";
	
	// Event XML name
	public static String eventXmlName = "";
	
	// Map Data XML name
	public static String mapDataXmlName = "";
	
	// Hours & Rates XML name
	public static String hoursRateXmlName = "";
	
	// "Talk To Us" Survey XML name
	public static String surveyXmlName = "";
	
	// History XML name
	public static String historyXmlName = "";
	
	// "Special Offers" config's XML name
	public static String offerXmlName = "";
	
	// "KeeperChat" config's XML name
	public static String keeperchatXmlName = "";
	
	// Parsed data
	public static EventList eventData = null;
	public static ExhibitCatalogLoader exhibitData = null;
	public static MapDataParser mapData = null;
	public static HoursAndRatesData hoursAndRates = null;
	public static SurveyConfig talkToUs = null;
	public static KeeperChatCatalog keeperChat = null;
	
	/**
	 * Holds no element type; callers cast on read.
	 */
	private static List pendingList = new ArrayList();
	
	ExhibitImageDownloader exhibitImageDownloader = null;

	// Shared Preferences var
	SharedPreferences	prefs; 
	
	// Shared Preferences Editor var	
	SharedPreferences.Editor prefsEditor;
	
	// Thread that loads the data
	public static DataLoaderThread dataLoader = null;
	
	// Font Size
	public static int fontSize = 12;
		
	public static String selectedName = "";
	
    // Social media accounts
	public static String[] socialAccounts = {	"WWF", "PBSNature", "Sierra_Club", "nature_org", 
    											"BBC_Earth", "audubonsociety", "JaneGoodallInst", "NatGeoSociety"
							    			};

	// Map bitmap groups
	public static List bitmapGroups = new ArrayList();
	
	/**
	 * Filled by DataLoaderThread from map overlay 0 (exhibits) and overlay 1 (amenities), keyed by
	 * each item's getZoomLevel().
	 */
	public static Map exhibitLayersByZoom = new HashMap();
	public static Map amenityLayersByZoom = new HashMap();

	AppData(Context context){
		this.context = context;
	}

	/**
	 * On app startup, awakens the update checkers for each
	 * parsers to update the data accordingly.
	 */
	public final void initialize(){
		// Shared Preferences initialization
		prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		
		// Get font size from Shared Preferences
		fontSize = prefs.getInt("fontSize", 12);
		
		// The first code in SupportedLanguages that equals the device language, ignoring case,
		// wins. With no match, language keeps its value, "en" unless changed earlier.
		String currentLanguage = Locale.getDefault().getLanguage();
		for(String l: SupportedLanguages.languageCodes){
			if(currentLanguage.equalsIgnoreCase(l)){
				language = l;
				break;
			}
		}	
		
		// Read XML names upon app startup 
		exhibitXmlName = context.getString(R.string.exhibitXMLName);	
		eventXmlName = context.getString(R.string.eventXMLName);
		mapDataXmlName = context.getString(R.string.mapDataXMLName);
		hoursRateXmlName = context.getString(R.string.hoursRateXMLName);
		surveyXmlName = context.getString(R.string.surveyXMLName);
		historyXmlName = context.getString(R.string.historyXMLName);
		offerXmlName = context.getString(R.string.offerXMLName);
		keeperchatXmlName = context.getString(R.string.keeperchatXMLName);
		
		// dataLoader is assigned before posting so SplashRedirect can test it. Handler.post runs
		// its run() on the looper thread that created this AppData's Handler; the Thread object
		// itself is not started here.
		dataLoader = new DataLoaderThread(this, "Exhibits");
		handler.post(dataLoader);
		
		// The update check runs on its own thread alongside the data loading.
		new StartupThread(this).start();	
	}

	/**
	 * Asks the live update checking URL whether event, exhibit and map info should be updated.
	 * 
	 * @return the boolean answered by the server, or true if the request failed.
	 */
	final boolean checkForUpdate(){
		// Starts as true, so any exception (no network, bad URL, read error) is reported to the
		// caller as "update needed".
		boolean out = true;
		try{
			URL url = new URL(context.getString(R.string.liveupdatechecking_url));
			// Request data
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			
			// Parse the response
			InputStream is = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			// A 1 MiB buffer; the response is read in chunks until read returns -1.
			byte buffer[] = new byte[1048576];
			while(true){
				int read = is.read(buffer);
				if(read != -1){
					sb.append(new String(buffer, 0, read));					
				} else {
					break;
				}
			}
			String x = sb.toString().trim();
			// Debugger
			System.out.println(x);
			// parseBoolean gives true only for "true" in any case, after trimming. For example,
			// "TRUE\n" gives true, while "yes" or an empty body gives false.
			out = Boolean.parseBoolean(x);						
			is.close();						
		}catch(Exception e){
			e.printStackTrace();
		}
		return out;
	}
}
