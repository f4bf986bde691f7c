/*
 * Toggles a title's expanded state and rebuilds the calendar with showSelectedEvent. Every click
 * flips activity.allExpanded after the rebuild, so showSelectedEvent sees the value from before
 * the click together with the expandedTitle already updated for this click.
 */
package com.garlanor.northstar.platinum.full.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

final class EventToggleListener implements View.OnClickListener
    {
    	private ImageView arrowView;
    	private ZooEventActivity activity;
    	private TextView titleView;
    	
    	EventToggleListener(ZooEventActivity activity, ImageView arrowView, TextView titleView )
    	{
    		this.activity = activity;
    		this.arrowView = arrowView;
    		this.titleView = titleView;    		
    		
    	}
    	
    	@Override
    	public final void onClick(View view)
    	{   		
    		
    		// When allExpanded is set, the clicked title becomes expandedTitle and the arrow shows
    		// the expanded image.
    		if (activity.allExpanded == true)
    		{
    			arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_expanded));
				
    			activity.expandedTitle = titleView.getText().toString().trim();
    	
    			activity.eventsCalendarLayout.removeAllViews();
    			
    			activity.showSelectedEvent();
        
    			activity.allExpanded = false;
    		}
    		else
    		{
    			
    			arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_collapsed));
    			
    			// Otherwise a second click on the same title, compared ignoring case, clears
    			// expandedTitle; a different title replaces it.
    			if (activity.expandedTitle.equalsIgnoreCase(titleView.getText().toString().trim()))
    			{
    				activity.expandedTitle = "";
    			}
    			else
    			{
    				activity.expandedTitle = titleView.getText().toString().trim();
    			}
    	
    			activity.eventsCalendarLayout.removeAllViews();
    			
    			activity.showSelectedEvent();
        
    			activity.allExpanded = true;
    		}
    		
    	
    	}

    }
