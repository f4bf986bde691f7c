/*
 * Shows a splash layout whose logo drawable is picked at run time from a string resource. It then
 * marks ZooMapActivity.splashDone and posts SplashRunnable to a handler created with the activity.
 */
package com.garlanor.northstar.platinum.full.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.garlanor.northstar.platinum.buffalo.R;

public class SplashScreenActivity extends Activity {
	
    private static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static String validLicensePref = "isValidLicense";
    private SharedPreferences prefs;
   
    
    long splashDelayMs = 2500;
    Handler handler = new Handler();
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.splash_screen_layout);
    	prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);    
    	
    	getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
    	
    	int resID = 0;
    	// A name containing a dot is cut at the first dot, so "logo.png" looks up drawable "logo".
    	// A name without a dot is trimmed instead; the dot branch does not trim.
    	if ( getString(R.string.splash_zoo_logo_name).contains(".")){
    		resID = getResources().getIdentifier(this.getPackageName() + ":drawable/" + 
    				getString(R.string.splash_zoo_logo_name).substring(0, getString(R.string.splash_zoo_logo_name).indexOf("."))
    				, null, null);
    	}
    	else{
    		resID = getResources().getIdentifier(this.getPackageName() + ":drawable/" + 
    				getString(R.string.splash_zoo_logo_name).trim()
    				, null, null);    	
    	}
    	ImageView zooLogoImage = (ImageView)findViewById(R.id.splash_logo_image);
    	// getIdentifier returns 0 when no drawable has that name; the layout's own image then
    	// stays.
    	if (  resID != 0 ){
    		if ( zooLogoImage != null){
    			zooLogoImage.setImageResource(resID);
    		}
    	}
    	
    	ZooMapActivity.splashDone = true;
		// The Handler was built on the main thread during field initialization, so the runnable
		// runs on the main looper after onCreate returns, not inside it.
		handler.post(new SplashRunnable(this));
    }
        
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler = null;
		
	}
    

}
