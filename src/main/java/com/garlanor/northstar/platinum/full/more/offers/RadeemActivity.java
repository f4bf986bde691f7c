/*
 * Shows the redeem screen for one offer: the description and coupon code come from the launching
 * intent's extras, while the barcode picture is one fixed drawable for every offer.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

public class RadeemActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
    	// Must come before setContentView, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.radeem_offer);

		// Assumes the intent carries extras, since getExtras returns null otherwise.
		Bundle extras = getIntent().getExtras();
		
    	TextView tx = (TextView) findViewById(R.id.offrdetail);
    	tx.setText(extras.getString("offerDescription"));
    	
    	
		ImageView imbarcode = (ImageView) findViewById(R.id.imbarcode);
		Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.coupon_barcode_image);
		imbarcode.setImageBitmap(bgBitmap);
	
		TextView barcode = (TextView) findViewById(R.id.barcode);
		barcode.setText(extras.getString("couponCode"));
  
    	Button b = (Button) findViewById(R.id.back);
    	
    	// The whole bundle is handed on so the back button can rebuild the detail intent.
    	b.setOnClickListener(new BackToOfferListener(this, extras));
        
    	TextView navbar= (TextView) findViewById(R.id.zoo_name_textview);
    	ImageView aboutImage = (ImageView) findViewById(R.id.about_us_id); 
    	aboutImage.setOnClickListener(new OpenAboutListener(this)); 
    	navbar.setOnClickListener(new OpenZooInfoListener(this));

    
	}
	
	
	
}
