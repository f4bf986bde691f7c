/*
 * Shows one offer's detail screen from the extras of the intent that started it: an image looked
 * up by drawable name, the description text, and back and redeem buttons, with the redeem listener
 * receiving that same intent.
 */
package com.garlanor.northstar.platinum.full.more.offers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

public class OfferDetailActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
    	super.onCreate(savedInstanceState);
    	// Requested before setContentView, as Android requires.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offer_detail);
		
		Intent offerDetail = getIntent();
		
		ImageView im = (ImageView) findViewById(R.id.imview);
		im.setPadding(0,0,0,0);

		im.setScaleType(ImageView.ScaleType.FIT_CENTER);

		String packageName = this.getPackageName();
		// The imageName extra is required because trim is called on it; getIdentifier returns 0
		// when no drawable of that name exists.
		int resId = getResources().getIdentifier(packageName+":drawable/"+offerDetail.getStringExtra("imageName").trim(), null, null);

        // With no match the image view keeps whatever the layout gave it.
        if(resId != 0)
			im.setImageResource(resId);

    	Button r = (Button) findViewById(R.id.redeem);
    	Button b = (Button) findViewById(R.id.back);
    	TextView tx = (TextView) findViewById(R.id.offrdetail);
    	tx.setText(offerDetail.getStringExtra("offerDescription"));
        b.setOnClickListener(new BackToOfferClickListener(this));
        r.setOnClickListener(new RedeemClickListener(this, offerDetail));
        
		
    	TextView navbar= (TextView) findViewById(R.id.zoo_name_textview);
    	ImageView aboutImage = (ImageView) findViewById(R.id.about_us_id); 
    	aboutImage.setOnClickListener(new DetailAboutClickListener(this)); 
    	navbar.setOnClickListener(new DetailZooInfoClickListener(this));

	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	

}
