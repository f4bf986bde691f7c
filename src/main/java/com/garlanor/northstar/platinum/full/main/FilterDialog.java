/*
 * Shows a title-less dialog with filter_alert buttons for choosing which places the map shows.
 * Each filter button writes the static ZooMapActivity fields, calls setFilterMode on the map
 * activity where it needs to, and closes the dialog with cancel.
 */
package com.garlanor.northstar.platinum.full.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garlanor.northstar.platinum.buffalo.R;

public final class FilterDialog extends Dialog implements View.OnClickListener {
	
	private ZooMapActivity mapActivity;
	
    /**
     * origin is the map activity that receives setFilterMode calls; context is used only to build
     * the dialog.
     */
    public FilterDialog(Context context, ZooMapActivity origin) {
        super(context);
        this.mapActivity = origin;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_alert);

    	((Button) findViewById(R.id.filter_exhibitButton)).setOnClickListener(this);
    	((Button) findViewById(R.id.filter_foodButton)).setOnClickListener(this);
    	((Button) findViewById(R.id.filter_shopButton)).setOnClickListener(this);
    	((Button) findViewById(R.id.filter_restroomsButton)).setOnClickListener(this);
    	((Button) findViewById(R.id.filter_otherButton)).setOnClickListener(this);
    	((Button) findViewById(R.id.filter_cancelButton)).setOnClickListener(this);
    }

	public final void onClick(View v) {
		switch (v.getId()) {
			// The exhibit button sets viewMode 1 and skips setFilterMode, food calls
			// setFilterMode(6) but keeps the current viewMode, and shop, restrooms and other set
			// viewMode 2 with modes 7, 8 and 9.
			case R.id.filter_exhibitButton:
				// Every filter choice clears showAll first; Cancel leaves the map state
				// untouched.
				ZooMapActivity.showAll = false;
				ZooMapActivity.viewMode = 1;
				break;
			case R.id.filter_foodButton:
				ZooMapActivity.showAll = false;
				mapActivity.setFilterMode(6);
				break;
			case R.id.filter_shopButton:
				ZooMapActivity.showAll = false;
				ZooMapActivity.viewMode = 2;
				mapActivity.setFilterMode(7);
				break;
			case R.id.filter_restroomsButton:
				ZooMapActivity.showAll = false;
				ZooMapActivity.viewMode = 2;
				mapActivity.setFilterMode(8);
				break;
			case R.id.filter_otherButton:
				ZooMapActivity.showAll = false;
				ZooMapActivity.viewMode = 2;
				mapActivity.setFilterMode(9);
				break;
			case R.id.filter_cancelButton:
				break;
			// Clicks from any other view return here before cancel, so the dialog stays open.
			default:
				// do nothing
				return;
		}
    	
    	cancel();
	}
}
