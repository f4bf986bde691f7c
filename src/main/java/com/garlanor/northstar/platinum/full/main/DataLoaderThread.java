package com.garlanor.northstar.platinum.full.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlanor.northstar.platinum.full.event.EventList;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitCatalogLoader;
import com.garlanor.northstar.platinum.full.mapdata.MapDataParser;
import com.garlanor.northstar.platinum.full.mapdata.ZooMap;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesData;
import com.garlanor.northstar.platinum.full.more.keeperchat.KeeperChatCatalog;
import com.garlanor.northstar.platinum.full.more.talktous.SurveyConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  DataLoaderThread populates the static data of the AppData object.
 */
public final class DataLoaderThread extends Thread {
	
	private String label = "";
	
	private AppData app;
	
	DataLoaderThread(AppData appRef, String label){
		this.app = appRef;
		this.label = label;
	}
	
	/**
	 * The map data is parsed first and the catalogs after it, all into AppData's static fields;
	 * readers must wait until this run has returned.
	 */
	public final void run() {
		super.run();
						
		/*** 	MapDataParser loads the map data overlays. The images of the overlay items
		 * 	are decoded into bitmap groups, and the items of the first two overlays are
		 * 	indexed by zoom level.
		 */
		AppData.mapData = new MapDataParser(app.context);
		// i counts overlays. Items of overlay 0 go into exhibitLayersByZoom and items of overlay 1 into
		// amenityLayersByZoom, both keyed by getZoomLevel(), so a later item with an equal key
		// replaces an earlier one. Later overlays only contribute bitmaps.
		if(AppData.mapData != null){
        	int i = 0;
        	// Cycle through each overlay (the first holds exhibits, the second amenities)
        	for(List g1: (List<List>) AppData.mapData.getMapOverlay().getImageLists()){
        		Map<Object, Bitmap> groupBitmaps = new HashMap<Object, Bitmap>(); 
        		List<ZooMap> groupList = g1;
        		// Cycle through individual items in each map overlay
        		for(ZooMap g: groupList){
    			/*** 	
    			 * Try to 1) read image name from g.getMapImageName(), 2) if it contains a ".",
    			 * convert it into a lower-cased value without the extension,
    			 * 3) convert the image name into a drawable ID.
    			 */
        			int id = 0;
        			if(g.getMapImageName() != null){
        				// Example: " Lion.PNG " is trimmed, lower-cased and cut at the first dot,
        				// giving "drawable/lion". A name without a dot is trimmed but keeps its
        				// case.
        				if(g.getMapImageName().contains(".")){
        					id = app.context.getResources().getIdentifier(app.context.getPackageName()+":drawable/"+
        							g.getMapImageName().trim().toLowerCase().substring(0, g.getMapImageName().trim().indexOf(".")), 
        							null, null);
        				} else {
        					id = app.context.getResources().getIdentifier(app.context.getPackageName()+":drawable/"+
        							g.getMapImageName().trim(), 
        							null, null);
        				}
        			}
        			// getIdentifier returns 0 when no drawable matches. Such an item gets no
        			// bitmap but is still indexed below.
        			if(id != 0){
        				Bitmap bitmap =
        					BitmapFactory.decodeResource(app.context.getResources(), id);
        				groupBitmaps.put(g.getZoomLevel(), bitmap);
        			}
        			
        			if(i == 0){
        				// Exhibits
        				AppData.exhibitLayersByZoom.put(g.getZoomLevel(), g);
        			} else if(i == 1){
        				// Amenities
        				AppData.amenityLayersByZoom.put(g.getZoomLevel(), g);
        			}
        		}
        		// Advances once per overlay, whether or not any bitmap was found.
        		i++;
        		// Overlays without any decoded bitmap are skipped, so a position in bitmapGroups
        		// need not equal the overlay index.
        		if(groupBitmaps.size()>0){
        			AppData.bitmapGroups.add(groupBitmaps);
        		}
        	}
        }			    		
		
		
		// Load ExhibitCatalog
		AppData.exhibitData = new ExhibitCatalogLoader(app.context);						

		// Load Events
		AppData.eventData = new EventList(app.context);						
		
		// Load Hours & Rates data
		AppData.hoursAndRates = new HoursAndRatesData(app.context);
						
		// Load Talk To Us config
		AppData.talkToUs = new SurveyConfig(app.context);
		
		// Load Keeper Chat
		AppData.keeperChat = new KeeperChatCatalog(app.context);
	}
}
