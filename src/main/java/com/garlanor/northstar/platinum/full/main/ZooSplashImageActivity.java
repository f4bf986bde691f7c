package com.garlanor.northstar.platinum.full.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.garlanor.northstar.platinum.buffalo.R;

/**
 * ZooSplashImageActivity is responsible for showing the zoo image. 
 * The zoo image is looked up by the name given in the splash_image_name string resource.
 *
 */
public class ZooSplashImageActivity extends Activity {
    

	/**
     * We load the zoo image and, if it exists, set it as the background of this activity.
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zoo_image_layout);
        LinearLayout layout =(LinearLayout)findViewById(R.id.zoo_splash_id);
        // The full "package:drawable/name" form lets type and package be null here. getIdentifier
        // returns 0 when no drawable has that name.
        int img_id = getResources().getIdentifier(this.getPackageName() +":drawable/"+ this.getString(R.string.splash_image_name), null ,null);
        // With no matching drawable, the layout keeps the background set in zoo_image_layout.
        if(img_id!=0){	        	
        	layout.setBackgroundResource(img_id);
        	
        }        
    }
	
}
