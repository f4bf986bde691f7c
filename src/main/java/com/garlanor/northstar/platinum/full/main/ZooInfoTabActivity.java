/*
 * Hosts the app's main tabs: map, exhibit list, events and more, plus a fifth splash-image tab
 * whose indicator is collapsed to zero size. The header's name text and settings button sit in
 * static fields so other screens, such as the map, can call setHeaderVisibility while this
 * activity is alive. defaultTab is static, so the first creation opens the hidden splash tab and
 * later creations in the same process open the map. onStart passes this activity and the
 * flurry_key string to com.a.a.e.a, and onDestroy passes this activity.
 */
package com.garlanor.northstar.platinum.full.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.event.ZooEventActivity;
import com.garlanor.northstar.platinum.full.exhibit.ZooExhibitListActivity;
import com.garlanor.northstar.platinum.full.more.MoreActivity;

public class ZooInfoTabActivity extends TabActivity {
	
	private TabHost tabHost;
	/**
	 * Static so setHeaderVisibility can reach it without an instance; it is cleared in onDestroy.
	 */
	private static ImageView settingsButton;
	private static TextView nameText;
	/**
	 * Index into the tabs added in onCreate: 4 is the splash tab, 0 the map. onCreate sets it to 0
	 * after its first use, so only the first creation opens the splash.
	 */
	public static int defaultTab = 4;
	
	/**
	 * Sets the visibility of the zoo name text. The settings button is shown when the
	 * value is View.INVISIBLE and hidden otherwise.
	 * @param newVisibility	- int from the View object indicating what visibility to set
	 */
	public static void setHeaderVisibility(int newVisibility){
		// The null checks make this a no-op before onCreate or after onDestroy. The two controls
		// swap: View.INVISIBLE hides the name and shows the button, while View.VISIBLE shows the
		// name and hides the button.
		if ( nameText != null ){
			nameText.setVisibility(newVisibility);
		}
		if ( settingsButton != null ){
			if ( newVisibility == View.INVISIBLE ){
				settingsButton.setVisibility(View.VISIBLE);
			}
			else{
				settingsButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public final void selectTab(int currentTab){
		// tabHost is set in onCreate and nulled in onDestroy, so this only works between those two
		// calls.
		tabHost.setCurrentTab(currentTab);
	}
		
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zooinfo_tab_layout);
		
		nameText = (TextView)findViewById(R.id.zoo_name_textview);
		settingsButton = (ImageView)findViewById(R.id.settings_id);
		
		System.gc();
			
		
	    ImageView about = (ImageView)findViewById(R.id.about_us_id);
	    about.setOnClickListener(new ZooInfoAboutListener(this));	    
	    nameText.setOnClickListener(new ZooInfoTabResetListener(this));
	    settingsButton.setOnClickListener(new ZooInfoSettingsListener(this));
	  
		tabHost = getTabHost();
			
		// The order of addTab fixes the indexes used below and by defaultTab: map 0, exhibits 1,
		// events 2, more 3, splash 4. Every tab has an empty tag and indicator; its look comes
		// from the backgrounds set afterwards.
		TabHost.TabSpec mapSpec = tabHost.newTabSpec("");
		mapSpec.setIndicator("");
		Intent mapIntent = new Intent(this, ZooMapActivity.class);		
		mapSpec.setContent(mapIntent);
		tabHost.addTab(mapSpec);
		
		TabHost.TabSpec exhibitSpec = tabHost.newTabSpec("");
		exhibitSpec.setIndicator("");
		Intent exhibitIntent = new Intent(this, ZooExhibitListActivity.class);
		exhibitSpec.setContent(exhibitIntent);	
		tabHost.addTab(exhibitSpec);		
			
		TabHost.TabSpec eventSpec = tabHost.newTabSpec("");
		eventSpec.setIndicator("");
		Intent eventIntent = new Intent(this, ZooEventActivity.class);
		eventSpec.setContent(eventIntent);		
		tabHost.addTab(eventSpec);	
		
		
		TabHost.TabSpec moreSpec = tabHost.newTabSpec("");
		moreSpec.setIndicator("");
		Intent moreIntent = new Intent(this, MoreActivity.class);			
		moreSpec.setContent(moreIntent);		
		tabHost.addTab(moreSpec);
		

		TabHost.TabSpec splashSpec = tabHost.newTabSpec("");
		splashSpec.setIndicator("");
		Intent splashIntent = new Intent(this, ZooSplashImageActivity.class);
		splashSpec.setContent(splashIntent);		
		tabHost.addTab(splashSpec);
		
		//Hide the splash tab's indicator
        TabWidget tabWidget = tabHost.getTabWidget();
        // Child 4 exists only because five tabs were added above. A 0 by 0 layout makes the splash
        // indicator take no space while selectTab can still reach that tab.
        tabWidget.updateViewLayout(tabWidget.getChildAt(4), new LinearLayout.LayoutParams(
		           0,
		           0));		       
        //Set the images for the background
		tabWidget.getChildAt(0).setBackgroundResource(R.drawable.tab_zoomap_back); 
		

        tabWidget.getChildAt(1).setBackgroundDrawable(
                this.getResources().getDrawable(R.drawable.tab_exhibits_back));		        
        
        tabWidget.getChildAt(2).setBackgroundDrawable(
            this.getResources().getDrawable(R.drawable.tab_event_back));
        
        tabWidget.getChildAt(3).setBackgroundDrawable(
             this.getResources().getDrawable(R.drawable.tab_more_back));
        
        
	//Set the current to the splash tab
        
    	selectTab(defaultTab);
        
	// Only do the first time
		defaultTab = 0;		        
	    System.out.println("CURRENT_TAB");	    
	    
	}
		
	@Override
	protected void onDestroy(){
		com.a.a.e.a(this);
		super.onDestroy();
		
		// The static views are cleared so they stop referring to this destroyed activity, and
		// setHeaderVisibility falls back to doing nothing.
		tabHost = null;
		settingsButton = null;
		nameText = null;
			
		System.gc();
		
	}
	

	  @Override
	  protected void onStart() {
	      // This call comes before super.onStart, while onDestroy makes its call before
	      // super.onDestroy.
	      com.a.a.e.a(this, getString(R.string.flurry_key));
	      
	      super.onStart();
	      

	  }

}
